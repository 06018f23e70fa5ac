/*
 * Shows the muted members of one group in a list and lets the user mute or unmute members.
 * onCreate reads the GroupInfo from the launching intent, builds the adapter and calls
 * loadMutedMember, which asks GroupManagerPresenter for the muted members and hands the list to
 * the adapter. The title bar's right action opens GroupMemberActivity in select mode for result.
 * onActivityResult mutes each returned account and reloads the list after each success. Tapping a
 * row's button asks for confirmation, unmutes that member and removes only that row without
 * reloading.
 */
package com.talteto.tuigroup.ui.page;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuicore.component.CustomLinearLayoutManager;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.talteto.tuicore.interfaces.CommonDialogListener;
import com.talteto.tuicore.util.DialogUtils;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupInfo;
import com.talteto.tuigroup.bean.GroupMemberInfo;
import com.talteto.tuigroup.i.OnClickListener;
import com.talteto.tuigroup.presenter.GroupManagerPresenter;
import com.google.android.material.imageview.ShapeableImageView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class SettingChatPermissionActivity extends AppCompatActivity {
    private TitleBarLayout titleBarLayout;
    private RecyclerView mutedList;
    private LinearLayout addMuteMember;

    private MutedMemberAdapter mutedMemberAdapter;
    private GroupManagerPresenter presenter;
    private GroupInfo groupInfo;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting_chat_permission);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        this.titleBarLayout = (TitleBarLayout)this.findViewById(R.id.group_manage_title_bar);
        this.addMuteMember = (LinearLayout)this.findViewById(R.id.group_manage_add_mute_member);
        this.mutedList = (RecyclerView)this.findViewById(R.id.group_manage_muted_member_list);

        this.titleBarLayout.setTitle("禁言群成员名单", ITitleBarLayout.Position.MIDDLE);
        this.titleBarLayout.setTitle("添加", ITitleBarLayout.Position.RIGHT);
        this.titleBarLayout.setRightTextColor2(Color.parseColor("#52B0B0"));
        this.titleBarLayout.setLeftImgHide();
        this.titleBarLayout.setOnRightClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Groups of type "AVChatRoom" or "Work" get a toast instead of the picker. The
                // listener reads groupInfo when it is clicked, so it sees the value assigned
                // further down in onCreate.
                if (!TextUtils.equals(SettingChatPermissionActivity.this.groupInfo.getGroupType(), "AVChatRoom") && !TextUtils.equals(SettingChatPermissionActivity.this.groupInfo.getGroupType(), "Work")) {
                    Intent intent = new Intent(SettingChatPermissionActivity.this, GroupMemberActivity.class);
                    intent.putExtra("isSelectMode", true);
                    intent.putExtra("filter", 4);
                    intent.putExtra("groupInfo", SettingChatPermissionActivity.this.groupInfo);
                    // Request code 1 is the only code onActivityResult acts on, so both values
                    // must stay equal.
                    SettingChatPermissionActivity.this.startActivityForResult(intent, 1);
                } else {
                    ToastUtil.toastShortMessage(SettingChatPermissionActivity.this.getString(R.string.group_not_support_mute_member));
                }

            }
        });
        this.titleBarLayout.setOnLeftClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SettingChatPermissionActivity.this.finish();
            }
        });
        // loadMutedMember and both click handlers call getId on this without a check, so the
        // launching intent has to carry a GroupInfo under "groupInfo".
        this.groupInfo = (GroupInfo)this.getIntent().getSerializableExtra("groupInfo");
        this.mutedMemberAdapter = new MutedMemberAdapter();
        this.mutedList.setLayoutManager(new CustomLinearLayoutManager(this));
        this.mutedList.setAdapter(this.mutedMemberAdapter);
        this.presenter = new GroupManagerPresenter();

        // This has to run after the adapter and presenter are created, because the request uses
        // the presenter and its callback writes into the adapter.
        this.loadMutedMember();
        this.mutedMemberAdapter.setOnClick(new OnClickListener<GroupMemberInfo>() {
            public void itemClick(GroupMemberInfo data, int position) {
                DialogUtils.showCommonDialog2(SettingChatPermissionActivity.this, "取消禁言", new CommonDialogListener() {
                    public void cancel(String title) {
                    }

                    public void sure(String title) {
                        // The confirmed unmute uses the group id and the row member's account. A
                        // failure only shows a toast and leaves the row in place.
                        SettingChatPermissionActivity.this.presenter.cancelMuteGroupMember(SettingChatPermissionActivity.this.groupInfo.getId(), data.getAccount(), new IUIKitCallback<Void>() {
                            public void onSuccess(Void result) {
                                // Drops only this row on success instead of fetching the whole
                                // list again.
                                SettingChatPermissionActivity.this.mutedMemberAdapter.onItemRemoved(data);
                            }

                            public void onError(String module, int errCode, String errMsg) {
                                ToastUtil.toastShortMessage(errCode + ", " + errMsg);
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Holds the muted members to show and reports taps on each row's button to the listener set
     * through setOnClick.
     */
    class MutedMemberAdapter extends RecyclerView.Adapter<MutedMemberAdapter.MutedMemberViewHolder> {
        private List<GroupMemberInfo> groupMemberInfoList;
        private OnClickListener<GroupMemberInfo> onClick;

        MutedMemberAdapter() {
        }

        public void setOnClick(OnClickListener<GroupMemberInfo> onClick) {
            this.onClick = onClick;
        }

        /**
         * The index is read before the removal, because removing shifts later entries down. The
         * item is looked up with GroupMemberInfo's equals, so it must be the same member object
         * the adapter holds.
         */
        public void onItemRemoved(GroupMemberInfo data) {
            int index = this.groupMemberInfoList.indexOf(data);
            this.groupMemberInfoList.remove(data);
            this.notifyItemRemoved(index);
        }

        /**
         * Keeps the given list as is, with no copy, and redraws every row. onItemRemoved later
         * removes entries from this same list object.
         */
        public void setGroupMemberInfoList(List<GroupMemberInfo> groupMemberInfoList) {
            this.groupMemberInfoList = groupMemberInfoList;
            this.notifyDataSetChanged();
        }

        public MutedMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_manager_item_copy, parent, false);
            return new MutedMemberViewHolder(view);
        }

        public void onBindViewHolder(MutedMemberViewHolder holder, int position) {
            GroupMemberInfo groupMemberInfo = groupMemberInfoList.get(position);
            // The click hands the listener the member and the position captured at bind time. If
            // no listener has been set, the tap does nothing.
            holder.jinYan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null) {
                        onClick.itemClick(groupMemberInfo, position);
                    }
                }
            });
            // The text shown comes from getDisplayName's fallback chain rather than one fixed
            // field.
            String displayName = getDisplayName(groupMemberInfo);
            holder.managerName.setText(displayName);
            GlideEngine.loadImage2(holder.faceIcon, groupMemberInfo.getIconUrl());
        }

        public int getItemCount() {
            // Returns 0 while the list is null, for example before the first load finishes, so
            // onBindViewHolder is not reached without data.
            return this.groupMemberInfoList != null && !this.groupMemberInfoList.isEmpty() ? this.groupMemberInfoList.size() : 0;
        }
        class MutedMemberViewHolder extends RecyclerView.ViewHolder {
            ShapeableImageView faceIcon;
            TextView managerName;
            TextView jinYan;

            public MutedMemberViewHolder(View itemView) {
                super(itemView);
                this.faceIcon = (ShapeableImageView) itemView.findViewById(R.id.group_manager_face);
                this.managerName = (TextView) itemView.findViewById(R.id.group_manage_name);
                this.jinYan = (TextView) itemView.findViewById(R.id.JieJin);
            }
        }
    }

    interface OnItemLongClickListener {
        void onClick(View view, GroupMemberInfo info, int position);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means the picker returned nothing, so no mute call is made. The result
        // code is not checked here.
        if (requestCode == 1) {
            if (data == null) {
                return;
            }

            List<String> list = data.getStringArrayListExtra("list");
            if (list != null && !list.isEmpty()) {
                // Each account is muted by a separate presenter call, and each success reloads the
                // full list. For example, three selected accounts start three mute calls and up to
                // three reloads. Each failure shows its own toast.
                for (String account : list) {
                    presenter.muteGroupMember(groupInfo.getId(), account, new IUIKitCallback<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            loadMutedMember();
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            ToastUtil.toastShortMessage(errCode + ", " + errMsg);
                        }
                    });
                }
            }
        }
    }

    private void loadMutedMember() {
        // On success the adapter list is replaced wholesale. On error a toast shows "code,
        // message" and the current list stays as it is.
        this.presenter.loadMutedMembers(this.groupInfo.getId(), new IUIKitCallback<List<GroupMemberInfo>>() {
            public void onSuccess(List<GroupMemberInfo> memberList) {
                SettingChatPermissionActivity.this.mutedMemberAdapter.setGroupMemberInfoList(memberList);
            }

            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errCode + ", " + errMsg);
            }
        });
    }

    /**
     * Falls back from the name card to the nickname to the account, taking the first one that is
     * non-empty. For example, an empty name card with nickname "Amy" gives "Amy". If both are
     * empty, the account id is shown.
     */
    private String getDisplayName(GroupMemberInfo info) {
        String name = info.getNameCard();
        if (TextUtils.isEmpty(name)) {
            name = info.getNickName();
        }

        if (TextUtils.isEmpty(name)) {
            name = info.getAccount();
        }

        return name;
    }
}
