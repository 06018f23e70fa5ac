package com.talteto.tuigroup.bean;

import java.util.List;

/**
 * A group's red packets that the user has not claimed, each with its sender (headImg, nickName).
 */
public class RedUnGetBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ForbinBean.DataBean {
        private Integer id;
        private double coinNum;
        private String createTime;
        private boolean check;

        public Integer getId() {
            return id;
        }

        public double getCoinNum() {
            return coinNum;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isCheck() {
            return check;
        }
    }
}
