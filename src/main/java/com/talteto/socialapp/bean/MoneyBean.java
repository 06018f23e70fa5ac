/*
 * Carries one money record: recharge fields, withdrawal fields, per-record coin, packet and
 * balance data, and a status. Gson matches fields marked @SerializedName to those JSON keys; the
 * unmarked ones fall back to the field name itself. Boxed Integer and Double fields stay null when
 * their key is absent, while primitive ones default to zero. Plain getters and setters expose
 * every field.
 */
package com.talteto.socialapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MoneyBean implements Serializable {
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("id")
    private Integer id;
    @SerializedName("userId")
    private Integer userId;
    @SerializedName("rechargeCode")
    private String rechargeCode;
    @SerializedName("rechargeDescribe")
    private String rechargeDescribe;
    @SerializedName("rechargeType")
    private Integer rechargeType;
    /**
     * Boxed, so getMoney can return null, and unboxing that into a double throws
     * NullPointerException.
     */
    @SerializedName("money")
    private Double money; //充值金额

    /**
     * A primitive double, so a missing value reads as 0.0 and cannot be told apart from a real
     * zero.
     */
    private double cashMoney;

    private String cashNo;  //提现单号

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Boxed, so getStatus returns null when no status was parsed or set.
     */
    @SerializedName("status")
    private Integer status;

    private String aliAccount;  //提现支付宝账号

    private String aliName;   //提现支付宝名称

    /**
     * recordFlag, recordType and recordCoin are primitives and read as 0 when never set.
     */
    private int recordFlag;

    private String recordDescribe;  //描述内容

    private double recordCoin; //金币

    /**
     * Boxed, so it stays null unless a value is parsed or set.
     */
    private Integer packetId; //红包id

    /**
     * Boxed Double that is null until set; check it before doing arithmetic.
     */
    private Double balance;   //收支后的金额



    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    private int recordType;

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Integer getPacketId() {
        return packetId;
    }

    public void setPacketId(Integer packetId) {
        this.packetId = packetId;
    }

    public String getRecordDescribe() {
        return recordDescribe;
    }

    public void setRecordDescribe(String recordDescribe) {
        this.recordDescribe = recordDescribe;
    }

    public double getRecordCoin() {
        return recordCoin;
    }

    public void setRecordCoin(double recordCoin) {
        this.recordCoin = recordCoin;
    }

    public int getRecordFlag() {
        return recordFlag;
    }

    public void setRecordFlag(int recordFlag) {
        this.recordFlag = recordFlag;
    }

    public double getCashMoney() {
        return cashMoney;
    }

    public void setCashMoney(double cashMoney) {
        this.cashMoney = cashMoney;
    }

    public String getCashNo() {
        return cashNo;
    }

    public void setCashNo(String cashNo) {
        this.cashNo = cashNo;
    }

    public String getAliName() {
        return aliName;
    }

    public void setAliName(String aliName) {
        this.aliName = aliName;
    }

    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getRechargeCode() {
        return rechargeCode;
    }

    public void setRechargeCode(String rechargeCode) {
        this.rechargeCode = rechargeCode;
    }

    public String getRechargeDescribe() {
        return rechargeDescribe;
    }

    public void setRechargeDescribe(String rechargeDescribe) {
        this.rechargeDescribe = rechargeDescribe;
    }

    public Integer getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(Integer rechargeType) {
        this.rechargeType = rechargeType;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    /**
     * Prints every field in a fixed order ending with recordType; string concatenation shows null
     * references as the text null.
     */
    @Override
    public String toString() {
        return "MoneyBean{" +
                "createTime='" + createTime + '\'' +
                ", id=" + id +
                ", userId=" + userId +
                ", rechargeCode='" + rechargeCode + '\'' +
                ", rechargeDescribe='" + rechargeDescribe + '\'' +
                ", rechargeType=" + rechargeType +
                ", money=" + money +
                ", status=" + status +
                ", cashMoney=" + cashMoney +
                ", cashNo='" + cashNo + '\'' +
                ", aliName='" + aliName + '\'' +
                ", aliAccount='" + aliAccount + '\'' +
                ", recordFlag=" + recordFlag +
                ", recordDescribe='" + recordDescribe + '\'' +
                ", recordCoin=" + recordCoin +
                ", packetId=" + packetId +
                ", balance=" + balance +
                ", recordType=" + recordType +
                '}';
    }
}
