/*
 * Lists forward targets as check-box rows. Conversations are fetched first, then friends, and an
 * entry is added only if its id is not yet listed, so a friend who already has a conversation
 * appears once. Taps toggle a row's check. The confirm button gathers the checked rows into a map
 * of id to group flag and returns it, or shows a toast and stays open when nothing is checked.
 */
package com.talteto.tuichat.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talteto.tuichat.R;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.talteto.tuicore.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks where to forward messages: the user's conversations, then the friends not among them. Answers
 * result 101 with "forward_select_conversation_key": each id picked and whether it is a group.
 */
public class TUIForwardSelectActivity extends BaseLightActivity {
    /**
     * Shared by the adapter and both loaders; rows are appended as the two lists arrive and are
     * never removed.
     */
    private final List<Target> targets = new ArrayList<>();
    private final BaseQuickAdapter<Target, BaseViewHolder> adapter = new BaseQuickAdapter<Target, BaseViewHolder>(R.layout.item_search_pp, targets) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, Target item) {
            GlideEngine.loadUserIcon((ImageView) holder.getView(R.id.ivAvatar), item.faceUrl);
            holder.setText(R.id.tvCity, item.name);
            ((CheckBox) holder.getView(R.id.contact_check_box)).setChecked(item.check);
        }
    };

    /**
     * One row: the conversation's or friend's id, its shown name and avatar URL, whether the id is
     * a group id, and whether the row is checked.
     */
    private static class Target {
        String id;
        String name;
        String faceUrl;
        boolean group;
        boolean check;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_card);
        ((TextView) findViewById(R.id.tv_title)).setText("选择会话");
        findViewById(R.id.icon_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.recycle);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Flips the check in the data itself and redraws only that row, so the state survives row
        // reuse.
        adapter.setOnItemClickListener((a, view, position) -> {
            targets.get(position).check = !targets.get(position).check;
            adapter.notifyItemChanged(position);
        });
        findViewById(R.id.tv_ensure).setOnClickListener(v -> {
            // HashMap is Serializable, so the whole map travels as one intent extra; each value
            // tells the caller whether its id is a group's.
            HashMap<String, Boolean> picked = new HashMap<>();
            for (Target t : targets) {
                if (t.check) {
                    picked.put(t.id, t.group);
                }
            }
            if (picked.isEmpty()) {
                ToastUtil.toastShortMessage("请选择会话");
                return;
            }
            setResult(101, new Intent().putExtra("forward_select_conversation_key", picked));
            finish();
        });
        // Only the first page of up to 100 conversations is asked for, starting at sequence 0.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation c : result.getConversationList()) {
                    // A group conversation is keyed by its group id, any other by its user id.
                    boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
                    add(group ? c.getGroupID() : c.getUserID(), c.getShowName(), c.getFaceUrl(), group);
                }
                loadFriends();
            }

            @Override
            public void onError(int code, String desc) {
                // Friends still load when conversations fail, so a failure here still leaves
                // friends to pick.
                loadFriends();
            }
        });
    }

    /**
     * Friends come after conversations because add skips ids already present. Name and avatar come
     * from the friend's profile, and every friend is added as a user.
     */
    private void loadFriends() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                for (V2TIMFriendInfo f : friends) {
                    add(f.getUserID(), f.getUserProfile().getNickName(), f.getUserProfile().getFaceUrl(), false);
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    /**
     * Appends one row unless its id is already listed (a linear scan of the rows), and tells the
     * adapter about only the new last position.
     */
    private void add(String id, String name, String faceUrl, boolean group) {
        for (Target t : targets) {
            if (t.id.equals(id)) {
                return;
            }
        }
        Target t = new Target();
        t.id = id;
        t.name = name;
        t.faceUrl = faceUrl;
        t.group = group;
        targets.add(t);
        adapter.notifyItemInserted(targets.size() - 1);
    }
}
