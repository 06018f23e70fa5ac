/*
 * Plain serializable holder of a group's id, avatar URL, name, member count and type, with a
 * getter and setter for each and no logic of its own.
 */
package com.talteto.tuicontact.bean;

import java.io.Serializable;

/**
 * A group as the contacts screens hand it on.
 */
public class GroupInfo implements Serializable {
    private String id;
    private String faceUrl;
    private String groupName;
    /**
     * Stays 0 until set.
     */
    private int memberCount;
    private String groupType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
