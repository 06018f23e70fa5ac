package com.talteto.tuigroup.bean;

import java.io.Serializable;

/**
 * A group as the group screens hand it on; id is the IM group id (the backend's groupCode).
 */
public class GroupInfo implements Serializable {
    private String id;
    private String faceUrl;
    private String groupName;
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

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
