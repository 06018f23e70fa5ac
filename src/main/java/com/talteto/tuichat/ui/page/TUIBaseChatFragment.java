/*
 * Hosts a chat screen and connects its message list, input bar and title bar to actions: opening
 * profiles, starting calls, forwarding messages, picking group members to mention and claiming red
 * packets. Taps on message items go through one OnItemClickListener into calls to the app's HTTP
 * backend or to the IM SDK, and their callbacks open activities, show a dialog or send a follow-up
 * message. Fields carry state between steps: the forward mode and messages wait for
 * onActivityResult, the red-packet methods share the dialog and animation, and setChatViewInfo
 * fills the manager and owner flags asynchronously. getChatInfo and getPresenter return null here,
 * and onResume and onPause check for that before using them. A layout listener is added to the
 * activity window in onViewCreated and removed in onDestroy, and it sizes an input placeholder to
 * the soft keyboard height.
 */
package com.talteto.tuichat.ui.page;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.CardBean;
import com.talteto.tuichat.bean.ChatInfo;
import com.talteto.tuichat.bean.GroupInfo;
import com.talteto.tuichat.bean.RedPacketBean;
import com.talteto.tuichat.bean.RedPacketStatusBean;
import com.talteto.tuichat.bean.message.CallingMessageBean;
import com.talteto.tuichat.bean.message.CardMessageBean;
import com.talteto.tuichat.bean.message.RedPacketMessageBean;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.bean.message.TextMessageBean;
import com.talteto.tuichat.component.AudioPlayer;
import com.talteto.tuichat.presenter.ChatPresenter;
import com.talteto.tuichat.ui.interfaces.OnItemClickListener;
import com.talteto.tuichat.ui.view.ChatView;
import com.talteto.tuichat.ui.view.input.InputView;
import com.talteto.tuichat.util.ChatMessageBuilder;
import com.talteto.tuichat.util.FrameAnimation;
import com.talteto.tuichat.util.TUIChatLog;
import com.talteto.tuichat.util.TUIChatUtils;
import com.talteto.tuicontact.TUIContactService;
import com.talteto.tuicontact.bean.ContactItemBean;
import com.talteto.tuicontact.ui.pages.FriendProfileActivityCopy;
import com.talteto.tuicore.TUIConfig;
import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.bean.PackDetailsBean;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.fragments.BaseFragment;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for chat fragments; initView looks up chat_layout inside baseView, so it only works after
 * onCreateView has inflated it, and the click handlers below all rely on chatView being set by it.
 */
public class TUIBaseChatFragment extends BaseFragment {

    private static final String TAG = TUIBaseChatFragment.class.getSimpleName();


    protected ChatView chatView;

    protected TitleBarLayout titleBar;

    protected View baseView;


    /**
     * Forward mode from the last forward request, kept until the selection activity returns under
     * request code 101.
     */
    private int mForwardMode;

    /**
     * Messages chosen for forwarding; when this is null or empty, onActivityResult forwards
     * nothing.
     */
    private List<TUIMessageBean> mForwardSelectMsgInfos = null;

    /**
     * Group set by setChatViewInfo; its id drives the manager and owner lookups.
     */
    private GroupInfo groupInfo;

    /**
     * Last parsed reply from the user-relation request in clickCard, replaced on each card tap.
     */
    JSONObject jsonObject;


