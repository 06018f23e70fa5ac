/*
 * Pairs one group member's full profile with a mutable checked flag, so a member-picking list can
 * keep each row's selection next to its data.
 */
package com.talteto.tuichat.bean;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

public class ChooseUserBean {
    private boolean check;  //是否选中
    private V2TIMGroupMemberFullInfo userInfo;   //用户的资料

    public ChooseUserBean(boolean check, V2TIMGroupMemberFullInfo userInfo) {
        this.check = check;
        this.userInfo = userInfo;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public V2TIMGroupMemberFullInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(V2TIMGroupMemberFullInfo userInfo) {
        this.userInfo = userInfo;
    }
}
