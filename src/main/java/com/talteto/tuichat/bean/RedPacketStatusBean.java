/*
 * Carries the state of a red packet claim: who owns it, who took it and whether it is finished.
 * The string getters return an empty string whenever RxDataTool.isEmpty flags the stored value.
 * toString prints the raw fields.
 */
package com.talteto.tuichat.bean;

import com.tamsiree.rxkit.RxDataTool;

public class RedPacketStatusBean {
    /**
     * Defaults to red_package_status and is public, so it can be read without a getter.
     */
    public String businessID = "red_package_status";
    /**
     * 单个红包却某人领取 true 已被领取完毕  false 未被领取完毕
     **/
    private boolean isFinish = false;

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }


    /**
     * 红包拥有者的名字
     **/
    private String packeOwnerName;
    /**
     * 红包拥有者的ID
     **/
    private String packOwnerID;
    /**
     * 红包领取者的名字
     **/
    private String packGetName;
    /**
     * 红包领取者的ID
     **/
    private String packGetID;

    /**
     * The same empty-string fallback is repeated in the three getters below.
     */
    public String getPackeOwnerName() {
        if (RxDataTool.isEmpty(packeOwnerName)) {
            return "";
        }
        return packeOwnerName;
    }

    public void setPackeOwnerName(String packeOwnerName) {
        this.packeOwnerName = packeOwnerName;
    }

    public String getPackOwnerID() {
        if (RxDataTool.isEmpty(packOwnerID)) {
            return "";
        }
        return packOwnerID;
    }

    public void setPackOwnerID(String packOwnerID) {
        this.packOwnerID = packOwnerID;
    }

    public String getPackGetName() {
        if (RxDataTool.isEmpty(packGetName)) {
            return "";
        }
        return packGetName;
    }

    public void setPackGetName(String packGetName) {
        this.packGetName = packGetName;
    }

    public String getPackGetID() {
        if (RxDataTool.isEmpty(packGetID)) {
            return "";
        }
        return packGetID;
    }

    public void setPackGetID(String packGetID) {
        this.packGetID = packGetID;
    }


    /**
     * Reads the fields directly rather than through the getters, so an unset name prints as null,
     * not as an empty string.
     */
    @Override
    public String toString() {
        return "RedPacketStatusBean{" +
                "businessID='" + businessID + '\'' +
                ", packeOwnerName='" + packeOwnerName + '\'' +
                ", packOwnerID='" + packOwnerID + '\'' +
                ", packGetName='" + packGetName + '\'' +
                ", packGetID='" + packGetID + '\'' +
                ", isFinish=" + isFinish +
                '}';
    }
}
