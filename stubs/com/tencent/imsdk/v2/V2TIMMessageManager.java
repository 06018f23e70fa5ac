// Stand-in for the Tencent IM SDK's V2TIMMessageManager: makes (text, custom, image, merged, forwarded),
// sends, lists, revokes, deletes and marks read the logged-in user's messages (Store.im); listeners hear
// of messages from others and of revokes.
package com.tencent.imsdk.v2;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_MUTED = 10017;
    static final int ERR_REVOKE_TIME_LIMIT = 20016;
    /** Seconds after sending in which a message may be revoked. */
    static final int REVOKE_LIMIT = 120;

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
        synchronized (Store.get()) {
            Store.get().im.addListener(this::onMessage);
        }
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.textElem = new V2TIMTextElem();
        msg.textElem.text = text;
        return msg;
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        // description and extension are dropped in this stub, while the SDK keeps both on the
        // custom element.
        V2TIMMessage msg = new V2TIMMessage();
        msg.customElem = new V2TIMCustomElem();
        msg.customElem.data = data;
        return msg;
    }

    /** An image message of the picture in the file at imagePath; sending uploads it. */
    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.imageElem = new V2TIMImageElem();
        msg.imageElem.path = imagePath;
        return msg;
    }

    /** A merged record of the messages, shown by its title and abstractList. */
    public V2TIMMessage createMergerMessage(List<V2TIMMessage> messageList, String title, List<String> abstractList, String compatibleText) {
        // messageList and compatibleText are ignored here, so the merged record keeps only its
        // title and abstracts, unlike the SDK, which keeps the merged messages and the fallback
        // text.
        V2TIMMessage msg = new V2TIMMessage();
        msg.mergerElem = new V2TIMMergerElem();
        msg.mergerElem.title = title;
        msg.mergerElem.abstractList = new ArrayList<>(abstractList);
        return msg;
    }

    /** A new message with the content of message, to send elsewhere. */
    public V2TIMMessage createForwardMessage(V2TIMMessage message) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.textElem = message.textElem;
        msg.customElem = message.customElem;
        msg.imageElem = message.imageElem;
        msg.mergerElem = message.mergerElem;
        return msg;
    }

    /**
     * Sends to a user (groupID null) or a group the user is in and is not muted in; msg gets its id,
     * sender and time.
     */
    public String sendMessage(V2TIMMessage msg, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // priority, onlineUserOnly and offlinePushInfo are ignored and callback.onProgress is
        // never called in this stub, whereas the SDK applies these options and reports upload
        // progress while sending image messages.
        Store st = Store.get();
        synchronized (st) {
            String me = V2TIMManager.loginUser(st, callback);
            if (me == null) return null;
            ImData.Group g = groupID == null ? null : st.im.groups.get(groupID);
            if (groupID == null ? receiver == null || st.userByCode(receiver) == null : g == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
                return null;
            }
            ImData.Member member = g == null ? null : st.im.member(g, me);
            if (g != null && member == null) {
                V2TIMManager.error(callback, ERR_NOT_MEMBER, "not a group member");
                return null;
            }
            if (member != null && member.muted()) {
                V2TIMManager.error(callback, ERR_MUTED, "muted in this group");
                return null;
            }
            String image = msg.imageElem == null ? null
                    : msg.imageElem.imageList.isEmpty() ? upload(st, msg.imageElem.path) : msg.imageElem.imageList.get(0).url;
            if (msg.imageElem != null && image == null) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
                return null;
            }
            ImData.Msg m = st.im.send(me, receiver, groupID, x -> {
                x.image = image;
                x.text = msg.textElem == null ? null : msg.textElem.text;
                x.data = msg.customElem == null ? null : new String(msg.customElem.data, StandardCharsets.UTF_8);
                x.title = msg.mergerElem == null ? null : msg.mergerElem.title;
                x.abstracts = msg.mergerElem == null ? null : msg.mergerElem.abstractList;
            });
            V2TIMMessage sent = V2TIMMessage.of(st, m);
            msg.imageElem = sent.imageElem;
            msg.msgID = sent.msgID;
            msg.sender = sent.sender;
            msg.nickName = sent.nickName;
            msg.faceUrl = sent.faceUrl;
            msg.userID = sent.userID;
            msg.groupID = sent.groupID;
            msg.timestamp = sent.timestamp;
            msg.self = true;
            msg.status = sent.status;
        }
        V2TIMManager.onMain(() -> callback.onSuccess(msg));
        return msg.msgID;
    }

    /** Stores the file on the server; its URL, or null when it cannot be read. */
    private static String upload(Store st, String path) {
        try {
            File file = new File(path);
            return st.putFile("im_" + st.im.msgs.size() + "_" + file.getName(), Files.readAllBytes(file.toPath()),
                    URLConnection.guessContentTypeFromName(file.getName()));
        } catch (Exception e) {
            return null;
        }
    }

    /** Up to count messages with userID before lastMsg (null: the newest), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        Store st = Store.get();
        List<V2TIMMessage> list = new ArrayList<>();
        synchronized (st) {
            String me = V2TIMManager.loginUser(st, callback);
            if (me == null) return;
            int before = lastMsg == null ? Integer.MAX_VALUE : Integer.parseInt(lastMsg.msgID);
            for (int i = st.im.msgs.size() - 1; i >= 0 && list.size() < count; i--) {
                ImData.Msg m = st.im.msgs.get(i);
                if (m.seq < before && st.im.visibleTo(m, me) && m.conversationID(me).equals(conversationID)) {
                    list.add(V2TIMMessage.of(st, m));
                }
            }
        }
        V2TIMManager.onMain(() -> callback.onSuccess(list));
    }

    /** The sender may revoke within REVOKE_LIMIT seconds; a group's owner and admins, any message. */
    public void revokeMessage(V2TIMMessage msg, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            String me = st.imLoginUser;
            ImData.Msg m = msg == null ? null : st.im.msg(msg.msgID);
            if (me == null || m == null || m.revoked) {
                V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
                return;
            }
            ImData.Member member = m.groupID == null ? null : st.im.member(st.im.groups.get(m.groupID), me);
            if (member == null || member.role < 300) {
                if (!m.sender.equals(me)) {
                    V2TIMManager.error(callback, ERR_NOT_MEMBER, "permission denied");
                    return;
                }
                if (System.currentTimeMillis() / 1000 - m.timestamp > REVOKE_LIMIT) {
                    V2TIMManager.error(callback, ERR_REVOKE_TIME_LIMIT, "revoke time limit exceeded");
                    return;
                }
            }
            st.im.revoke(m);
            msg.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        }
        V2TIMManager.success(callback);
    }

    /** Deletes the messages for the logged-in user only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            String me = V2TIMManager.loginUser(st, callback);
            if (me == null) return;
            for (V2TIMMessage msg : messages) {
                ImData.Msg m = st.im.msg(msg.msgID);
                if (m != null && m.deletedFor.add(me)) {
                    V2TIMManager.getConversationManager().changed(st, me, m.conversationID(me), false);
                }
            }
        }
        V2TIMManager.success(callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            String me = V2TIMManager.loginUser(st, callback);
            if (me == null) return;
            if (!st.im.msgs.isEmpty() && st.im.unread(me, conversationID) > 0) {
                st.im.read.put(me + "|" + conversationID, st.im.msgs.get(st.im.msgs.size() - 1).seq);
                V2TIMManager.getConversationManager().changed(st, me, conversationID, false);
            }
        }
        V2TIMManager.success(callback);
    }

    /** Runs on the sender's thread holding the Store lock. */
    private void onMessage(ImData.Msg m) {
        Store st = Store.get();
        String me = st.imLoginUser;
        if (me == null || !st.im.visibleTo(m, me) || (!m.revoked && m.sender.equals(me))) return;
        V2TIMMessage msg = V2TIMMessage.of(st, m);
        boolean revoked = m.revoked;
        List<V2TIMAdvancedMsgListener> told = new ArrayList<>(listeners);
        V2TIMManager.onMain(() -> {
            for (V2TIMAdvancedMsgListener l : told) {
                if (revoked) l.onRecvMessageRevoked(msg.msgID);
                else l.onRecvNewMessage(msg);
            }
        });
    }
}
