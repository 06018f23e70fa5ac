/*
 * Fetches the logged-in user's conversations from the IM SDK one page at a time and collects them
 * into a single list. Also gathers the avatar URLs of a group's members. Both results and failures
 * go to an IUIKitCallback. A conversation load reports only after the last page or at the first
 * error.
 */
package com.talteto.tuiconversation.model;

import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list's data from the IM service.
 */
public class ConversationProvider {
    /**
     * Conversations are requested 100 per call.
     */
    private static final int PAGE = 100;

    /** All the user's conversations, newest first. */
    public void loadConversation(IUIKitCallback<List<V2TIMConversation>> callback) {
        // Starts at sequence 0 with an empty list that every page appends to.
        load(0, new ArrayList<>(), callback);
    }

    private void load(long nextSeq, List<V2TIMConversation> all, IUIKitCallback<List<V2TIMConversation>> callback) {
        V2TIMManager.getConversationManager().getConversationList(nextSeq, PAGE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                all.addAll(result.getConversationList());
                // The recursion continues with the SDK's nextSeq until isFinished. A page that
                // fails discards the pages gathered so far and reports only the error.
                if (result.isFinished()) {
                    callback.onSuccess(all);
                } else {
                    load(result.getNextSeq(), all, callback);
                }
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("ConversationProvider", code, desc);
            }
        });
    }

    /** The avatar URLs of a group's first maxCount members, for a group icon. */
    public void getGroupMemberIconList(String groupId, int maxCount, IUIKitCallback<List<Object>> callback) {
        // A single call from sequence 0, so only the members in that one answer are considered.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                List<Object> icons = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) {
                    // Keeps the first maxCount URLs in list order; later members are still
                    // iterated but skipped. For example, 12 members with maxCount 9 give 9 URLs.
                    if (icons.size() < maxCount) {
                        icons.add(member.getFaceUrl());
                    }
                }
                callback.onSuccess(icons);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError("ConversationProvider", code, desc);
            }
        });
    }
}
