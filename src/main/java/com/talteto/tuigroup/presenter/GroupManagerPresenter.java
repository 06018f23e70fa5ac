/*
 * Reads and changes member mutes in an IM group, reporting results through IUIKitCallback with
 * this module's name on errors. The muted list is built by walking the member list page by page,
 * with one accumulator shared across the recursive calls, and the callback fires once, after the
 * last page. Muting and unmuting are the same service call with a different duration.
 */
package com.talteto.tuigroup.presenter;

import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.talteto.tuigroup.bean.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's mutes on the IM service: who is muted, mute a member, lift a mute.
 */
public class GroupManagerPresenter {
    private static final String MODULE = "GroupManager";
    /** A mute lasts until it is lifted (ten years). */
    private static final int MUTE_SECONDS = 10 * 365 * 24 * 3600;

    public void loadMutedMembers(String groupId, IUIKitCallback<List<GroupMemberInfo>> callback) {
        loadMutedMembers(groupId, 0, new ArrayList<>(), callback);
    }

    private void loadMutedMembers(String groupId, long nextSeq, List<GroupMemberInfo> muted, IUIKitCallback<List<GroupMemberInfo>> callback) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                // Mute end times are in seconds, so the clock is converted; a member whose
                // muteUntil equals or precedes now is not counted as muted.
                long now = System.currentTimeMillis() / 1000;
                for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                    if (info.getMuteUntil() > now) muted.add(new GroupMemberInfo(info));
                }
                // A next sequence of 0 means the last page; an error on a later page discards the
                // members gathered so far.
                if (result.getNextSeq() != 0) {
                    loadMutedMembers(groupId, result.getNextSeq(), muted, callback);
                } else {
                    callback.onSuccess(muted);
                }
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public void muteGroupMember(String groupId, String userId, IUIKitCallback<Void> callback) {
        // The ten-year constant is 10 × 365 × 24 × 3600 = 315,360,000 seconds, well inside the int
        // range.
        V2TIMManager.getGroupManager().muteGroupMember(groupId, userId, MUTE_SECONDS, done(callback));
    }

    public void cancelMuteGroupMember(String groupId, String userId, IUIKitCallback<Void> callback) {
        // Muting for 0 seconds lifts an existing mute.
        V2TIMManager.getGroupManager().muteGroupMember(groupId, userId, 0, done(callback));
    }

    private static V2TIMCallback done(IUIKitCallback<Void> callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        };
    }
}
