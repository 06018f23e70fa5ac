/*
 * Holds the parsed answer of the red-packet details request: a status code and a nested Data with
 * the packet's state, its sender's name and avatar, the message and the amounts, all read only
 * through getters.
 */
package com.talteto.tuicore.bean;

/**
 * The answer of /api/coin/coinPacketInfo: a red packet's details.
 */
public class PackDetailsBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int entryStatus;
        private String statusDesc;
        private String statusTransDesc;
        private int delayMinute;
        private String entryTime;
        /**
         * Typed as Object, so callers must check what type the parsed value has before using it as
         * a number or text; coinNum below is the same.
         */
        private Object packetNum;
        private String headImg;
        private String nickName;
        private String packetMsg;
        private Object coinNum;
        private int receiveFlag;

        public int getEntryStatus() {
            return entryStatus;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getStatusTransDesc() {
            return statusTransDesc;
        }

        public int getDelayMinute() {
            return delayMinute;
        }

        public String getEntryTime() {
            return entryTime;
        }

        public Object getPacketNum() {
            return packetNum;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPacketMsg() {
            return packetMsg;
        }

        public Object getCoinNum() {
            return coinNum;
        }

        /** 1 = already received. */
        public int getReceiveFlag() {
            return receiveFlag;
        }
    }
}
