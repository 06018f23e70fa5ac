package com.talteto.tuichat.bean;

import java.util.List;

/**
 * The answer of /api/coin/packetReceiveList: who took a red packet.
 */
public class GetPackBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String headImg;
        public String nickName;
        public String coinNum;
        public String createTime;
    }
}
