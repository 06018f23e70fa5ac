/*
 * Builds the group info screen for the group id in its arguments and refreshes it on every resume
 * from the IM service. loadGroup fills groupInfo and role first, then starts the member icon and
 * delay loads, so entries that pass groupInfo or check role act on loaded data only after that
 * first reply. Transferring ownership or replacing the avatar reloads everything on success. Some
 * results come back to the host activity rather than this fragment, because those screens are
 * started through requireActivity().
 */
package com.talteto.tuigroup.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group's info: avatar, name, id and members, and the entries to the group's screens. The owner
 * and admins (role above 200) also see the management entries; the owner changes the owner.
 */
public class GroupInfoFragment extends Fragment {
    /**
     * Request code for the delay chooser; it is started from this fragment, so its result arrives
     * in this fragment's onActivityResult.
     */
    private static final int REQUEST_DELAY = 2;
    /**
     * At most this many member avatars appear in the row.
     */
    private static final int SHOWN_MEMBERS = 5;

    private View view;
    private String groupId;
    private GroupInfo groupInfo;
    /**
     * IM role of the current user in this group: 200 member, 300 admin, 400 owner, so role > 200
     * means admin or owner; it is 0 until the first load.
     */
    private int role;
    /**
     * Delay in minutes read from the server for this group and handed to the chooser as its type;
     * 0 shows the instant text.
     */
    private int delayMinute;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.group_info_fragment, container, false);
        // getArguments() must carry group_id; without arguments this line throws.
        groupId = getArguments().getString("group_id");
        TitleBarLayout titleBar = view.findViewById(R.id.group_info_title_bar);
        titleBar.setTitle("群聊信息", ITitleBarLayout.Position.MIDDLE);
        titleBar.setOnLeftClickListener(v -> requireActivity().finish());
        view.findViewById(R.id.group_info_icon).setOnClickListener(v -> {
            // Only admins and the owner may change the avatar; the picker allows one photo and its
            // result, code 1001, goes to the host activity.
            if (role > 200) {
                requireActivity().startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(requireContext()).maxChooseCount(1).build(), 1001);
            }
        });
        // open() sends the group id for the keys group_id and id and the loaded groupInfo for any
        // other key.
        view.findViewById(R.id.group_info_members).setOnClickListener(v -> open(GroupMemberActivity.class, "groupInfo"));
        view.findViewById(R.id.group_info_code).setOnClickListener(v -> open(GroupCodeActivity.class, "info"));
        view.findViewById(R.id.group_info_invites).setOnClickListener(v -> open(GroupApplyListActivity.class, "group_id"));
        view.findViewById(R.id.group_info_applies).setOnClickListener(v -> open(GroupApplyManagerActivity.class, "group_id"));
        view.findViewById(R.id.group_info_record).setOnClickListener(v -> open(GroupRecordActivity.class, "id"));
        view.findViewById(R.id.group_info_mute).setOnClickListener(v -> open(SettingChatPermissionActivity.class, "groupInfo"));
        view.findViewById(R.id.group_info_red_ban).setOnClickListener(v -> open(SettingRedPermissionActivity.class, "groupInfo"));
        view.findViewById(R.id.group_info_token).setOnClickListener(v -> open(SmartAiActivity.class, "info"));
        view.findViewById(R.id.group_info_delay).setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), RedPacketTypeChooseActivity.class);
            intent.putExtra("id", groupId);
            intent.putExtra("type", delayMinute);
            startActivityForResult(intent, REQUEST_DELAY);
        });
        view.findViewById(R.id.group_info_change_owner).setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), GroupMemberActivity.class);
            intent.putExtra("isSelectMode", true);
            // Filter 6 is 2 plus 4 in the IM member filter bits, admins and ordinary members, so
            // the owner cannot pick themselves as the new owner.
            intent.putExtra("filter", 6);
            intent.putExtra("groupInfo", groupInfo);
            // The picked id comes back to the host activity under REQUEST_FOR_CHANGE_OWNER, not
            // here.
            requireActivity().startActivityForResult(intent, GroupInfoActivity.REQUEST_FOR_CHANGE_OWNER);
        });
        view.findViewById(R.id.group_info_my_coin).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", groupId);
            bundle.putBoolean("scan_type", role > 200);
            TUICore.startActivity(requireContext(), "MyMoneyActivity", bundle);
        });
        openByName(R.id.group_info_apply_coin, "ApplyMoneyActivity");
        openByName(R.id.group_info_exchange, "RechargeMoneyActivity");
        openByName(R.id.group_info_coin_details, "MoneyDetailsActivity");
        openByName(R.id.group_info_red_unget, "RedUnGetActivity");
        openByName(R.id.group_info_no_arrive, "NoArriveRedPacketActivity");
        openByName(R.id.group_info_owner_recharge, "OwerRechargeActivity");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made in screens opened from here, such as a
        // new owner or delay.
        loadGroup();
    }

    private void open(Class<?> screen, String key) {
        Intent intent = new Intent(requireContext(), screen);
        // Keys group_id and id get the plain id; all others get the serializable groupInfo, which
        // stays null until loadGroup has succeeded once.
        if (key.equals("group_id") || key.equals("id")) {
            intent.putExtra(key, groupId);
        } else {
            intent.putExtra(key, groupInfo);
        }
        startActivity(intent);
    }

    /** The coin screens, started by name with the group id as "id". */
    private void openByName(int entry, String screen) {
        view.findViewById(entry).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", groupId);
            TUICore.startActivity(requireContext(), screen, bundle);
        });
    }

    private void loadGroup() {
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                // Only one id was asked for, so the single result sits at index 0; a non-zero
                // result code carries the reason as its message.
                if (results.get(0).getResultCode() != 0) {
                    ToastUtil.toastShortMessage(results.get(0).getResultMessage());
                    return;
                }
                V2TIMGroupInfo info = results.get(0).getGroupInfo();
                groupInfo = new GroupInfo();
                groupInfo.setId(info.getGroupID());
                groupInfo.setFaceUrl(info.getFaceUrl());
                groupInfo.setGroupName(info.getGroupName());
                groupInfo.setGroupType(info.getGroupType());
                // role must be set before the visibility checks below and before the avatar click
                // can use it.
                role = info.getRole();
                GlideEngine.loadUserIcon(view.findViewById(R.id.group_info_icon), info.getFaceUrl(), 5);
                ((TextView) view.findViewById(R.id.group_info_name)).setText(info.getGroupName());
                ((TextView) view.findViewById(R.id.group_info_id)).setText("群ID：" + info.getGroupID());
                ((TextView) view.findViewById(R.id.group_info_member_count)).setText("群成员(" + info.getMemberCount() + ")");
                view.findViewById(R.id.group_info_manage).setVisibility(role > 200 ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.group_info_owner).setVisibility(role == 400 ? View.VISIBLE : View.GONE);
                // Member icons and delay load only after the group itself loads, each with its own
                // request.
                loadMembers();
                loadDelay();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(code + ", " + desc);
            }
        });
    }

    private void loadMembers() {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                LinearLayout icons = view.findViewById(R.id.group_info_member_icons);
                icons.removeAllViews();
                // 40dp converted to pixels; at density 3 this gives 120, so each icon gets 24 px
                // of right padding in a 144 px wide slot.
                int size = (int) (40 * getResources().getDisplayMetrics().density);
                for (V2TIMGroupMemberFullInfo member : result.getMemberInfoList()) {
                    // Only the first page of members is read, and the loop stops once five icons
                    // are placed.
                    if (icons.getChildCount() == SHOWN_MEMBERS) break;
                    ImageView icon = new ImageView(requireContext());
                    icon.setPadding(0, 0, size / 5, 0);
                    GlideEngine.loadImage(icon, member.getFaceUrl());
                    icons.addView(icon, new LinearLayout.LayoutParams(size + size / 5, size));
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(code + ", " + desc);
            }
        });
    }

    private void loadDelay() {
        OkGo.<String>post(HttpConfig.GROUP_INFO)
                .params("groupCode", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Reads data.delayMinute from the reply; a reply without it throws
                            // JSONException, which is only printed and leaves the old value and
                            // text.
                            delayMinute = new JSONObject(response.body()).getJSONObject("data").getInt("delayMinute");
                            ((TextView) view.findViewById(R.id.group_info_delay_value)).setText(delayMinute == 0 ? "即时到账" : delayMinute + "分钟到账");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chooser returns its display text as name; delayMinute is not changed here, and the
        // resume that follows reloads it from the server.
        if (requestCode == REQUEST_DELAY && data != null) {
            ((TextView) view.findViewById(R.id.group_info_delay_value)).setText(data.getStringExtra("name"));
        }
    }

    /** Hands the group to the member with this IM id. */
    public void changeGroupOwner(String userId) {
        // On success the shared done() callback toasts and reloads, so role and block visibility
        // are read afresh.
        V2TIMManager.getGroupManager().transferGroupOwner(groupId, userId, done("转让成功"));
    }

    /** Sets the uploaded picture at url as the group's avatar. */
    public void update(String url) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(groupId);
        info.setFaceUrl(url);
        V2TIMManager.getGroupManager().setGroupInfo(info, done("修改成功"));
    }

    /**
     * Shared by the owner transfer and avatar change: success toasts the given text and reloads
     * the group, failure toasts code and description.
     */
    private V2TIMCallback done(String message) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.toastShortMessage(message);
                loadGroup();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(code + ", " + desc);
            }
        };
    }
}
