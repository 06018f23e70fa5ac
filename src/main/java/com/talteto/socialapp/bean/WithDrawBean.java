/*
 * Holds withdrawal and recharge settings, all as Strings: a fee rate, a slotting fee, minimum
 * amounts and counts, an account time, a description, and the aliName and aliPhone fields. Numbers
 * reach callers as text and must be parsed before any arithmetic. Any getter returns null for a
 * field that was never set.
 */
package com.talteto.socialapp.bean;

import java.io.Serializable;

public class WithDrawBean implements Serializable {

    /**
     * The rate is stored as text. A value such as "0.01" must be parsed first, and parsing throws
     * NumberFormatException on empty or non-numeric text.
     */
    private String handlingRate;
    private String slottingFee;
    private String accountTime;
    private String tixiandesc;
    private String aliName;
    private String aliPhone;
    /**
     * The minimums and counts are text too. Compare them only after parsing, since string order
     * puts "10" before "9".
     */
    private String rechargeMinMoney;
    private String withdrawMinMoney;
    private String withdrawMinCount;
    private String rechargeCount;

    public String getSlottingFee() {
        return slottingFee;
    }

    public void setSlottingFee(String slottingFee) {
        this.slottingFee = slottingFee;
    }

    public String getRechargeCount() {
        return rechargeCount;
    }

    public void setRechargeCount(String rechargeCount) {
        this.rechargeCount = rechargeCount;
    }

    public String getRechargeMinMoney() {
        return rechargeMinMoney;
    }

    public void setRechargeMinMoney(String rechargeMinMoney) {
        this.rechargeMinMoney = rechargeMinMoney;
    }

    public String getTixiandesc() {
        return tixiandesc;
    }

    public void setTixiandesc(String tixiandesc) {
        this.tixiandesc = tixiandesc;
    }

    public String getHandlingRate() {
        return handlingRate;
    }

    public void setHandlingRate(String handlingRate) {
        this.handlingRate = handlingRate;
    }

    public String getAliPhone() {
        return aliPhone;
    }

    public void setAliPhone(String aliPhone) {
        this.aliPhone = aliPhone;
    }

    public String getAccountTime() {
        return accountTime;
    }

    public void setAccountTime(String accountTime) {
        this.accountTime = accountTime;
    }

    public String getAliName() {
        return aliName;
    }

    public void setAliName(String aliName) {
        this.aliName = aliName;
    }

    public String getWithdrawMinMoney() {
        return withdrawMinMoney;
    }

    public void setWithdrawMinMoney(String withdrawMinMoney) {
        this.withdrawMinMoney = withdrawMinMoney;
    }

    public String getWithdrawMinCount() {
        return withdrawMinCount;
    }

    public void setWithdrawMinCount(String withdrawMinCount) {
        this.withdrawMinCount = withdrawMinCount;
    }
}
