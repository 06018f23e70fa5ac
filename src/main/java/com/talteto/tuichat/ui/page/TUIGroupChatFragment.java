/*
 * Runs the group chat screen: it reads a GroupInfo from the fragment arguments, links the chat
 * view to a GroupChatPresenter, and handles taps on message items. Tapping a red packet asks the
 * server whether it was already claimed. The app then opens a details page, or shows a dialog
 * whose open button plays a frame animation and posts a claim; a successful claim sends a custom
 * status message and sets preference flags. Tapping an avatar checks the group's private-chat flag
 * and, when restricted, pages through the member list to decide whether to open the profile. The
 * presenter must be set before the view is created.
 */
package com.talteto.tuichat.ui.page;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.CardBean;
import com.talteto.tuichat.bean.ChatInfo;
import com.talteto.tuichat.bean.GroupInfo;
import com.talteto.tuichat.bean.RedPacketBean;
import com.talteto.tuichat.bean.RedPacketStatusBean;
import com.talteto.tuichat.bean.message.CardMessageBean;
import com.talteto.tuichat.bean.message.RedPacketMessageBean;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.bean.message.TextMessageBean;
import com.talteto.tuichat.presenter.GroupChatPresenter;
import com.talteto.tuichat.ui.interfaces.OnItemClickListener;
import com.talteto.tuichat.util.ChatMessageBuilder;
import com.talteto.tuichat.util.FrameAnimation;
import com.talteto.tuichat.util.TUIChatLog;
import com.talteto.tuicontact.TUIContactService;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.ui.pages.FriendProfileActivityCopy;
import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.bean.PackDetailsBean;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.talteto.tuicore.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxSPTool;
import com.tamsiree.rxkit.RxTextTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group chat fragment whose click handlers share the dialog, animation and lookup state held in
 * its fields.
 */
public class TUIGroupChatFragment extends TUIBaseChatFragment {
    private static final String TAG = TUIGroupChatFragment.class.getSimpleName();

