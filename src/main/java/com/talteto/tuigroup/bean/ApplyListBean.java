package com.talteto.tuigroup.bean;

import java.util.List;

/**
 * The server's invitations to a group that wait for review.
 */
public class ApplyListBean {
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private int id;
        private String headImg;
        private String nickName;
        private String userCode;

        public int getId() {
            return id;
        }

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
