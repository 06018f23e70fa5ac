/*
 * Holds a contact card's user fields behind getters and setters. businessID starts as "card", the
 * key under which TUIChatService maps custom messages to CardMessageBean, and it has no accessor.
 * cardExt has a setter only.
 */
package com.talteto.tuichat.bean;

/**
 * A contact card shared in a chat: the user it shows.
 */
public class CardBean {
    private String businessID = "card";
    private String cardUserId;
    private String cardUserName;
    private String cardUserLogo;
    private String cardExt;

    public String getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(String cardUserId) {
        this.cardUserId = cardUserId;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public String getCardUserLogo() {
        return cardUserLogo;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public void setCardUserLogo(String cardUserLogo) {
        this.cardUserLogo = cardUserLogo;
    }

    public void setCardExt(String cardExt) {
        this.cardExt = cardExt;
    }
}
