/*
 * Holds a custom message payload in public mutable fields; the constructor sets version to 0.
 */
package com.talteto.tuichat.bean;

public class MessageCustom {
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";

    public int version;
    public String businessID;
    /**
     * 透传内容
     */
    public String content;
    /**
     * 透传数据
     */
    public String data;
    /**
     * 创建者userID
     */
    public String opUser;

    public MessageCustom() {
        this.version = 0;
    }
}
