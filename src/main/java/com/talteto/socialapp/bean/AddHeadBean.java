package com.talteto.socialapp.bean;

/**
 * The "authentication" request header: the backend user id and the IM user sig, as JSON.
 */
public class AddHeadBean {
    private String userId;
    private String userSign;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }
}
