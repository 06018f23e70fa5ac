/*
 * Turns the user's input into outgoing messages. Every message built here (text, card, saved item
 * or red packet) goes to the MessageHandler the chat view sets, not straight to the presenter. The
 * card, saved-message and red-packet screens answer through a static callback set just before each
 * screen starts. setChatInfo must run before a red packet or a draft is used, because it stores
 * the chat id, the group flag and the presenter.
 */
package com.talteto.tuichat.ui.view.input;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.ChatInfo;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.presenter.ChatPresenter;
import com.talteto.tuichat.ui.CollectActivity;
import com.talteto.tuichat.ui.page.SendRedPackageActivity;
import com.talteto.tuichat.ui.page.ShareCardActivity;
import com.talteto.tuichat.util.ChatMessageBuilder;
import com.talteto.tuichat.util.TUIChatUtils;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.talteto.tuicore.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * The chat's input: a text field, its send button and the "more" panel (red packets in coins or
 * cash, a contact card, a saved message), and below them a space the height of the soft keyboard.
 * In a group, typing "@" asks for the members to mention.
 */
public class InputView extends LinearLayout {
    private EditText input;
    private View moreGroups;
    private View view_input;
    private ChatPresenter presenter;
    /**
     * Set by setChatInfo. It gates the "@" member picker and is passed to the red-packet screen as
     * "flag".
     */
    private boolean group;
    private String chatId;
    private MessageHandler mMessageHandler;
    private OnStartActivityListener startActivityListener;

    public interface MessageHandler {
        void sendMessage(TUIMessageBean msg);
    }

    public interface OnStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        input = findViewById(R.id.chat_message_input);
        view_input = findViewById(R.id.view_input);
        findViewById(R.id.send_btn).setOnClickListener(v -> {
            String text = input.getText().toString();
            // Text that is blank after trimming is not sent; otherwise the untrimmed text goes out
            // and the field is cleared.
            if (!text.trim().isEmpty()) {
                mMessageHandler.sendMessage(ChatMessageBuilder.buildTextMessage(text));
                input.setText("");
            }
        });
        moreGroups = findViewById(R.id.more_groups);
        // Each tap toggles the more panel between open and shut.
        findViewById(R.id.more_btn).setOnClickListener(v ->
                moreGroups.setVisibility(moreGroups.getVisibility() == VISIBLE ? GONE : VISIBLE));
        findViewById(R.id.red_coin).setOnClickListener(v -> sendRedPacket(1));
        findViewById(R.id.red_cash).setOnClickListener(v -> sendRedPacket(2));
        findViewById(R.id.more_card).setOnClickListener(v -> {
            // The callback is registered before the screen opens, so it is already in place when
            // the picked card's JSON comes back and is sent as a custom message payload.
            ShareCardActivity.setmCallBack(picked(card -> mMessageHandler.sendMessage(ChatMessageBuilder.buildCustomMessage(card, "", null))));
            open(ShareCardActivity.class);
        });
        findViewById(R.id.more_collect).setOnClickListener(v -> {
            CollectActivity.setmCallBack(picked(this::sendCollect));
            open(CollectActivity.class);
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means exactly one character was inserted at start. If that character
                // is '@', the chat is a group and a listener is set, the member picker opens.
                // Deleting text or inserting several characters at once does not trigger it.
                if (group && count == 1 && s.charAt(start) == '@' && startActivityListener != null) {
                    startActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void open(Class<?> screen) {
        getContext().startActivity(new Intent(getContext(), screen));
    }

    /** A picker's answer (JSON), handed to send; the panel closes. */
    private IUIKitCallback<String> picked(Consumer<String> send) {
        // On success the more panel closes before the message is built; an error only shows its
        // text in a toast.
        return new IUIKitCallback<String>() {
            @Override
            public void onSuccess(String json) {
                moreGroups.setVisibility(GONE);
                send.accept(json);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        };
    }

    /** A saved text goes as a text; a saved image is fetched from its URL and goes as an image. */
    private void sendCollect(String json) {
        CollectActivity.ConnectBean.RowsBean row = new Gson().fromJson(json, CollectActivity.ConnectBean.RowsBean.class);
        // collectType 1 is a saved text whose collectInfo is the text itself; any other type is
        // treated as an image URL.
        if (row.collectType == 1) {
            mMessageHandler.sendMessage(ChatMessageBuilder.buildTextMessage(row.collectInfo));
            return;
        }
        // The image is downloaded into the app's cache directory under the URL's last path
        // segment; for example, a URL ending in /pic.png is saved as cache/pic.png. The image
        // message is then built from that local path.
        OkGo.<File>get(row.collectInfo).execute(new FileCallback(getContext().getCacheDir().getPath(), Uri.parse(row.collectInfo).getLastPathSegment()) {
            @Override
            public void onSuccess(Response<File> response) {
                mMessageHandler.sendMessage(ChatMessageBuilder.buildImageMessage(response.body().getPath()));
            }

            @Override
            public void onError(Response<File> response) {
                ToastUtil.toastShortMessage("图片下载失败");
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo, ChatPresenter presenter) {
        this.presenter = presenter;
        // Stores what the red-packet and draft calls read later; ChatView calls this from its own
        // setChatInfo.
        group = TUIChatUtils.isGroupChat(chatInfo.getType());
        chatId = chatInfo.getId();
    }

    /** Opens the red-packet screen (index 1 coins, 2 cash); the packet it returns is sent here. */
    private void sendRedPacket(int index) {
        SendRedPackageActivity.setmCallBack(new IUIKitCallback<Object>() {
            @Override
            public void onSuccess(Object packet) {
                // The red-packet screen hands the packet back as a String, which becomes a custom
                // message payload.
                mMessageHandler.sendMessage(ChatMessageBuilder.buildCustomMessage((String) packet, "", "".getBytes()));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        // The screen receives the chat id as "id", the kind (1 or 2) as "index" and the group flag
        // as "flag".
        getContext().startActivity(new Intent(getContext(), SendRedPackageActivity.class)
                .putExtra("id", chatId).putExtra("index", index).putExtra("flag", group));
    }

    public void appendText(String text) {
        input.append(text);
    }

    /** Mentions one member (after a long press on the avatar). */
    public void addInputText(String nickName, String userId) {
        // Appends "@name " at the end of the field, with a space closing the mention.
        input.append("@" + nickName + " ");
    }

    /** Mentions the members picked after an "@" was typed. */
    public void updateInputText(ArrayList<String> names, ArrayList<String> ids) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            // The first name gets no "@" because the typed "@" already stands before it. Names [A,
            // B] append "A @B ", so a trailing typed "@" becomes "@A @B ".
            text.append(i == 0 ? "" : "@").append(names.get(i)).append(' ');
        }
        input.append(text);
    }

    /** Keeps the text typed as the conversation's draft. */
    public void setDraft() {
        // Saves the whole field, blank or not; this needs the presenter that setChatInfo stores.
        presenter.setDraft(input.getText().toString());
    }

    public View getView_input() {
        return view_input;
    }

    public void setStartActivityListener(OnStartActivityListener listener) {
        startActivityListener = listener;
    }

    public MessageHandler getmMessageHandler() {
        return mMessageHandler;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }
}
