/*
 * Pairs one friend's profile with a checked flag so a friend-picking list can track each row's
 * selection.
 */
package com.talteto.tuichat.bean;

import com.tencent.imsdk.v2.V2TIMFriendInfo;

public class ShareBean {
    private boolean check;  //是否选中
    private V2TIMFriendInfo FriendInfoResult;   //用户的资料

    public ShareBean(boolean check, V2TIMFriendInfo friendInfoResult) {
        this.check = check;
        // The field name differs from the parameter only in its capital F, so no this qualifier is
        // needed here.
        FriendInfoResult = friendInfoResult;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public V2TIMFriendInfo getFriendInfoResult() {
        return FriendInfoResult;
    }

    public void setFriendInfoResult(V2TIMFriendInfo friendInfoResult) {
        FriendInfoResult = friendInfoResult;
    }

}
