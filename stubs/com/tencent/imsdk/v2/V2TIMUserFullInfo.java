// Stand-in for the Tencent IM SDK's V2TIMUserFullInfo: a user's IM profile. For setSelfInfo, only the
// fields that were set (non-null) are changed.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String userID;
    String nickName;
    String faceUrl;
    String selfSignature;
    Integer allowType;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    /** 0 = anyone may add me, 1 = my confirmation is needed. */
    public void setAllowType(int allowType) {
        this.allowType = allowType;
    }
}
