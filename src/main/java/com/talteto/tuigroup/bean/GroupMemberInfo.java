/*
 * Copies a member's fields out of the SDK's full member info once, at construction; later changes
 * to that SDK object are not seen here.
 */
package com.talteto.tuigroup.bean;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

/**
 * A group member: IM account, name card, nickname, avatar and role (200 member, 300 admin, 400 owner).
 */
public class GroupMemberInfo {
    private String account;
    /**
     * The member's group-specific name, which can differ from the nickname.
     */
    private String nameCard;
    private String nickName;
    private String iconUrl;
    private int memberType;

    public GroupMemberInfo(V2TIMGroupMemberFullInfo info) {
        account = info.getUserID();
        nameCard = info.getNameCard();
        nickName = info.getNickName();
        iconUrl = info.getFaceUrl();
        memberType = info.getRole();
    }

    public String getAccount() {
        return account;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getMemberType() {
        return memberType;
    }
}
