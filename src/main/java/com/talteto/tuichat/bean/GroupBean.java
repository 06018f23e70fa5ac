package com.talteto.tuichat.bean;

import java.util.List;

/**
 * The answer of /api/group/commonGroupList: the groups two users share, with my coins in each.
 */
public class GroupBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String groupCode;
        private String groupName;
        private String userCoin;

        public String getGroupCode() {
            return groupCode;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getUserCoin() {
            return userCoin;
        }
    }
}
