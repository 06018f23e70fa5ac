// Stand-in for the app's backend: one account record, shared by the HTTP backend and the IM stand-in
// (userCode is the IM user id; nickName/headImg/sign/sex/verifyFlag are also the IM profile's
// nickname/faceUrl/selfSignature/gender/allowType).
package com.talteto.backend;

public class User {
    public int id;
    public String userCode;
    /** The IM UserSig issued with the account; the IM login checks it. */
    public String userSign;
    public String phoneNum;
    public String password = "";
    public String payPassword = "";
    public String nickName = "";
    public String headImg = "";
    public int sex;
    public String address = "";
    public String sign = "";
    public String openId = "";
    public String inviteCode;
    public int inviterId;
    public int codeAddFlag = 1;
    public int groupAddFlag = 1;
    public int cardAddFlag = 1;
    /** 1 = adding me as a friend needs my confirmation (the IM allowType). */
    public int verifyFlag;
    public int aliFlag;
    public String aliName = "";
    public String aliPhone = "";
    public double balance;
    public String createTime;
}
