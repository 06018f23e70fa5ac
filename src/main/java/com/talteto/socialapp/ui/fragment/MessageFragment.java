/*
 * Hosts the conversation list under a header that shows connection state, a rotating notice banner
 * and a row with the unread-notice count. initData embeds the conversation list, builds the add
 * menu, starts the banner request and hooks the network receiver to getNetState. onResume
 * registers that receiver and refreshes the unread row through loadData, and onPause unregisters
 * it. getNetState and the delayed callback it schedules share the isOk flag, which onResume
 * resets. The add menu checks action names and opens add-friend, group creation or, after a
 * permission dialog, the scanner.
 */
package com.talteto.socialapp.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.talteto.socialapp.R;
import com.talteto.socialapp.adapter.NoticeAdapter;
import com.talteto.socialapp.base.BaseFragment;
import com.talteto.socialapp.bean.NoticeBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.FragmentMessageBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.MessageInfoActivity;
import com.talteto.socialapp.ui.ScanCodeActivity;
import com.talteto.socialapp.ui.presenter.MessagePresenter;
import com.talteto.socialapp.utils.DialogUtils;
import com.talteto.socialapp.utils.TUIUtils;
import com.talteto.tuiconversation.ui.page.TUIConversationFragment;
import com.talteto.tuicore.component.action.PopActionClickListener;
import com.talteto.tuicore.component.action.PopMenuAction;
import com.talteto.tuicore.component.menu.Menu;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.NetWorkStateReceiver;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxkit.RxTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MessageFragment extends BaseFragment<MessagePresenter, FragmentMessageBinding> {

    /**
     * Created by setContactMenu and toggled from the add icon.
     */
    Menu menu;
    NetWorkStateReceiver netWorkStateReceiver;
    /**
     * True once the online title has been scheduled for the current connection, which keeps
     * repeated broadcasts from queuing more delayed updates.
     */
    boolean isOk = false;

    @Override
    protected MessagePresenter getPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected void initData() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // The child manager ties the conversation list to this fragment, and replace keeps repeat
        // calls from stacking copies.
        fragmentManager.beginTransaction().replace(R.id.frame_message, new TUIConversationFragment()).commit();

        setContactMenu();
        initBanner();
        mBinding.imgAdd.setOnClickListener(view -> {
            if (menu == null) {
                return;
            }
            if (menu.isShowing()) {
                menu.hide();
            } else {
                menu.show();
            }
        });
        // Reused if it already exists, so a repeat initData keeps the instance that onResume
        // registers.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        // Each connectivity event the receiver passes on re-reads the network state.
        netWorkStateReceiver.setToDoInterface(() -> {
            getNetState();
        });
        mBinding.ll.setOnClickListener(v -> {
            RxActivityTool.skipActivity(requireActivity(), MessageInfoActivity.class);
        });
    }

    private void loadData() {
        OkGo.<Data>post(HttpConfig.getBaseApi() + "/api/user/unReadMsgNum")
                .params("userId", UserInfo.getInstance().getMyUserId())
                .execute(new CallBackOption<Data>() {
                }.unLoadBind(this)
                        .execute(data -> {
                            // A count of zero hides only the badge; the row's last text and time
                            // stay as they were.
                            if (data.msgNum == 0) {
                                mBinding.conversationUnread.setVisibility(View.GONE);
                            } else {
                                // A non-zero count stores isShowKf as false and makes the slide
                                // view visible.
                                RxSPTool.putBoolean(requireActivity(), "isShowKf", false);
                                mBinding.slide.setVisibility(View.VISIBLE);
                                mBinding.conversationUnread.setVisibility(data.msgNum == 0 ? View.GONE : View.VISIBLE);
                                if (data.msg != null) {
                                    // Appending an empty string turns the count into text;
                                    // TextView.setText with a bare int would treat it as a
                                    // resource id.
                                    mBinding.conversationUnread.setText(data.msgNum + "");
                                    mBinding.conversationLastMsg.setText("[" + data.msg.msgTitle + "]");
                                    mBinding.conversationTime.setText(data.msg.createTime);
                                }
                            }
                        }));
    }

    /**
     * Response body of the unread request: msgNum drives the badge, and msg, when present,
     * supplies the title and createTime shown in the row.
     */
    static class Data implements Serializable {

        public int msgNum;
        public MsgBean msg;

        public static class MsgBean implements Serializable {

            public int id;
            public Object createBy;
            public String createTime;
            public Object updateBy;
            public Object updateTime;
            public Object remark;
            public Object searchValue;
            public String msgContent;
            public int msgType;
            public String msgTitle = "";
            public int readFlag;
            public int deleteFlag;

            /**
             * Shape of the JSON held in msgContent; only status is read back.
             */
            public static class MsgContent {

                public String money;
                public String code;
                public String status;
                public String time;

                @Override
                public String toString() {
                    // Printing a MsgContent yields its status, not the other fields.
                    return status;
                }
            }

            // msgContent holds a JSON object; returns its status field
            public String getMsgContent() {
                return new Gson().fromJson(msgContent, MsgContent.class).status;
            }
        }
    }

    private void getNetState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected or connecting, counts as offline and
        // clears isOk, so the next connection schedules the online title again.
        if (null == activeNetwork || !activeNetwork.isConnectedOrConnecting()) {
            isOk = false;
            mBinding.title.setText("消息(离线)");
            mBinding.scan.setVisibility(View.VISIBLE);
        } else {
            int type = activeNetwork.getType();
            // Only Wi-Fi and mobile networks count as online; any other network type falls to the
            // offline branch.
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE) {
                mBinding.title.setText("收取中");
                mBinding.scan.setVisibility(View.VISIBLE);
                if (!isOk) {
                    isOk = true;
                    // nextInt(10) gives 0 to 9, so the delay is 200 to 1100 in steps of 100; a
                    // draw of 3 gives 500.
                    int delay = new Random().nextInt(10) * 100 + 200;
                    // The receiving title and the scan view stay up until this runs, then the
                    // title switches to online and the scan view is hidden.
                    RxTool.delayToDo(delay, () -> {
                        mBinding.title.setText("消息(在线)");
                        mBinding.scan.setVisibility(View.GONE);
                    });
                }
            } else {
                mBinding.title.setText("消息(离线)");
                mBinding.scan.setVisibility(View.VISIBLE);
                isOk = false;
            }

        }

    }


    private void initBanner() {
        OkGo.<List<NoticeBean>>post(HttpConfig.getBaseApi() + "/api/param/noticList")
                .execute(new CallBackOption<List<NoticeBean>>() {
                }.unLoadBind(requireActivity())
                        .execute(list -> {
                            // The notice list from the response becomes the adapter's data, and
                            // the banner gets a loop time of 5000 before starting.
                            mBinding.banner
                                    .setLoopTime(5000)
                                    .setAdapter(new NoticeAdapter(list, requireActivity()))
                                    .start();
                        }));


    }

    @Override
    public void onResume() {
        // Registered here and unregistered in onPause, so connectivity events reach this screen
        // only while it is resumed; the calls must stay paired, since unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        requireContext().registerReceiver(netWorkStateReceiver, intentFilter);
        super.onResume();
        // Cleared on every resume so the next network check schedules the online title again, even
        // if it was shown before the pause.
        isOk = false;
        // The notice row's unread count and latest notice, fresh each time the tab shows.
        loadData();
    }

    @Override
    public void onPause() {
        // Counterpart of the registration in onResume.
        requireContext().unregisterReceiver(netWorkStateReceiver);
        super.onPause();
    }

    @Override
    protected void lazyLoadData() {

    }

    public void setContactMenu() {
        menu = new Menu(requireActivity(), mBinding.imgAdd);
        List<PopMenuAction> popMenuActions = new ArrayList<>(3);
        PopActionClickListener popActionClickListener = new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                PopMenuAction action = (PopMenuAction) data;
                // All three actions are named from string resources and matched against the same
                // resources, so names and matches stay in step.
                if (TextUtils.equals(action.getActionName(), getResources().getString(R.string.add_friend))) {
                    //添加通讯录好友
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isGroup", false);
                    TUIUtils.startActivity("AddMoreActivity", bundle);
                }
                if (TextUtils.equals(action.getActionName(), getResources().getString(R.string.add_group))) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("my_userId", UserInfo.getInstance().getMyUserId());
                    TUIUtils.startActivity("StartGroupChatActivity", bundle);
                }
                if (TextUtils.equals(action.getActionName(), getResources().getString(R.string.scan_data))) {
                    // The scanner opens only when the permission dialog is confirmed; the cancel
                    // callback does nothing here.
                    DialogUtils.showPermission(requireActivity(), 1, new DialogUtils.OnPermission() {
                        @Override
                        public void onSure(Dialog dialog) {
                            dialog.dismiss();
                            // Unlike the contacts screen's menu, no extras are passed to the
                            // scanner here.
                            RxActivityTool.skipActivity(requireActivity(), ScanCodeActivity.class);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });
                }
                // Hides the menu after every action, before any scan dialog is answered.
                menu.hide();
            }
        };
        // Insertion order sets the menu order: group, add friend, scan.
        PopMenuAction popMenuAction = new PopMenuAction();
        popMenuAction.setActionName(getResources().getString(R.string.add_group));
        popMenuAction.setIconResId(R.mipmap.icon_add_group_list);
        popMenuAction.setActionClickListener(popActionClickListener);
        popMenuActions.add(popMenuAction);
        PopMenuAction addFriendAction = new PopMenuAction();
        addFriendAction.setActionName(getResources().getString(R.string.add_friend));
        addFriendAction.setIconResId(R.mipmap.icon_add_friend);
        addFriendAction.setActionClickListener(popActionClickListener);
        popMenuActions.add(addFriendAction);
        PopMenuAction scanAction = new PopMenuAction();
        scanAction.setActionName(getResources().getString(R.string.scan_data));
        scanAction.setIconResId(R.mipmap.icon_scan_friend);
        scanAction.setActionClickListener(popActionClickListener);
        popMenuActions.add(scanAction);
        menu.setMenuAction(popMenuActions);
    }
}
