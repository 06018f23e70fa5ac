/*
 * Lists a group's members in three modes driven by selectMode and deleteMode, all sharing one
 * selected list of IM accounts. Loading walks the member list page by page into members, notes the
 * current user's role on the way, and renders only after the last page through show(), which
 * filters by mode and sets titles and buttons. Adding goes out through the friend picker and
 * removing through a confirm dialog; both post selected to the server and then reload the list,
 * which also leaves delete mode.
 */
package com.talteto.tuigroup.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talteto.tuicontact.ui.pages.SearchPpActivity;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.component.dialog.TUIKitDialog;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupInfo;
import com.talteto.tuigroup.bean.GroupMemberInfo;
import com.talteto.tuigroup.ui.interfaces.IGroupMemberListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group's members (extra "groupInfo"). Anyone adds members through the friend picker (the
 * server makes a plain member's adds invitations); the owner and admins remove lower members.
 * With "isSelectMode" it picks members of the roles in "filter" (1 owner, 2 admins, 4 others,
 * 0 all) and returns their IM ids as "list".
 */
public class GroupMemberActivity extends BaseLightActivity implements IGroupMemberListener {
    private static final int REQUEST_ADD = 2;

    private TitleBarLayout titleBar;
    private View manage;
    private final MemberAdapter adapter = new MemberAdapter();
    private final List<GroupMemberInfo> members = new ArrayList<>();
    /**
     * IM accounts toggled in select or delete mode, or the new accounts returned by the friend
     * picker; cleared whenever the list reloads or delete mode starts.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private GroupInfo groupInfo;
    private boolean selectMode;
    private boolean deleteMode;
    /**
     * Role of the logged-in user found while loading; stays 0 if the user is not among the loaded
     * members, as can happen under a select filter.
     */
    private int myRole;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_member_activity);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        selectMode = getIntent().getBooleanExtra("isSelectMode", false);
        titleBar = findViewById(R.id.group_member_title_bar);
        manage = findViewById(R.id.group_member_manage);
        RecyclerView list = findViewById(R.id.group_member_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            if (selectMode || deleteMode) {
                String account = adapter.getItem(position).getAccount();
                // remove returns false when the account was not selected, so one tap adds it and
                // the next removes it.
                if (!selected.remove(account)) selected.add(account);
                adapter.notifyItemChanged(position);
            }
        });
        titleBar.setOnLeftClickListener(v -> {
            // In delete mode the back button leaves delete mode and reloads instead of closing.
            if (deleteMode) {
                forwardListMember(groupInfo);
            } else {
                finish();
            }
        });
        titleBar.setOnRightClickListener(v -> {
            if (selectMode) {
                setSelectedMember(selected);
            } else if (deleteMode && !selected.isEmpty()) {
                new TUIKitDialog(this).builder()
                        .setTitle("确定移除所选成员？")
                        .setPositiveButton("移除", b -> post(HttpConfig.REMOVE_GROUP_USER))
                        .setNegativeButton("取消", b -> {
                        })
                        .show();
            }
        });
        findViewById(R.id.group_member_add).setOnClickListener(v -> forwardAddMember(groupInfo));
        findViewById(R.id.group_member_delete).setOnClickListener(v -> forwardDeleteMember(groupInfo));
        forwardListMember(groupInfo);
    }

    @Override
    public void forwardListMember(GroupInfo info) {
        // Resets mode and selection, and clears members so pages from this load are not appended
        // to the previous ones.
        deleteMode = false;
        selected.clear();
        members.clear();
        load(0);
    }

    @Override
    public void forwardAddMember(GroupInfo info) {
        Intent intent = new Intent(this, SearchPpActivity.class);
        intent.putExtra("group_id", info.getId());
        intent.putExtra("isAdd", true);
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    public void forwardDeleteMember(GroupInfo info) {
        // No reload here: show() re-filters the members already loaded.
        deleteMode = true;
        selected.clear();
        show();
    }

    @Override
    public void setSelectedMember(ArrayList<String> selectIDList) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", selectIDList));
        finish();
    }

    private void load(long nextSeq) {
        // The filter extra applies only in select mode; otherwise every member is read. For
        // example filter 6 reads admins and ordinary members but not the owner.
        int filter = selectMode ? getIntent().getIntExtra("filter", V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL) : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL;
        V2TIMManager.getGroupManager().getGroupMemberList(groupInfo.getId(), filter, nextSeq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                for (V2TIMGroupMemberFullInfo info : result.getMemberInfoList()) {
                    // Compares each IM user id with the logged-in user to pick up myRole.
                    if (info.getUserID().equals(TUILogin.getLoginUser())) myRole = info.getRole();
                    members.add(new GroupMemberInfo(info));
                }
                // A non-zero next sequence means more pages; show() runs once, after the last
                // page.
                if (result.getNextSeq() != 0) {
                    load(result.getNextSeq());
                } else {
                    show();
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(code + ", " + desc);
            }
        });
    }

    private void show() {
        List<GroupMemberInfo> shown = new ArrayList<>();
        for (GroupMemberInfo member : members) {
            // Delete mode lists only members ranked strictly below the user: an admin at 300 sees
            // members at 200 but not other admins or the owner at 400, while the owner sees admins
            // and members.
            if (!deleteMode || member.getMemberType() < myRole) shown.add(member);
        }
        adapter.setList(shown);
        // The count shows all loaded members, not the filtered rows.
        titleBar.setTitle(selectMode ? "选择成员" : deleteMode ? "移除成员" : "群成员(" + members.size() + ")", ITitleBarLayout.Position.MIDDLE);
        titleBar.setTitle(selectMode ? "确定" : deleteMode ? "移除" : "", ITitleBarLayout.Position.RIGHT);
        manage.setVisibility(selectMode || deleteMode ? View.GONE : View.VISIBLE);
        // The remove entry is offered only to admins and the owner, whatever the mode.
        findViewById(R.id.group_member_delete).setVisibility(myRole > 200 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns accounts as list; anyone already a member is dropped, so with picks a
        // and b where b is a member only a is posted, and nothing is posted if none are new.
        if (requestCode == REQUEST_ADD && data != null && data.getSerializableExtra("list") != null) {
            selected.clear();
            selected.addAll((List<String>) data.getSerializableExtra("list"));
            for (GroupMemberInfo member : members) selected.remove(member.getAccount());
            if (!selected.isEmpty()) post(HttpConfig.ADD_GROUP_USER);
        }
    }

    /** Adds or removes the selected members on the server, then lists the members again. */
    private void post(String url) {
        // Accounts go joined by commas, so a and b become a,b; the group id and the current user's
        // stored user id travel with them.
        OkGo.<String>post(url)
                .params("groupCode", groupInfo.getId())
                .params("membersCode", String.join(",", selected))
                .params("userId", MyConstant.getMyUserId(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The server's msg is shown whether it reports success or not, and the
                            // list reloads even if the reply cannot be parsed.
                            ToastUtil.toastShortMessage(new JSONObject(response.body()).getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        forwardListMember(groupInfo);
                    }
                });
    }

    private class MemberAdapter extends BaseQuickAdapter<GroupMemberInfo, BaseViewHolder> {
        MemberAdapter() {
            super(R.layout.group_member_item, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, GroupMemberInfo member) {
            GlideEngine.loadImage((ImageView) holder.getView(R.id.group_member_icon), member.getIconUrl());
            holder.setText(R.id.group_member_name, member.getNickName())
                    .setText(R.id.group_member_role, member.getMemberType() == 400 ? "群主" : member.getMemberType() == 300 ? "管理员" : "");
            CheckBox check = holder.getView(R.id.group_member_check);
            // Check boxes appear only in select and delete modes and reflect whether the row's
            // account is in selected.
            check.setVisibility(selectMode || deleteMode ? View.VISIBLE : View.GONE);
            check.setChecked(selected.contains(member.getAccount()));
        }
    }
}
