/*
 * Keeps the open chat's messages in a list, oldest first, and tells the message adapter after
 * every change. setChatInfo must come first: it sets the chat and registers the listener for new
 * and revoked messages, which exitChat removes. The adapter must also be set before any load or
 * arrival, because every path calls it. History arrives in pages of PAGE from before the oldest
 * message held, while sent, received and forwarded-here messages are appended at the end.
 */
package com.talteto.tuichat.presenter;

import com.talteto.tuichat.bean.ChatInfo;
import com.talteto.tuichat.bean.message.CardMessageBean;
import com.talteto.tuichat.bean.message.ImageMessageBean;
import com.talteto.tuichat.bean.message.MergeMessageBean;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.bean.message.TextMessageBean;
import com.talteto.tuichat.ui.interfaces.IMessageAdapter;
import com.talteto.tuichat.util.ChatMessageBuilder;
import com.talteto.tuichat.util.TUIChatUtils;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;
import com.talteto.tuicore.util.ErrorMessageConverter;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * A chat's messages from the IM service: the history a page at a time, what is sent and what arrives,
 * revoke, delete, read and the draft. The message list is told of each change.
 */
public class ChatPresenter {
    /**
     * Passed as the module tag of every error reported to callers.
     */
    private static final String TAG = "ChatPresenter";
    /**
     * Page size of history requests; a shorter page means the start of the chat has been reached.
     */
    static final int PAGE = 20;
    public static final int FORWARD_MODE_ONE_BY_ONE = 0;
    public static final int FORWARD_MODE_MERGE = 1;