    /**
     * Frame images for the opening animation on the red-packet button, handed to FrameAnimation in
     * array order by startAnim.
     */
    private int[] mImgResIds = {R.drawable.icon_open_red_packet1, R.drawable.icon_open_red_packet2, R.drawable.icon_open_red_packet3,
            R.drawable.icon_open_red_packet4, R.drawable.icon_open_red_packet5, R.drawable.icon_open_red_packet6,
            R.drawable.icon_open_red_packet7, R.drawable.icon_open_red_packet7, R.drawable.icon_open_red_packet8,
            R.drawable.icon_open_red_packet9, R.drawable.icon_open_red_packet4, R.drawable.icon_open_red_packet10,
            R.drawable.icon_open_red_packet11};
    /**
     * Current red-packet dialog; each showRedDialog call replaces it, and the close button and
     * getRedPack dismiss whichever one it holds at that moment.
     */
    private Dialog dialog;
    /**
     * Running animation or null; stopAnim releases it and clears the field, and startAnim calls
     * stopAnim first so only one is held at a time.
     */
    private FrameAnimation mFrameAnimation;
    /**
     * Friend flag from the last user-relation reply, copied into every contact built in clickCard.
     */
    private boolean isFriend;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TUIChatLog.i(TAG, "oncreate view " + this);
        // attachToRoot false leaves adding the view to the container to the fragment framework;
        // the same view is returned whether or not arguments were given.
        baseView = inflater.inflate(R.layout.chat_fragment, container, false);
        if (getArguments() == null) {
            return baseView;
        }
        return baseView;
    }

    protected void initView() {
        chatView = baseView.findViewById(R.id.chat_layout);
        chatView.initDefault();
        titleBar = chatView.getTitleBar();

        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens the home screen by its registered name and then finishes the hosting
                // activity.
                TUICore.startActivity("HomeActivity", new Bundle());
                getActivity().finish();
            }
        });

        chatView.setForwardSelectActivityListener(new ChatView.ForwardSelectActivityListener() {
            @Override
            public void onStartForwardSelectActivity(int forwardMode, List<TUIMessageBean> msgInfos) {
                // Mode and messages are stored before launching because the picker's result only
                // carries the chosen conversations; onActivityResult pairs the two under request
                // code 101.
                mForwardMode = forwardMode;
                mForwardSelectMsgInfos = msgInfos;
                Bundle bundle = new Bundle();
                bundle.putInt("forward_mode", forwardMode);
                TUICore.startActivity(TUIBaseChatFragment.this, "TUIForwardSelectActivity", bundle, 101);
            }
        });


        chatView.getMessageLayout().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, TUIMessageBean messageInfo) {
                TUIChatLog.d(TAG, "chatfragment onTextSelected selectedText = " + messageInfo.getMsgType());
                // Red-packet messages get no pop menu on long press. Every other type shows it
                // with the current manager and owner flags, which stay false until the group
                // lookups reply.
                if (messageInfo instanceof RedPacketMessageBean) {
                    return;
                }
                chatView.getMessageLayout()
                        .showItemPopMenu(position - 1, messageInfo, view, isManager, isOwner);
            }

            @Override
            public void onRedPackClick(View view, int position, TUIMessageBean messageInfo) {
                RedPacketMessageBean redPacketMessageBean = (RedPacketMessageBean) messageInfo;
                // The packet's details are stored as JSON in the message extra; the package id
                // read from it is the key for the info request.
                RedPacketBean redPacketBean = new Gson().fromJson(redPacketMessageBean.getExtra(), RedPacketBean.class);

                // Asks the server whether this user already took the packet. receiveFlag 1 opens
                // the details page directly; any other flag opens the dialog as type 1 (open
                // button shown), keyed by message id and package id, e.g. message "m1" and package
                // "p9" give "m1-p9".
                OkGo.<String>post(HttpConfig.getBaseApi() + "/api/coin/coinPacketInfo")
                        .params("packetId", redPacketBean.getPackageId())
                        .params("userId", MyConstant.getMyUserId(requireContext()))
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // A reply after the chat has closed is dropped.
                                if (!isAdded()) return;
                                PackDetailsBean packDetailsBean = new Gson().fromJson(response.body(), PackDetailsBean.class);
                                // A non-zero code only shows a toast.
                                if (packDetailsBean.getCode() != 0) {
                                    RxToast.info("红包信息不存在");
                                } else {
                                    if (packDetailsBean.getData().getReceiveFlag() == 1) {
                                        Bundle bundle = new Bundle();
                                        // The details page gets the whole packet serialized back
                                        // to JSON under "id" and the sender's avatar URL under
                                        // "avg".
                                        bundle.putString("id", new Gson().toJson(redPacketBean));
                                        bundle.putString("avg", messageInfo.getFaceUrl());
                                        RxActivityTool.skipActivity(requireContext(), SendDetailsActivity.class, bundle);
                                    } else {
                                        showRedDialog(1, redPacketBean, messageInfo.getFaceUrl(), messageInfo.getId() + "-" + redPacketBean.getPackageId());
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onUserIconClick(View view, int position, TUIMessageBean messageInfo) {
                if (null == messageInfo) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Any avatar tap opens the profile page for the message's sender id.
                bundle.putString("chatId", messageInfo.getSender());
                TUICore.startActivity("FriendProfileActivityCopy", bundle);
            }

            @Override
            public void onUserIconLongClick(View view, int position, TUIMessageBean messageInfo) {

            }

            @Override
            public void onReEditRevokeMessage(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                }

                int type = messageInfo.getMsgType();
                // Only a text message has a text element to put back into the input. Other types
                // are logged.
                if (type == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    chatView.getInputLayout().appendText(messageInfo.getV2TIMMessage().getTextElem().getText());
                } else {
                    TUIChatLog.e(TAG, "error type: " + type);
                }
            }

            @Override
            public void onRecallClick(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                }

                // The message must be a CallingMessageBean or the cast throws. Call type 2 maps to
                // "video" and 1 to "audio"; any other value sends an empty type string. The call
                // goes only to the message's user id, through the "call" method of
                // TUICallingService.
                int mCallType = ((CallingMessageBean) messageInfo).getCallType();
                String type = "";
                if (mCallType == 2) {
                    type = "video";
                } else if (mCallType == 1) {
                    type = "audio";
                }
                Map<String, Object> param = new HashMap<>();
                param.put("userIDs", new String[]{messageInfo.getUserId()});
                param.put("type", type);
                TUICore.callService("TUICallingService", "call", param);
            }

            @Override
            public void onClickCard(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // The cast needs a CardMessageBean; the card's extra JSON supplies the user id
                // that clickCard looks up.
                CardMessageBean cardMessageBean = (CardMessageBean) messageInfo;
                CardBean cardBean = new Gson().fromJson(cardMessageBean.getExtra(), CardBean.class);
                clickCard(cardBean.getCardUserId());
            }

            @Override
            public void onTextSelected(View view, int position, TUIMessageBean messageInfo) {
                if (messageInfo instanceof TextMessageBean) {
                    TUIChatLog.d(TAG, "chatfragment onTextSelected selectedText = " + ((TextMessageBean) messageInfo).getSelectText());
                }
                // Selection is recorded at the adapter position, while the pop menu gets position
                // minus one, the same offset used in onMessageLongClick.
                chatView.getMessageLayout().setSelectedPosition(position);
                chatView.getMessageLayout()
                        .showItemPopMenu(position - 1, messageInfo, view, isManager, isOwner);
            }
        });
        chatView.getInputLayout().setStartActivityListener(new InputView.OnStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                Bundle bundle = new Bundle();
                // getChatInfo must be non-null here; its id is passed as group_id, and the picker
                // replies under request code 1, which onActivityResult handles.
                bundle.putString("group_id", getChatInfo().getId());
                TUICore.startActivity(TUIBaseChatFragment.this, "SearchPpActivity", bundle, 1);
            }
        });
    }

    /**
     * Opens a profile in two steps: the backend relation check sets isFriend (data equal to 1),
     * then the IM SDK supplies nickname, avatar and signature for the same user.
     */
    private void clickCard(String mCardUserId) {

        OkGo.<String>post(HttpConfig.getBaseApi() + "/api/group/userRelation")
                .params("userCode", mCardUserId)
                .params("otherUserCode", TUILogin.getUserId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A body that is not JSON, or that lacks an integer "data", lands in the
                        // catch, and no profile is opened.
                        try {
                            jsonObject = new JSONObject(response.body());
                            isFriend = jsonObject.getInt("data") == 1;

                            List<String> ids = new ArrayList<>();
                            ids.add(mCardUserId);
                            V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                                @Override
                                public void onSuccess(List<V2TIMUserFullInfo> infoList) {
                                    // If the fragment was detached while waiting, nothing is
                                    // opened, because requireContext would throw.
                                    if (!isAdded()) return;
                                    List<ContactItemBean> contactItemBeanList = new ArrayList<>();

                                    for (V2TIMUserFullInfo v2TIMUserFullInfo : infoList) {
                                        ContactItemBean contactItemBean = new ContactItemBean();
                                        contactItemBean.setNickName(v2TIMUserFullInfo.getNickName());
                                        contactItemBean.setId(v2TIMUserFullInfo.getUserID());
                                        contactItemBean.setAvatarUrl(v2TIMUserFullInfo.getFaceUrl());
                                        contactItemBean.setSignature(v2TIMUserFullInfo.getSelfSignature());
                                        contactItemBean.setFriend(isFriend);

                                        contactItemBeanList.add(contactItemBean);
                                    }

                                    // Only the first profile is passed on; an empty list opens
                                    // nothing.
                                    if (contactItemBeanList.size() > 0) {
                                        Intent intent = new Intent(requireContext(), FriendProfileActivityCopy.class);
                                        // The activity is started from the application context
                                        // rather than an activity, which needs the new-task flag.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("content", contactItemBeanList.get(0));
                                        TUIContactService.getAppContext().startActivity(intent);
                                    }
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    // An SDK failure only shows its description as a toast.
                                    RxToast.info(desc);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Builds a full-screen dialog for one packet. Type 1 shows the open button and hides the
     * details link, type 2 does the reverse, and any other value hides both. key goes on to
     * getRedPack, which uses it to mark the packet as handled.
     */
    private void showRedDialog(int type, RedPacketBean redPacketBean, String faceUrl, String key) {
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_red_show_dialog, null);

        dialog = new Dialog(requireContext(), R.style.Dialog_FS);
        dialog.setContentView(view);
        dialog.show();

        ShapeableImageView shapeableImageView = view.findViewById(R.id.iv_avatar);

        Glide.with(requireContext()).load(faceUrl).into(shapeableImageView);

        ImageView iv_close = view.findViewById(R.id.iv_close);
        // Closing stops the animation before dismissing, so the animation is released together
        // with the dialog.
        iv_close.setOnClickListener(v -> {
            stopAnim();
            dialog.dismiss();
        });


        TextView tv_name = view.findViewById(R.id.tv_name);
        // The name line shows the sender's name at 1.2 times the size, then on a second line
        // either the packet message, when no target user id is set, or the target user's name
        // followed by the exclusive-packet label.
        RxTextTool.getBuilder("")
                .append(redPacketBean.getFromUserName()).setProportion(1.2f)
                .append("\n")
                .append(RxDataTool.isEmpty(redPacketBean.getToUserId()) ? redPacketBean.getMsg() : redPacketBean.getToUserName() + "的专属红包")
                .into(tv_name);

        TextView tv_msg = view.findViewById(R.id.tv_msg);
        // Amount text is the currency sign followed by the price at 1.2 times the size.
        RxTextTool.getBuilder("¥")
                .append(redPacketBean.getPrice() + "").setProportion(1.2f).into(tv_msg);


        ImageView iv_open = view.findViewById(R.id.iv_open);
        TextView tv_toDetails = view.findViewById(R.id.tv_toDetails);

        iv_open.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        tv_toDetails.setVisibility(type == 2 ? View.VISIBLE : View.GONE);

        iv_open.setOnClickListener(v -> {

            // A tap starts the animation and the claim together; the animation keeps running until
            // getRedPack's reply stops it.
            startAnim(iv_open);

            getRedPack(redPacketBean, key, faceUrl);
        });

        tv_toDetails.setOnClickListener(v -> {
            // The details link dismisses the dialog first, then opens the same details page with
            // the packet JSON and the avatar.
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("id", new Gson().toJson(redPacketBean));
            bundle.putString("avg", faceUrl);
            RxActivityTool.skipActivity(requireContext(), SendDetailsActivity.class, bundle);
        });
    }


    private void getRedPack(RedPacketBean redPacketBean, String key, String faceUrl) {
        // Claims the red packet. Each branch that reaches a final state writes the per-message key
        // to preferences, so the packet is marked as handled on this device. The dialog is
        // dismissed, and the animation stopped, only when the HTTP response itself succeeded.
        // After a failed HTTP call it stays open with the animation running. A reply after the
        // chat has closed is dropped.
        OkGo.<String>post(HttpConfig.RECEIVE_PACK).params("packetId", redPacketBean.getPackageId())
                .params("userId", MyConstant.getMyUserId(requireContext())).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            HttpData httpData = new Gson().fromJson(response.body(), HttpData.class);

                            // A non-zero code is matched against three exact server messages. Two
                            // of them also open the details page, one only marks the key, and any
                            // other message just closes the dialog below.
                            if (httpData.getCode() != 0) {
                                if ("来晚了,红包已被领完".equals(httpData.getMsg())) {
                                    RxSPTool.putBoolean(requireContext(), key, true);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", new Gson().toJson(redPacketBean));
                                    bundle.putString("avg", faceUrl);
                                    RxActivityTool.skipActivity(requireContext(), SendDetailsActivity.class, bundle);
                                }
                                if ("专属红包，您不能领取！".equals(httpData.getMsg())) {
                                    RxSPTool.putBoolean(requireContext(), key, true);
                                }
                                if ("来晚了,红包已过期".equals(httpData.getMsg())) {
                                    RxSPTool.putBoolean(requireContext(), key, true);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", new Gson().toJson(redPacketBean));
                                    bundle.putString("avg", faceUrl);
                                    RxActivityTool.skipActivity(requireContext(), SendDetailsActivity.class, bundle);
                                }
                            } else {
                                // The claim succeeded: the key is marked, then the chat is told of
                                // the claim with a custom status message naming the packet owner
                                // and the current user.
                                RxSPTool.putBoolean(requireContext(), key, true);

                                RedPacketStatusBean redPacketStatusBean = new RedPacketStatusBean();
                                redPacketStatusBean.setFinish(false);
                                redPacketStatusBean.setPackeOwnerName(redPacketBean.getFromUserName());
                                redPacketStatusBean.setPackOwnerID(redPacketBean.getFromUserId());
                                redPacketStatusBean.setPackGetName(TUILogin.getNickName());
                                redPacketStatusBean.setPackGetID(TUILogin.getUserId());


                                // The status bean travels as custom message JSON with an empty
                                // description and empty extension data, sent through the input
                                // layout's message handler.
                                TUIMessageBean redPacketStatusMessage = ChatMessageBuilder.buildCustomMessage(new Gson().toJson(redPacketStatusBean), "", "".getBytes());
                                chatView.getInputLayout().getmMessageHandler().sendMessage(redPacketStatusMessage);

                                // A second preference flag is keyed by login user and package id,
                                // e.g. "u1-p9", separate from the per-message key.
                                RxSPTool.putBoolean(getContext(), V2TIMManager.getInstance().getLoginUser() + "-" + redPacketBean.getPackageId(), true);

                                Bundle bundle = new Bundle();
                                bundle.putString("id", new Gson().toJson(redPacketBean));
                                bundle.putString("avg", faceUrl);
                                RxActivityTool.skipActivity(requireContext(), SendDetailsActivity.class, bundle);
                            }
                            // Reached for every reply with a successful HTTP status, whatever its
                            // code.
                            stopAnim();
                            dialog.dismiss();

                        }
                    }
                });
    }

    public void startAnim(ImageView iv_open) {
        stopAnim();
        // Each call builds a fresh FrameAnimation over mImgResIds on the given image view, passing
        // 125 and false as its further constructor arguments.
        mFrameAnimation = new FrameAnimation(iv_open, mImgResIds, 125, false);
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
                // On pause the button shows the first frame again.
                iv_open.setBackgroundResource(R.drawable.icon_open_red_packet1);
            }
        });
    }

    public void stopAnim() {
        if (mFrameAnimation != null) {
            // Releasing before clearing the field means a later startAnim or stopAnim never
            // touches an animation that was already released.
            mFrameAnimation.release();
            mFrameAnimation = null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 3 comes from the group member picker; its selected user ids and
        // name cards go to the input layout together.
        if (requestCode == 1 && resultCode == 3) {
            ArrayList<String> userIds = data.getStringArrayListExtra("user_id_select");
            ArrayList<String> nameCards =
                    data.getStringArrayListExtra("user_namecard_select");
            chatView.getInputLayout().updateInputText(nameCards, userIds);
        } else if (requestCode == 101 && resultCode == 101) {
            if (data == null) {
                return;
            }
            if (mForwardSelectMsgInfos == null || mForwardSelectMsgInfos.isEmpty()) {
                return;
            }
            // Maps each chosen conversation id to whether it is a group.
            HashMap<String, Boolean> chatsMap = (HashMap<String, Boolean>) data.getSerializableExtra("forward_select_conversation_key");
            if (chatsMap == null || chatsMap.isEmpty()) {
                return;
            }
            // One forward per chosen conversation. A null getChatInfo returns from the whole
            // method, so no later conversation is forwarded either.
            for (Map.Entry<String, Boolean> item : chatsMap.entrySet()) {
                boolean isGroup = item.getValue();
                String conversationId = item.getKey();
                ChatInfo info = getChatInfo();
                if (info == null) {
                    return;
                }
                String currentComments = "";
                // The comment text names the source chat: group chats use forward_chats;
                // one-to-one chats join the own name (nickname, else login user), and_text, the
                // peer name (chat name, else id) and forward_chats_c2c.
                if (TUIChatUtils.isGroupChat(info.getType())) {
                    currentComments = getString(R.string.forward_chats);
                } else {
                    String selfNickName = TUIConfig.getSelfNickName();
                    if (TextUtils.isEmpty(selfNickName)) {
                        selfNickName = TUILogin.getLoginUser();
                    }
                    String nickName = TextUtils.isEmpty(getChatInfo().getChatName()) ? getChatInfo().getId() : getChatInfo().getChatName();
                    currentComments =
                            selfNickName + getString(R.string.and_text) + nickName + getString(R.string.forward_chats_c2c);
                }

                // Marks whether the target is the chat on screen, by comparing ids.
                boolean isCurrentChat = (conversationId != null && conversationId.equals(info.getId()));
                getPresenter().forwardMessage(mForwardSelectMsgInfos, isGroup, conversationId, currentComments,
                        mForwardMode, isCurrentChat, new IUIKitCallback() {
                            // The outcome is only logged.
                            @Override
                            public void onSuccess(Object data) {
                                TUIChatLog.v(TAG, "sendMessage onSuccess:");
                            }

                            @Override
                            public void onError(String module, int code, String desc) {
                                TUIChatLog.v(TAG, "sendMessage fail:" + code + "=" + desc);
                            }
                        });
            }
        }
    }

    /**
     * Returns null here; onResume, the member picker and the forward loop read it, and onResume
     * skips the apply list when it is null.
     */
    public ChatInfo getChatInfo() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the presenter's chat as shown; onPause sets it back to false.
        if (getPresenter() != null) {
            getPresenter().setChatFragmentShow(true);
        }
        if (getChatInfo() != null) {
            chatView.loadApplyList();
        }
    }

    /**
     * Visible window height from the first layout pass, 0 until then; the listener treats it as
     * the height with the keyboard closed.
     */
    private int mWindowHeight = 0;
    /**
     * Runs on every global layout of the activity window. After the first pass it compares the
     * visible height with the stored one: e.g. stored 2000 and visible 1200 gives a placeholder
     * 800 high and shows it, while equal heights hide it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        Rect r = new Rect();
        //获取当前界面可视部分
        this.requireActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取可视部分的高度
        int screenHeight = r.height();
        //首次回调时记录窗口高度
        if (mWindowHeight == 0) {
            mWindowHeight = screenHeight;
        } else {
            //两次窗口高度相减，就是软键盘高度
            if (mWindowHeight != screenHeight) {
                int softInputHeight = mWindowHeight - screenHeight;
                View view_input = null;
                if (chatView != null && chatView.getInputLayout().getView_input() != null) {
                    view_input = chatView.getInputLayout().getView_input();
                    //改变高度
                    ViewGroup.LayoutParams layoutParams = view_input.getLayoutParams();
                    layoutParams.height = softInputHeight;
                    view_input.setLayoutParams(layoutParams);
                    //显示view
                    if (view_input.getVisibility() != View.VISIBLE) {
                        view_input.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (chatView != null && chatView.getInputLayout().getView_input() != null) {
                    chatView.getInputLayout().getView_input().setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener watches the activity's decor view rather than this fragment's view, so it
        // sees the window shrink when the keyboard opens; onDestroy removes the same instance from
        // the same observer.
        ViewTreeObserver observer = this.requireActivity().getWindow().getDecorView().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (chatView != null) {
            if (chatView.getInputLayout() != null) {
                // Unsent input is saved as a draft on leaving, and any playing audio is stopped
                // after it.
                chatView.getInputLayout().setDraft();
            }
            if (getPresenter() != null) {
                getPresenter().setChatFragmentShow(false);
            }
        }
        AudioPlayer.getInstance().stopPlay();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatView != null) {
            // Leaves the chat, then unregisters the layout listener added in onViewCreated.
            chatView.exitChat();
        }
        ViewTreeObserver observer = this.requireActivity().getWindow().getDecorView().getViewTreeObserver();
        observer.removeOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * Returns null here; onResume and onPause check for null, while onActivityResult calls
     * forwardMessage on the result directly.
     */
    public ChatPresenter getPresenter() {
        return null;
    }

    /**
     * Role flags passed to every item pop menu; checkManager and checkOwner set them
     * asynchronously, and they stay false until a reply arrives.
     */
    public boolean isManager = false;
    public boolean isOwner = false;

    /**
     * groupInfo must be non-null. Both queries start at once and may finish in either order, each
     * writing only its own flag.
     */
    public void setChatViewInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
        checkManager(this.groupInfo.getId());
        checkOwner(this.groupInfo.getId());
    }

    /**
     * Lists group members by role starting at sequence 0 and sets isManager only when the login
     * user's id is among those returned; an error is only logged and leaves the flag as it was.
     */
    private void checkManager(String id) {
        // 2: admin member filter
        V2TIMManager.getGroupManager().getGroupMemberList(id, 2, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<String> ids = new ArrayList<>();
                for (V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo : v2TIMGroupMemberInfoResult.getMemberInfoList()) {
                    ids.add(v2TIMGroupMemberFullInfo.getUserID());
                }
                if (ids.contains(V2TIMManager.getInstance().getLoginUser())) {
                    isManager = true;
                } else {
                    isManager = false;
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("yds", "-----///////" + desc);
            }
        });
    }

    /**
     * Only the first returned member is compared with the login user; an empty list or an error
     * leaves isOwner unchanged.
     */
    private void checkOwner(String id) {
        // 1: owner member filter
        V2TIMManager.getGroupManager().getGroupMemberList(id, 1, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                Log.d("dwz", "====拉取成功");
                if (v2TIMGroupMemberInfoResult.getMemberInfoList().size() == 0) {
                    return;
                }
                if (V2TIMManager.getInstance().getLoginUser().equals(v2TIMGroupMemberInfoResult.getMemberInfoList().get(0).getUserID())) {
                    isOwner = true;
                } else {
                    isOwner = false;
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("dwz", "====" + desc);
            }
        });
    }
}
