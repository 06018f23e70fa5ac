/*
 * Holds a message count and one serializable message record whose details arrive as a JSON string
 * in msgContent; getMsgContent parses that string with Gson into MsgContent and hands back only
 * its status.
 */
package com.talteto.tuiconversation.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class MsgData implements Serializable {
    public int msgNum;
    public MsgBean msg;

    public static class MsgBean implements Serializable {
        public int id;
        public String msgTitle = "";
        public int msgType;
        public String msgContent;
        public int readFlag;
        public String createTime;
        public Object searchValue;
        public Object createBy;
        public Object updateBy;
        public Object updateTime;
        public int deleteFlag;
        public Object remark;

        /**
         * Unlike a plain getter, this returns the parsed status rather than the raw string,
         * building a fresh Gson on every call.
         */
        public String getMsgContent(){
            Gson gson = new Gson();
            return gson.fromJson(msgContent,MsgContent.class).status;
        }

        public static class MsgContent {
            public String status;
            public String time;
            public String money;
            public String code;

            @Override
            public String toString() {
                return status;
            }
        }
    }
}
