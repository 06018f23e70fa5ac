/*
 * Parsed answer listing barred members with avatar, nickname and user code. Its DataBean is also
 * the base of the entries of the group-invite review list.
 */
package com.talteto.tuigroup.bean;

import java.util.List;

/**
 * The members of a group barred from claiming red packets.
 */
public class ForbinBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String headImg;
        private String nickName;
        private String userCode;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserCode() {
            return userCode;
        }
    }
}
