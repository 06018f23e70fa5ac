/*
 * Holds one user record from the backend for reading only: the class has no setters or constructor
 * of its own, so every value comes in with the object and each getter returns its field unchanged.
 */
package com.talteto.socialapp.bean;

/**
 * A user as the backend answers it: after a login or register, and from the user-info request.
 */
public class LoginUserInfoBean {
    /**
     * Boxed, so it reads null when no id was set, while the int and double fields below read 0
     * when unset.
     */
    private Integer id;
    private String userCode;
    private String userSign;
    private String token;
    private String openId;
    private String headImg;
    private String nickName;
    private String phoneNum;
    private String payPassword;
    private Integer sex;
    /**
     * A field of its own, separate from userSign, and each has its own getter.
     */
    private String sign;
    private String address;
    private int aliFlag;
    private String aliName;
    private String aliPhone;
    private double balance;
    private int codeAddFlag;
    private int groupAddFlag;
    private int cardAddFlag;
    private int verifyFlag;

    /**
     * May return null; unboxing the result into an int then throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getPayPassword() {
        return payPassword;
    }

    /**
     * Like getId(), this can be null, since sex is boxed.
     */
    public Integer getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getAddress() {
        return address;
    }

    public int getAliFlag() {
        return aliFlag;
    }

    public String getAliName() {
        return aliName;
    }

    public String getAliPhone() {
        return aliPhone;
    }

    public double getBalance() {
        return balance;
    }

    public int getCodeAddFlag() {
        return codeAddFlag;
    }

    public int getGroupAddFlag() {
        return groupAddFlag;
    }

    public int getCardAddFlag() {
        return cardAddFlag;
    }

    public int getVerifyFlag() {
        return verifyFlag;
    }
}
