/*
 * Holds packet money and packet count as strings, mapped by Gson from packetMoney and packetNum.
 */
package com.talteto.socialapp.bean;

import com.google.gson.annotations.SerializedName;
import com.tamsiree.rxkit.RxDataTool;

import java.io.Serializable;

public class RedNumberBean implements Serializable {

    @SerializedName("packetMoney")
    private String packetMoney;
    @SerializedName("packetNum")
    private String packetNum;

    /**
     * Returns "0.0" in place of a value RxDataTool.isEmpty judges empty; getPacketNum has no such
     * fallback.
     */
    public String getPacketMoney() {
        if (RxDataTool.isEmpty(packetMoney)){
            return "0.0";
        }
        return packetMoney;
    }

    public void setPacketMoney(String packetMoney) {
        this.packetMoney = packetMoney;
    }

    public String getPacketNum() {
        return packetNum;
    }

    public void setPacketNum(String packetNum) {
        this.packetNum = packetNum;
    }
}
