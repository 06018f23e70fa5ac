/*
 * Parsed answer of a coin-record request: the shared envelope wraps a page of rows, each holding
 * one record's description, time, account, amount and kind.
 */
package com.talteto.tuigroup.bean;

import com.talteto.tuicore.net.HttpData;

import java.util.List;

/**
 * A user's coin records in a group. recordFlag 1 is coins in; recordType 1 in, 2 out, 3 exchange.
 */
public class CoinRecordBean extends HttpData<CoinRecordBean.DataBean> {

    public static class DataBean {
        /**
         * Stays null unless the parsed answer fills it.
         */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            private String recordDescribe;
            private String createTime;
            /**
             * Gives the direction, while recordType gives the kind.
             */
            private int recordFlag;
            private double recordCoin;
            private String account;
            private int recordType;

            public String getRecordDescribe() {
                return recordDescribe;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getRecordFlag() {
                return recordFlag;
            }

            public double getRecordCoin() {
                return recordCoin;
            }

            public String getAccount() {
                return account;
            }

            public int getRecordType() {
                return recordType;
            }
        }
    }
}
