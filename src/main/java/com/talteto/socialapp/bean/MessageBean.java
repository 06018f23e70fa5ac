package com.talteto.socialapp.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * A system message of the older message list. msgContent is the JSON {status, time, money, code};
 * getMsgContent() gives its status, as the messages tab reads it.
 */
public class MessageBean {
    private String msgTitle;
    private String createTime;
    private String msgContent;
    private int readFlag;
    private int msgType;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    /** The status in msgContent, or msgContent itself when it is not that JSON. */
    public String getMsgContent() {
        try {
            Content content = new Gson().fromJson(msgContent, Content.class);
            return content == null || content.status == null ? msgContent : content.status;
        } catch (JsonSyntaxException e) {
            return msgContent;
        }
    }

    /** 1 = read. */
    public int getReadFlag() {
        return readFlag;
    }

    public int getMsgType() {
        return msgType;
    }

    private static class Content {
        String status;
    }
}
