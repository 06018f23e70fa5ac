package com.talteto.tuigroup.bean;

import java.util.List;

/**
 * The coins of each member of a group; py is the name's spelling, filled in by the list.
 */
public class MemberCoinBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends ForbinBean.DataBean {
        private Double userCoin;
        private String py;

        public Double getUserCoin() {
            return userCoin;
        }

        public String getPy() {
            return py;
        }

        public void setPy(String py) {
            this.py = py;
        }
    }
}