    protected ChatInfo chatInfo;
    private IMessageAdapter messageListAdapter;
    private final List<TUIMessageBean> messages = new ArrayList<>();
    private boolean chatFragmentShow;
    /**
     * loading stops a second history request while one is running, and noMore stops all further
     * requests once a short page has come back.
     */
    private boolean loading;
    private boolean noMore;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // A group message counts if its group ID is this chat's ID. A one-to-one message
            // counts only if it has no group and its user ID is this chat's ID, so that user's
            // group messages stay out of the private chat.
            boolean thisChat = isGroup() ? chatInfo.getId().equals(msg.getGroupID())
                    : msg.getGroupID() == null && chatInfo.getId().equals(msg.getUserID());
            // Messages the builder does not turn into a bean are dropped.
            TUIMessageBean bean = thisChat ? ChatMessageBuilder.buildMessage(msg) : null;
            if (bean != null) {
                add(bean);
                if (chatFragmentShow) {
                    markRead();
                }
            }
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            // Every held bean with that ID is marked; revoking a message that was never loaded
            // changes nothing.
            for (TUIMessageBean bean : messages) {
                if (bean.getId().equals(msgID)) {
                    revoked(bean);
                }
            }
        }
    };

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void setMessageListAdapter(IMessageAdapter adapter) {
        messageListAdapter = adapter;
    }

    private boolean isGroup() {
        return TUIChatUtils.isGroupChat(chatInfo.getType());
    }

    private String conversationID() {
        // For chat ID 123 this gives "c2c_123" or "group_123", the conversation ID used by the
        // draft calls.
        return (isGroup() ? "group_" : "c2c_") + chatInfo.getId();
    }

    /** Loads the page before the oldest message shown; false when there is none or one is loading. */
    public boolean loadMessage() {
        if (loading || noMore) {
            return false;
        }
        loading = true;
        // The oldest held message anchors the next page, and null asks for the newest page.
        V2TIMMessage last = messages.isEmpty() ? null : messages.get(0).getV2TIMMessage();
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> page) {
                loading = false;
                // A page of 12 with PAGE 20 sets noMore, so no further request is sent.
                noMore = page.size() < PAGE;
                List<TUIMessageBean> older = new ArrayList<>();
                for (V2TIMMessage msg : page) {
                    TUIMessageBean bean = ChatMessageBuilder.buildMessage(msg);
                    if (bean != null) {
                        older.add(bean);
                    }
                }
                // Reversed so the page runs oldest first, like the list it is placed in front of.
                Collections.reverse(older);
                messages.addAll(0, older);
                messageListAdapter.onDataSourceChanged(messages);
                // Only the first load, which has no anchor, scrolls to the end.
                if (last == null) {
                    messageListAdapter.onScrollToEnd();
                }
            }

            @Override
            public void onError(int code, String desc) {
                loading = false;
                // loading is cleared so a later call can retry; noMore keeps its value.
                messageListAdapter.onDataSourceChanged(messages);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), PAGE, last, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), PAGE, last, callback);
        }
        return true;
    }

    private void add(TUIMessageBean bean) {
        messages.add(bean);
        messageListAdapter.onDataSourceChanged(messages);
        messageListAdapter.onScrollToEnd();
    }

    private void revoked(TUIMessageBean bean) {
        bean.setRevoked(true);
        messageListAdapter.onViewNeedRefresh(0, bean);
    }

    public void sendMessage(TUIMessageBean message, IUIKitCallback<TUIMessageBean> callback) {
        // The bean joins the list only after the service confirms the send. On failure the
        // callback gets the converted error and the list stays unchanged.
        send(message.getV2TIMMessage(), isGroup(), chatInfo.getId(), callback, sent -> {
            add(message);
            callback.onSuccess(message);
        });
    }

    private static void send(V2TIMMessage msg, boolean group, String id, IUIKitCallback<?> callback, Consumer<V2TIMMessage> onSent) {
        // A message goes either to a user (receiver) or to a group (groupID), with the other
        // argument null. It is sent with priority 0, not limited to online users, and with no
        // offline push info.
        V2TIMManager.getMessageManager().sendMessage(msg, group ? null : id, group ? id : null, 0, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        onSent.accept(sent);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(TAG, code, ErrorMessageConverter.convertIMError(code, desc));
                    }
                });
    }

    public void revokeMessage(TUIMessageBean message, IUIKitCallback<Object> callback) {
        // The list entry is marked revoked only after the service accepts the revoke.
        V2TIMManager.getMessageManager().revokeMessage(message.getV2TIMMessage(), callback(callback, () -> revoked(message)));
    }

    public void deleteMessage(TUIMessageBean message, IUIKitCallback<Object> callback) {
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(message.getV2TIMMessage()), callback(callback, () -> {
            messages.remove(message);
            messageListAdapter.onDataSourceChanged(messages);
        }));
    }

    /**
     * Runs the local step before callback.onSuccess, so the list already shows the change when the
     * caller hears of success.
     */
    private static V2TIMCallback callback(IUIKitCallback<Object> callback, Runnable onSuccess) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                onSuccess.run();
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(TAG, code, ErrorMessageConverter.convertIMError(code, desc));
            }
        };
    }

    private void markRead() {
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }

    /** A shown chat has its messages read as they come. */
    public void setChatFragmentShow(boolean show) {
        chatFragmentShow = show;
        // Showing the chat marks all of it read at once; later arrivals are marked in
        // onRecvNewMessage.
        if (show) {
            markRead();
        }
    }

    public void loadDraft(Consumer<String> draft) {
        V2TIMManager.getConversationManager().getConversation(conversationID(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                // Nothing is reported when there is no draft or when the lookup fails.
                if (conversation.getDraftText() != null) {
                    draft.accept(conversation.getDraftText());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void setDraft(String text) {
        V2TIMManager.getConversationManager().setConversationDraft(conversationID(), text, null);
    }

    public void exitChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
    }

    /** Sends to the conversation (a user's or a group's id) a copy of each message, one by one, or
     *  in FORWARD_MODE_MERGE one record of them all, titled comments. */
    public void forwardMessage(List<TUIMessageBean> messageInfoList, boolean isGroup, String conversationId, String comments,
                               int forwardMode, boolean isCurrentChat, IUIKitCallback callback) {
        List<V2TIMMessage> copies = new ArrayList<>();
        List<V2TIMMessage> originals = new ArrayList<>();
        List<String> abstracts = new ArrayList<>();
        for (TUIMessageBean bean : messageInfoList) {
            copies.add(V2TIMManager.getMessageManager().createForwardMessage(bean.getV2TIMMessage()));
            originals.add(bean.getV2TIMMessage());
            // Only the first three messages get a line in the record's abstract, in the form
            // "nick：summary".
            if (abstracts.size() < 3) {
                abstracts.add(bean.getNickName() + "：" + summary(bean));
            }
        }
        if (forwardMode == FORWARD_MODE_MERGE) {
            // In merge mode the per-message copies are replaced by one merger message built from
            // the originals. Its compatible text is the fixed label shown for merged records.
            copies = Collections.singletonList(V2TIMManager.getMessageManager().createMergerMessage(originals, comments, abstracts, "[聊天记录]"));
        }
        for (V2TIMMessage msg : copies) {
            // Each copy reports its own result, so in one-by-one mode the callback hears once per
            // message, for errors as well as successes.
            send(msg, isGroup, conversationId, callback, sent -> {
                if (isCurrentChat) {
                    // The sent message is added to this list only when the target is the open
                    // chat.
                    add(ChatMessageBuilder.buildMessage(sent));
                }
                callback.onSuccess(sent);
            });
        }
    }

    /** A message as a line of a merged record, or the Messages tab's row, shows it; bean is null for a custom message of no known kind. */
    public static String summary(TUIMessageBean bean) {
        // Anything other than text, image, card or merge, including tips, red packets, calls and
        // null, gets the generic label. Only text shows its own content.
        return bean instanceof TextMessageBean ? bean.getExtra() : bean instanceof ImageMessageBean ? "[图片]"
                : bean instanceof CardMessageBean ? "[名片]" : bean instanceof MergeMessageBean ? "[聊天记录]" : "[消息]";
    }
}
