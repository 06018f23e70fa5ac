/*
 * Ties a chat screen's parts together. initDefault finds the child views and wires the forward
 * actions and the send path; setPresenter then hands the message adapter to the presenter;
 * setChatInfo fills the title and asks the presenter for messages and the draft. The calls must
 * come in that order. Picking mode swaps the input for the forward bar, and forwarded messages
 * leave through the ForwardSelectActivityListener the host sets.
 */
package com.talteto.tuichat.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.ChatInfo;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.presenter.ChatPresenter;
import com.talteto.tuichat.presenter.GroupChatPresenter;
import com.talteto.tuichat.ui.view.input.InputView;
import com.talteto.tuichat.ui.view.message.MessageAdapter;
import com.talteto.tuichat.ui.view.message.MessageRecyclerView;
import com.talteto.tuichat.util.TUIChatUtils;
import com.talteto.tuicore.TUICore;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.talteto.tuicore.util.ToastUtil;

import java.util.Collections;
import java.util.List;

/**
 * A chat screen: title bar, the group's pending join requests (for its owner and admins), the
 * messages and the input, or while messages are picked, the bar that forwards them.
 */
public class ChatView extends LinearLayout {
    private TitleBarLayout titleBar;
    private TextView applyLayout;
    private MessageRecyclerView messageLayout;
    private InputView inputView;
    private View forwardBar;
    /**
     * One adapter for the view's whole life: the presenter fills it, the recycler shows it, and
     * picking mode marks rows in it.
     */
    private final MessageAdapter adapter = new MessageAdapter();
    private ChatPresenter presenter;
    private ChatInfo chatInfo;
    private ForwardSelectActivityListener forwardSelectActivityListener;

    /**
     * The host implements this to open the target picker; forwardMode is ChatPresenter's
     * one-by-one or merge constant.
     */
    public interface ForwardSelectActivityListener {
        void onStartForwardSelectActivity(int forwardMode, List<TUIMessageBean> msgInfos);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the inflated children, so it runs once the layout exists and before setPresenter and
     * setChatInfo, which use the views found here.
     */
    public void initDefault() {
        titleBar = findViewById(R.id.chat_title_bar);
        applyLayout = findViewById(R.id.chat_group_apply_layout);
        messageLayout = findViewById(R.id.chat_message_layout);
        inputView = findViewById(R.id.chat_input_layout);
        messageLayout.setAdapter(adapter);
        forwardBar = findViewById(R.id.forward_bar);
        // The first action forwards a single message one by one at once; the second starts picking
        // with that message.
        messageLayout.setForwardActions(msg -> forwardSelectActivityListener.onStartForwardSelectActivity(
                ChatPresenter.FORWARD_MODE_ONE_BY_ONE, Collections.singletonList(msg)), this::pick);
        findViewById(R.id.forward_one_by_one).setOnClickListener(v -> forwardPicked(ChatPresenter.FORWARD_MODE_ONE_BY_ONE));
        findViewById(R.id.forward_merge).setOnClickListener(v -> forwardPicked(ChatPresenter.FORWARD_MODE_MERGE));
        findViewById(R.id.forward_cancel).setOnClickListener(v -> pick(null));
        // The presenter field is read when a message is sent, not now, so setPresenter may come
        // after this. A send failure shows its error text.
        inputView.setMessageHandler(msg -> presenter.sendMessage(msg, new IUIKitCallback<TUIMessageBean>() {
            @Override
            public void onSuccess(TUIMessageBean data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        }));
    }

    /** Starts picking messages from first, with the forward bar in the input's place; null stops. */
    private void pick(TUIMessageBean first) {
        adapter.setPicking(first);
        forwardBar.setVisibility(first == null ? GONE : VISIBLE);
        inputView.setVisibility(first == null ? VISIBLE : GONE);
    }

    private void forwardPicked(int forwardMode) {
        List<TUIMessageBean> msgs = adapter.getPicked();
        // With nothing picked, picking mode stays on and only a toast shows.
        if (msgs.isEmpty()) {
            ToastUtil.toastShortMessage("请选择消息");
            return;
        }
        // The picks are already held in msgs, so picking mode ends and the input returns before
        // the target picker opens.
        pick(null);
        forwardSelectActivityListener.onStartForwardSelectActivity(forwardMode, msgs);
    }

    public void setPresenter(ChatPresenter presenter) {
        this.presenter = presenter;
        // The presenter is given this view's adapter to fill with the chat's messages.
        presenter.setMessageListAdapter(adapter);
        messageLayout.setPresenter(presenter);
    }

    /** Shows the chat and loads its newest messages and its draft; the title's right button opens
     *  the other user's profile or the group's info. */
    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        // One flag chooses the icon, the bundle key ("group_id" or "chatId") and the screen the
        // right button opens.
        boolean group = TUIChatUtils.isGroupChat(chatInfo.getType());
        titleBar.setTitle(chatInfo.getChatName(), ITitleBarLayout.Position.MIDDLE);
        titleBar.getRightIcon().setImageResource(group ? R.mipmap.icon_add_group_list : R.mipmap.icon_user_head);
        titleBar.setOnRightClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(group ? "group_id" : "chatId", chatInfo.getId());
            TUICore.startActivity(group ? "GroupInfoActivity" : "FriendProfileActivityCopy", bundle);
        });
        inputView.setChatInfo(chatInfo, presenter);
        presenter.loadMessage();
        // A stored draft is appended after whatever the field already holds.
        presenter.loadDraft(inputView::appendText);
    }

    public void loadApplyList() {
        // Does nothing for a one-to-one presenter. The count comes back through the presenter's
        // callback; on an error nothing is called, so the bar stays as it was.
        if (!(presenter instanceof GroupChatPresenter)) {
            return;
        }
        ((GroupChatPresenter) presenter).loadApplyList(count -> {
            // For example, 3 pending requests show the bar reading "3条入群申请，点击处理", and 0 hides it.
            applyLayout.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            applyLayout.setText(count + "条入群申请，点击处理");
            // Set again on every load; a tap opens the request screen for this group.
            applyLayout.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("group_id", chatInfo.getId());
                TUICore.startActivity("GroupApplyManagerActivity", bundle);
            });
        });
    }

    public void exitChat() {
        presenter.exitChat();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageRecyclerView getMessageLayout() {
        return messageLayout;
    }

    public InputView getInputLayout() {
        return inputView;
    }

    public void setForwardSelectActivityListener(ForwardSelectActivityListener listener) {
        forwardSelectActivityListener = listener;
    }
}
