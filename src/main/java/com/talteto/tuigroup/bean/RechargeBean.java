/*
 * Describes the data part of a response that lists exchange requests: the inherited HttpData
 * wrapper holds one DataBean, whose rows list holds one RowsBean per request. The beans declare no
 * setters or constructors, so their fields are filled only by whatever parses the response into
 * them.
 */
package com.talteto.tuigroup.bean;

import com.talteto.tuicore.net.HttpData;

import java.util.List;

/**
 * Requests to exchange a group's coins to Alipay; status 0 pending, 1 agreed, 2 refused.
 */
public class RechargeBean extends HttpData<RechargeBean.DataBean> {

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * One request; getStatus uses the codes in the class comment, and createTime stays the
         * text the response gave.
         */
        public static class RowsBean {
            private int id;
            private String createTime;
            private String nickName;
            private String aliAccount;
            private int status;
            private double exchangeNum;
            private String headImg;

            public int getId() {
                return id;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAliAccount() {
                return aliAccount;
            }

            public int getStatus() {
                return status;
            }

            public double getExchangeNum() {
                return exchangeNum;
            }

            public String getHeadImg() {
                return headImg;
            }
        }
    }
}
