/*
 * Carries a red packet message: sender, recipient, amount as text, greeting, count and status
 * flags. The amount is kept as a string. getPrice parses it only after an emptiness check and a
 * digit-pattern check, and returns 0 otherwise. setPrice writes the amount back as text.
 */
package com.talteto.tuichat.bean;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RedPacketBean {
    /**
     * Defaults to red_package and is public, so it can be read or overwritten directly as well as
     * through the accessors.
     */
    public String businessID = "red_package";
    private String toUserId;
    private String toUserName;
    /**
     * 1单聊 2群聊
     */
    private int type = 2;

    public int getPacketFlag() {
        return packetFlag;
    }
    public void setPacketFlag(int packetFlag) {
        this.packetFlag = packetFlag;
    }

    public int getPacketShowFlag() {
        return packetShowFlag;
    }

    public void setPacketShowFlag(int packetShowFlag) {
        this.packetShowFlag = packetShowFlag;
    }

    /**
     * 红包的标识
     */
    private int packetFlag;
    /**
     * 是否显示红包
     */
    private int packetShowFlag;

    /**
     * 红包的金额
     */
    private String money;

    /**
     * 红包的祝福语
     */
    private String msg;
    private String packageId;
    private String fromUserId;
    private String fromUserName;
    /**
     * 红包数量
     */
    private int count;


    /**
     * 红包显示空的标示
     * 单个红包却某人领取 0 未领取 1 已领取
     */
    private int status = 0;


    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPackageId() {
        return packageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns 0 for null, empty or non-matching text, so "abc" and "-3" both give 0 while "12.5"
     * gives 12.5. The empty check comes first because isNumeric matches on the string directly.
     */
    public double getPrice() {
        if (TextUtils.isEmpty(money)) {
            return 0;
        }

        if (!isNumeric(money)) {
            return 0;
        }

        return Double.parseDouble(money);
    }

    /**
     * Stores the value through String.valueOf, so 5 becomes "5.0", which still passes isNumeric.
     */
    public void setPrice(double price) {
        money = String.valueOf(price);
    }

    public String getMsg() {
        // Swaps this exact placeholder text for a fixed default greeting; any other value, null
        // included, is returned unchanged.
        if ("请输入祝福语".equals(msg)) {
            return "恭喜发财,大吉大利";
        }
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The whole string must be one or more digits, an optional dot, more digits and an optional d
     * or D suffix. For example, "12", "1." and "3.5d" pass while ".5" and "1e3" fail. The pattern
     * is compiled again on every call.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]+[.]{0,1}[0-9]*[dD]{0,1}");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