    /**
     * Supplied through setPresenter; initView calls it without a null check, so it must be set
     * before onCreateView.
     */
    private GroupChatPresenter presenter;
    private GroupInfo groupInfo;
  /**
   * Written by the clickCard response callback and read there to get the relation code.
   */
  JSONObject jsonObject;
  /**
   * Set from the relation response and read by the nested user-info callback, so a later card tap
   * can overwrite it before an earlier lookup finishes.
   */
  private boolean isFriend;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "oncreate view " + this);
        // The base view is built first so that chatView exists before initView uses it.
        baseView = super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, or without a GroupInfo under "chatInfo", the bare view is returned
        // and initView never runs, so no click handling is wired.
        if (bundle == null) {
            return baseView;
        }
        groupInfo = (GroupInfo) bundle.getSerializable("chatInfo");
        if (groupInfo == null) {
            return baseView;
        }
        setChatViewInfo(groupInfo);
        initView();
        return baseView;
    }

    /**
     * Collects the ids of members whose role is above 200 across every page of one getRole lookup.
     */
    List<String> ids = new ArrayList<>();
    @Override
    protected void initView() {
        super.initView();
        // The presenter is attached to the view before it receives the group, so both refer to the
        // same GroupInfo.
        chatView.setPresenter(presenter);
        presenter.setGroupInfo(groupInfo);
        chatView.setChatInfo(groupInfo);
        chatView.getMessageLayout().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, TUIMessageBean messageInfo) {
                // Red packet messages get no long-press menu.
                if (messageInfo instanceof RedPacketMessageBean) {
                    return;
                }
                // The popup menu receives position minus one, the same offset used in
                // onTextSelected, together with this user's manager and owner flags.
                chatView.getMessageLayout().showItemPopMenu(position-1, messageInfo, view, isManager, isOwner);
            }

            @Override
            public void onRedPackClick(View view, int position, TUIMessageBean messageInfo) {

                // The cast assumes this callback fires only for red packet items; the packet
                // details come from the message's extra JSON.
                RedPacketMessageBean bean = (RedPacketMessageBean) messageInfo;
                RedPacketBean redPacketBean = new Gson().fromJson(bean.getExtra(), RedPacketBean.class);
                // Asks the server whether this user already took the packet. A non-zero code only
                // shows a toast; a reply after the chat has closed is dropped.
                OkGo.<String>post(HttpConfig.getBaseApi() + "/api/coin/coinPacketInfo")
                        .params("packetId", redPacketBean.getPackageId())
                        .params("userId", MyConstant.getMyUserId(requireContext())).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A reply that arrives after the fragment is detached is dropped, which
                        // keeps requireContext from being called without a host.
                        if (!isAdded()) return;
                        Gson gson = new Gson();
                        PackDetailsBean packDetailsBeans = gson.fromJson(response.body(), PackDetailsBean.class);
                        if (packDetailsBeans.getCode() != 0) {
                            RxToast.info("红包信息不存在");
                            return;
                        }
                        // A receive flag of 1 opens the details page, with the packet JSON under
                        // "id" and the sender avatar under "avg". Any other value opens the dialog
                        // in type 1 so that the open button shows.
                        if (packDetailsBeans.getData().getReceiveFlag() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", new Gson().toJson(redPacketBean));
                            bundle.putString("avg", messageInfo.getFaceUrl());
                            RxActivityTool.skipActivity(requireContext(), SendDetailsActivity.class, bundle);
                        } else {
                            // The dialog key joins the message id and the package id, for example
                            // message "m7" and packet "p3" give "m7-p3"; getRedPack stores a flag
                            // under it.
                            showRedDialog(1, redPacketBean, messageInfo.getFaceUrl(),   messageInfo.getId()+"-" + redPacketBean.getPackageId() );
                        }

                    }
                });


            }

            @Override
            public void onClickCard(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                //个人名片
               CardMessageBean  bean = (CardMessageBean) messageInfo;
                // The card's extra JSON supplies the user id whose relation and profile are looked
                // up.
                CardBean cardBean = new Gson().fromJson(bean.getExtra(), CardBean.class);
                clickCard(cardBean.getCardUserId());

            }

            @Override
            public void onUserIconClick(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                }

                // Group info is fetched again on each avatar tap, so a change to the private-chat
                // setting applies at once. An unsuccessful response does nothing.
                OkGo.<String>post(HttpConfig.GROUP_INFO)
                        .params("groupCode", groupInfo.getId())
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                if (response.isSuccessful()) {
                                    try {
                                        JSONObject object = new JSONObject(response.body());
                                        JSONObject parse = object.getJSONObject("data");
                                        // A privateChatFlag of 1 restricts profile access. The
                                        // member lookup then starts at seq 0, which clears the
                                        // collected ids first.
                                        boolean  restricted = parse.getInt("privateChatFlag") == 1;
                                        if (restricted){
                                            getRole(0l,messageInfo.getSender());
                                        }else {
                                            ChatInfo info = new ChatInfo();
                                            info.setId(messageInfo.getSender());
                                            Bundle bundle = new Bundle();
                                            bundle.putString("chatId", info.getId());
                                            TUICore.startActivity("FriendProfileActivityCopy", bundle);
                                        }

                                    } catch (JSONException e) {
                                        // A malformed body is only printed; the user gets no
                                        // feedback.
                                        e.printStackTrace();
                                    }
                                }

                            }

                        });

         }

            @Override
            public void onUserIconLongClick(View view, int position, TUIMessageBean messageInfo) {
                // Long-pressing an avatar inserts a mention built from the sender's nickname and
                // id into the input box.
                String sender = messageInfo.getV2TIMMessage().getSender();
                String nickName = messageInfo.getV2TIMMessage().getNickName();
                chatView.getInputLayout().addInputText(nickName, sender);
            }

            @Override
            public void onReEditRevokeMessage(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // Only a text message has its text put back into the input; other types are only
                // logged.
                int type = messageInfo.getMsgType();
                if (type == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    chatView.getInputLayout().appendText(messageInfo.getV2TIMMessage().getTextElem().getText());
                } else {
                    TUIChatLog.e(TAG, "error type: " + type);
                }
            }

            // Recall taps are ignored in this fragment.
            @Override
            public void onRecallClick(View view, int position, TUIMessageBean messageInfo) {

            }

            @Override
            public void onTextSelected(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo instanceof TextMessageBean) {
                    TUIChatLog.d(TAG, "chatfragment onTextSelected selectedText = "
                            + ((TextMessageBean) messageInfo).getSelectText());
                }
                // The item is marked as selected before the menu opens. The menu then gets the
                // same position-minus-one offset as a long press.
                chatView.getMessageLayout().setSelectedPosition(position);
                chatView.getMessageLayout().showItemPopMenu(position -1 , messageInfo, view, isManager, isOwner);
            }
        });
    }

    /**
     * When the last page arrives, the profile of sendId opens only if the logged-in user is among
     * the collected ids; otherwise a toast says private chat is disabled. For example, if page one
     * returns nextSeq 50 and page two returns 0, the method runs twice and decides once, after the
     * second page. An error on any page ends the lookup silently.
     */
    private void getRole(long seq, String sendId) {

        // Pages through all group members, starting at seq 0 and recursing with nextSeq until it
        // is 0. The decision is made only after the last page. ids is a field, emptied as a
        // lookup starts.
        if (seq == 0) ids.clear();
        V2TIMManager.getGroupManager().getGroupMemberList(groupInfo.getId(), V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL, seq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                for (V2TIMGroupMemberFullInfo member : v2TIMGroupMemberInfoResult.getMemberInfoList()) {
                    Log.d("yds",member.getRole()+"<________constant--->"+member.getUserID());
                    // Only members whose role value is greater than 200 count; the value 200
                    // itself is excluded.
                    if (member.getRole()>200){
                        Log.d("yds","constantId--->"+member.getUserID());
                        ids.add(member.getUserID());
                    }
                }
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    getRole(v2TIMGroupMemberInfoResult.getNextSeq(),sendId);
                } else {
                    Log.d("yds",ids.size()+"---constantId--->"+TUILogin.getLoginUser());
                    // Membership is tested against TUILogin.getLoginUser, not against the sender,
                    // so the rule depends on the viewer's role.
                    if (ids.contains(TUILogin.getLoginUser())){
                        ChatInfo info = new ChatInfo();
                        info.setId(sendId);
                        Bundle bundle = new Bundle();
                        bundle.putString("chatId", info.getId());
                        TUICore.startActivity("FriendProfileActivityCopy", bundle);
                    }else {
                        ToastUtil.toastLongMessage("当前群组禁止私聊");
                    }

                }
            }

            // A failed page leaves the user with neither a profile nor a toast.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }



    /**
     * Posts the card user as userCode and the current user as otherUserCode; a "data" value of 1
     * marks them as friends. It then loads the IM profile of that single user and opens the
     * profile activity with the resulting ContactItemBean.
     */
    private void clickCard(String userId) {

        OkGo.<String>post(HttpConfig.getBaseApi() + "/api/group/userRelation")
                .params("userCode", userId).params("otherUserCode", TUILogin.getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {

                             jsonObject = new JSONObject(response.body());
                             // Any data value other than 1, including a missing-friend code, is
                             // treated as not a friend; a missing "data" key throws and is only
                             // printed.
                             isFriend = jsonObject.getInt("data") == 1;
                            List<String> userIds = new ArrayList<>();
                            userIds.add(userId);

                            V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                                @Override
                                public void onError(int code, String desc) {
                                    // An IM lookup error is shown as a toast even if the fragment
                                    // has been detached.
                                    RxToast.info(desc);
                                }

                                @Override
                                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                    // The profile is not opened once the fragment has left its
                                    // activity, since requireContext would throw.
                                    if (!isAdded()) return;

                                    List<ContactItemBean> beans = new ArrayList<>();
                                    for (V2TIMUserFullInfo userFullInfo : v2TIMUserFullInfos) {
                                        ContactItemBean bean = new ContactItemBean();
                                        bean.setNickName(userFullInfo.getNickName());
                                        bean.setId(userFullInfo.getUserID());
                                        bean.setAvatarUrl(userFullInfo.getFaceUrl());
                                        bean.setSignature(userFullInfo.getSelfSignature());
                                        bean.setFriend(isFriend);
                                        beans.add(bean);
                                    }
                                    // An empty result list opens nothing; with several results
                                    // only the first is used.
                                    if (beans.size() > 0) {
                                        Intent intent = new Intent(requireContext(), FriendProfileActivityCopy.class);
                                        // NEW_TASK is required because the activity is started
                                        // from the application context rather than from an
                                        // activity.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("content", beans.get(0));
                                        TUIContactService.getAppContext().startActivity(intent);
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });


    }

    /**
     * Type 1 shows the open button and type 2 shows the details link; any other value shows
     * neither, and this fragment only passes 1. The dialog goes into a field so that getRedPack
     * and the close button can dismiss it.
     */
    private void showRedDialog(int type, RedPacketBean redPacketBean, String avatarUrl,  String key) {

        View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_red_show_dialog, null);
        dialog = new Dialog(requireContext(), R.style.Dialog_FS);
        dialog.setContentView(view);
        dialog.show();

        ShapeableImageView ivAvatar = view.findViewById(R.id.iv_avatar);
        Glide.with(requireContext()).load(avatarUrl).into(ivAvatar);

        ImageView iv_close = view.findViewById(R.id.iv_close);
        // Closing stops the frame animation before dismissing, so a running animation does not
        // keep updating the hidden image.
        iv_close.setOnClickListener(view1 -> {
            stopAnim();
            dialog.dismiss();
        });

        TextView tvName = view.findViewById(R.id.tv_name);
        // The title is the sender name enlarged 1.2 times, then a new line, then the packet
        // message. If a target user id is set, the message is replaced by that user's name
        // followed by the exclusive-packet text.
        RxTextTool.getBuilder("")
                .append(redPacketBean.getFromUserName()).setProportion(1.2f)
                .append("\n")
                .append(RxDataTool.isEmpty(redPacketBean.getToUserId()) ? redPacketBean.getMsg() : redPacketBean.getToUserName() + "的专属红包").into(tvName);

        TextView tv_msg = view.findViewById(R.id.tv_msg);

        // The price follows a currency sign and is scaled 1.2 times, so a price of 8.8 shows as
        // "¥8.8".
        RxTextTool.getBuilder("¥").append(redPacketBean.getPrice() + "").setProportion(1.2f).into(tv_msg);

        ImageView ivOpen = view.findViewById(R.id.iv_open);
        TextView tvToDetails = view.findViewById(R.id.tv_toDetails);

        ivOpen.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tvToDetails.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

        // Each tap restarts the animation and sends another claim request, because the button
        // stays enabled while the request is pending.
        ivOpen.setOnClickListener(view1 -> {
            startAnim(ivOpen);
            getRedPack(redPacketBean, key, avatarUrl);
        });

        // Dismisses the dialog, then opens the details page with the same "id" and "avg" extras
        // used elsewhere.
        tvToDetails.setOnClickListener(view1 -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("id", new Gson().toJson(redPacketBean));
            bundle.putString("avg", avatarUrl);
            RxActivityTool.skipActivity(requireContext(), SendDetailsActivity.class, bundle);
        });
    }


    /**
     * Claims the packet. Any successful HTTP response stops the animation and dismisses the
     * dialog, including ones with a non-zero code; an HTTP failure leaves the dialog open with the
     * animation still running. A reply after the chat has closed is dropped.
     */
    private void getRedPack(RedPacketBean redPacketBean, String key, String avatarUrl) {

        OkGo.<String>post(HttpConfig.RECEIVE_PACK)
                .params("packetId", redPacketBean.getPackageId())
                .params("userId", MyConstant.getMyUserId(requireContext()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            Gson gson = new Gson();
                            HttpData data = gson.fromJson(response.body(), HttpData.class);
                            // With a non-zero code, the user sees a toast only when the code is
                            // 500. Three server messages are matched by exact text. For the
                            // exhausted and expired messages the key flag is set and the details
                            // page opens. For the exclusive-to-another-user message the flag is
                            // only set. Any other message just closes the dialog.
                            if (data.getCode() != 0) {
                                if (data.getCode() == 500) {
                                    RxToast.error(data.getMsg());
                                }
                                if ("来晚了,红包已被领完".equals(data.getMsg())) {
                                    RxSPTool.putBoolean(requireContext(), key, true);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", new Gson().toJson(redPacketBean));
                                    bundle.putString("avg", avatarUrl);
                                    RxActivityTool.skipActivity(requireContext(), SendDetailsActivity.class, bundle);
                                }
                                if ("专属红包，您不能领取！".equals(data.getMsg())) {
                                    RxSPTool.putBoolean(requireContext(), key, true);
                                }
                                if ("来晚了,红包已过期".equals(data.getMsg())) {
                                    RxSPTool.putBoolean(requireContext(), key,  true);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", new Gson().toJson(redPacketBean));
                                    bundle.putString("avg", avatarUrl);
                                    RxActivityTool.skipActivity(requireContext(), SendDetailsActivity.class, bundle);
                                }
                            } else {
                                // A successful claim sets the key flag, announces the claim in the
                                // chat, sets a second flag, and opens the details page.
                                RxSPTool.putBoolean(requireContext(), key, true);
                                    RedPacketStatusBean status = new RedPacketStatusBean();
                                    status.setFinish(false);
                                status.setPackeOwnerName(redPacketBean.getFromUserName());
                                status.setPackOwnerID(redPacketBean.getFromUserId());
                                status.setPackGetName(TUILogin.getNickName());
                                status.setPackGetID(TUILogin.getUserId());
                                    // The custom message carries the status JSON with the packet
                                    // owner and the claimer, an empty description and empty data
                                    // bytes. It goes through the input layout's message handler.
                                    TUIMessageBean customMessage = ChatMessageBuilder.buildCustomMessage(new Gson().toJson(status), "", "".getBytes());
                                        chatView.getInputLayout().getmMessageHandler().sendMessage(customMessage);
                                // This key uses the login user instead of the message id: user
                                // "u1" and packet "p3" give "u1-p3". It is written with
                                // getContext, not requireContext.
                                RxSPTool.putBoolean(getContext(), V2TIMManager.getInstance().getLoginUser() + "-" + redPacketBean.getPackageId(), true);

                                Bundle bundle = new Bundle();
                                    bundle.putString("id", new Gson().toJson(redPacketBean));
                                    bundle.putString("avg", avatarUrl);
                                    RxActivityTool.skipActivity(requireContext(), SendDetailsActivity.class, bundle);





                            }
                            // Both branches end here, so every successful HTTP response stops the
                            // animation and closes the dialog.
                            stopAnim();
                            dialog.dismiss();
                        }


                    }
                });


    }

    /**
     * Holds the open red packet dialog; each showRedDialog call replaces it.
     */
    private Dialog dialog;
    /**
     * Holds the running frame animation, or null when none is running; startAnim and stopAnim keep
     * at most one alive.
     */
    private FrameAnimation mFrameAnimation;

    /**
     * Thirteen frames, passed in this order to FrameAnimation; packet7 appears twice in a row and
     * packet4 appears again near the end.
     */
    private int[] mImgResIds = new int[]{ R.drawable.icon_open_red_packet1,
            R.drawable.icon_open_red_packet2,
            R.drawable.icon_open_red_packet3,
            R.drawable.icon_open_red_packet4,
            R.drawable.icon_open_red_packet5,
            R.drawable.icon_open_red_packet6,
            R.drawable.icon_open_red_packet7,
            R.drawable.icon_open_red_packet7,
            R.drawable.icon_open_red_packet8,
            R.drawable.icon_open_red_packet9,
            R.drawable.icon_open_red_packet4,
            R.drawable.icon_open_red_packet10,
            R.drawable.icon_open_red_packet11};


    @Override
    public void startAnim(ImageView mIvOpen) {
        stopAnim();
        mFrameAnimation = new FrameAnimation(mIvOpen, mImgResIds, 125, false);
        mFrameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
            @Override
            public void onAnimationStart() {
                Log.i("", "start");

            }

            @Override
            public void onAnimationEnd() {
                Log.i("", "end");


            }

            @Override
            public void onAnimationRepeat() {
                Log.i("", "repeat");
            }

            @Override
            public void onAnimationPause() {

                mIvOpen.setBackgroundResource(R.drawable.icon_open_red_packet1);
            }
        });
    }

    @Override
    public void stopAnim() {
        if (mFrameAnimation != null) {
            mFrameAnimation.release();
            mFrameAnimation = null;
        }

    }


    /**
     * Must be called before the fragment's view is created, since initView passes this presenter
     * on and calls it directly.
     */
    public void setPresenter(GroupChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public GroupChatPresenter getPresenter() {
        return presenter;
    }

    @Override
    public ChatInfo getChatInfo() {
        return groupInfo;
    }
}
