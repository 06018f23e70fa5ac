/*
 * Carries one search hit: user ID, face URL and nick name, all public and filled by the
 * constructor.
 */
package com.talteto.socialapp.bean;

public class SearchBean {

    public String  userID;

    public String faceUrl;
    public String nickName;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * type is not set here and stays null until setType is called.
     */
    public SearchBean(String userID, String faceUrl, String nickName) {
        this.userID = userID;
        this.faceUrl = faceUrl;
        this.nickName = nickName;
    }
}
