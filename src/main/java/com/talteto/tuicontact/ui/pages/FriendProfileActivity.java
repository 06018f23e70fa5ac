/*
 * Shows a group from the GroupInfo passed in the intent right away, then refreshes it from the IM
 * SDK and decides whether the join button shows. show only fills views, so it runs twice: first
 * with the intent data, then with the SDK's answer. After a successful join, load runs again to
 * refresh the count and the button.
 */
package com.talteto.tuicontact.ui.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.GroupInfo;
import com.talteto.tuicontact.util.ContactUtils;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

/**
 * A group's profile (extra "content", a GroupInfo): avatar, name, id and member count, read again
 * from the IM service, and "申请加入" while I am not a member.
 */
public class FriendProfileActivity extends BaseLightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_group_profile_activity);
        findViewById(R.id.icon_back).setOnClickListener(v -> finish());
        // The extra must be a GroupInfo; the next line dereferences it without a check.
        GroupInfo group = (GroupInfo) getIntent().getSerializableExtra("content");
        // Shows the intent data first, so the screen is filled while the request is pending.
        show(group.getFaceUrl(), group.getGroupName(), group.getId(), group.getMemberCount());
        load(group.getId());
    }

    private void load(String groupId) {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                // An empty or failed result, or an onError, leaves the intent data on screen and
                // the join button untouched.
                if (!results.isEmpty() && results.get(0).getResultCode() == 0) {
                    V2TIMGroupInfo info = results.get(0).getGroupInfo();
                    show(info.getFaceUrl(), info.getGroupName(), info.getGroupID(), info.getMemberCount());
                    View join = findViewById(R.id.btn_join);
                    // The button shows only when getRole() returns 0, and is hidden for any other
                    // role.
                    join.setVisibility(info.getRole() == 0 ? View.VISIBLE : View.GONE);
                    // Set again on each load with the freshest add option; a successful join calls
                    // load, which updates the count and the button.
                    join.setOnClickListener(v -> ContactUtils.joinGroup(groupId, info.getGroupAddOpt(), () -> load(groupId)));
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void show(String faceUrl, String name, String id, int memberCount) {
        GlideEngine.loadImage((ImageView) findViewById(R.id.ivAvatar), faceUrl);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_id)).setText("群ID：" + id);
        ((TextView) findViewById(R.id.tv_count)).setText(memberCount + "人");
    }
}
