package com.talteto.socialapp.bean;

/**
 * A notice of the messages tab's banner.
 */
public class NoticeBean {
    private String noticeTitle;

    public String getNoticeTitle() {
        return noticeTitle;
    }
}
