package com.talteto.tuigroup.bean;

/**
 * A claimed red packet not yet credited: its sender, and the member who claimed it (headImg, nickName).
 */
public class RedPacketNoArriveModel extends ForbinBean.DataBean {
    private Integer packetId;
    private String sendHeadImg;
    private String sendNickName;
    private double receiveCoin;
    private String receiveTime;

    public Integer getPacketId() {
        return packetId;
    }

    public String getSendHeadImg() {
        return sendHeadImg;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public double getReceiveCoin() {
        return receiveCoin;
    }

    public String getReceiveTime() {
        return receiveTime;
    }
}
