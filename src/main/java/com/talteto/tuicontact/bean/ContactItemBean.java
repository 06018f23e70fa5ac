/*
 * Holds one contact-list row: identity, names, avatar, signature and role flags, plus the index
 * fields that IndexBar fills and sorts by. getDisplayName picks the name shown and the pinyin
 * source. Serializable lets a row travel in a Bundle.
 */
package com.talteto.tuicontact.bean;

import java.io.Serializable;

/**
 * A row of a contact list: a friend, a group, a group member or a fixed entry at the top (top).
 * The index bar fills baseIndexPinyin and baseIndexTag (the letter it is listed under); pxType is
 * the letter a friend is found by.
 */
public class ContactItemBean implements Serializable {
    private String id;
    private String remark;
    private String nickName;
    private String avatarUrl;
    private String signature;
    private boolean isFriend;
    private boolean isBlackList;
    private boolean isGroup;
    private boolean isOfGroup;
    /**
     * IndexBar gives every top row the tag "↑" and keeps the order of these rows as given.
     */
    private boolean isTop;
    /**
     * Selection state for lists that pick contacts.
     */
    private boolean isSelected;
    /**
     * IndexBar computes the tag and pinyin only while this is null or empty, so a tag set in
     * advance is kept.
     */
    private String baseIndexTag;
    private String baseIndexPinyin;
    /**
     * Set only through its setter.
     */
    private String pxType;

    public ContactItemBean() {
    }

    public ContactItemBean(String id, String nickName) {
        this.id = id;
        this.nickName = nickName;
    }

    /** The name to show: remark, else nickname, else id. */
    public String getDisplayName() {
        // An empty remark counts as none. For example, remark "", nickName "Ann" gives "Ann". With
        // both empty the id is returned, even if null.
        if (remark != null && !remark.isEmpty()) {
            return remark;
        }
        return nickName != null && !nickName.isEmpty() ? nickName : id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isBlackList() {
        return isBlackList;
    }

    public void setBlackList(boolean blackList) {
        isBlackList = blackList;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isOfGroup() {
        return isOfGroup;
    }

    public void setOfGroup(boolean ofGroup) {
        isOfGroup = ofGroup;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    public String getPxType() {
        return pxType;
    }

    public void setPxType(String pxType) {
        this.pxType = pxType;
    }
}
