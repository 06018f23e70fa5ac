// Stand-in for the Tencent IM SDK's V2TIMConversationManager: the logged-in user's conversations, made
// from the messages in Store.im, newest first, with their drafts; listeners hear of each message that
// reaches the user and of each change of a conversation's unread count, draft or messages.
package com.tencent.imsdk.v2;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.backend.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();
    private boolean connected;

    public void addConversationListener(V2TIMConversationListener listener) {
        Store st = Store.get();
        synchronized (st) {
            if (!connected) {
                connected = true;
                st.im.addListener(this::onMessage);
            }
        }
        listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** Conversations from index nextSeq on, count at a time. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        Store st = Store.get();
        V2TIMConversationResult r = new V2TIMConversationResult();
        synchronized (st) {
            if (V2TIMManager.loginUser(st, callback) == null) return;
            List<V2TIMConversation> all = conversations(st, st.imLoginUser);
            int end = (int) Math.min(all.size(), nextSeq + count);
            r.conversationList.addAll(all.subList((int) Math.min(nextSeq, end), end));
            r.nextSeq = end;
            r.finished = end >= all.size();
        }
        V2TIMManager.onMain(() -> callback.onSuccess(r));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        Store st = Store.get();
        synchronized (st) {
            if (V2TIMManager.loginUser(st, callback) == null) return;
            for (V2TIMConversation c : conversations(st, st.imLoginUser)) {
                if (c.conversationID.equals(conversationID)) {
                    V2TIMManager.onMain(() -> callback.onSuccess(c));
                    return;
                }
            }
        }
        V2TIMManager.error(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "conversation not found");
    }

    /** Keeps the draft (an empty one removes it). */
    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        Store st = Store.get();
        synchronized (st) {
            String me = V2TIMManager.loginUser(st, callback);
            if (me == null) return;
            String key = me + "|" + conversationID;
            String old = st.im.drafts.get(key);
            if (draftText == null || draftText.isEmpty()) st.im.drafts.remove(key);
            else st.im.drafts.put(key, draftText);
            if (!String.valueOf(old).equals(String.valueOf(st.im.drafts.get(key)))) changed(st, me, conversationID, false);
        }
        V2TIMManager.success(callback);
    }

    /** Runs on the sender's thread holding the Store lock. */
    private void onMessage(ImData.Msg m) {
        Store st = Store.get();
        String me = st.imLoginUser;
        if (me == null || !st.im.visibleTo(m, me)) return;
        String id = m.conversationID(me);
        boolean first = true;
        for (ImData.Msg other : st.im.msgs) {
            if (other != m && st.im.visibleTo(other, me) && other.conversationID(me).equals(id)) first = false;
        }
        changed(st, me, id, first);
    }

    /** Tells the listeners of the conversation's new state; called holding the Store lock. */
    void changed(Store st, String me, String id, boolean isNew) {
        List<V2TIMConversation> list = new ArrayList<>();
        for (V2TIMConversation c : conversations(st, me)) if (c.conversationID.equals(id)) list.add(c);
        V2TIMManager.onMain(() -> {
            for (V2TIMConversationListener l : listeners) {
                if (isNew) l.onNewConversation(list);
                else l.onConversationChanged(list);
            }
        });
    }

    private static List<V2TIMConversation> conversations(Store st, String me) {
        Map<String, ImData.Msg> last = new LinkedHashMap<>();
        for (ImData.Msg m : st.im.msgs) {
            if (st.im.visibleTo(m, me)) last.put(m.conversationID(me), m);
        }
        List<V2TIMConversation> list = new ArrayList<>();
        for (Map.Entry<String, ImData.Msg> e : last.entrySet()) {
            ImData.Msg m = e.getValue();
            V2TIMConversation c = new V2TIMConversation();
            c.conversationID = e.getKey();
            if (m.groupID != null) {
                ImData.Group g = st.im.groups.get(m.groupID);
                c.type = V2TIMConversation.V2TIM_GROUP;
                c.groupID = g.groupID;
                c.showName = g.groupName;
                c.faceUrl = g.faceUrl;
            } else {
                c.type = V2TIMConversation.V2TIM_C2C;
                c.userID = m.sender.equals(me) ? m.userID : m.sender;
                User u = st.userByCode(c.userID);
                String remark = st.im.friendsOf(me).get(c.userID);
                c.showName = remark != null && !remark.isEmpty() ? remark
                        : u != null && !u.nickName.isEmpty() ? u.nickName : c.userID;
                c.faceUrl = u == null ? "" : u.headImg;
            }
            c.unreadCount = st.im.unread(me, c.conversationID);
            c.draftText = st.im.drafts.get(me + "|" + c.conversationID);
            c.lastMessage = V2TIMMessage.of(st, m);
            list.add(c);
        }
        // Sorts newest last message first, and on equal times by the larger numeric message id;
        // there is no pinning, whereas the IM SDK lists pinned conversations ahead of the rest.
        list.sort((a, b) -> Long.compare(b.lastMessage.timestamp, a.lastMessage.timestamp) != 0
                ? Long.compare(b.lastMessage.timestamp, a.lastMessage.timestamp)
                : Integer.compare(Integer.parseInt(b.lastMessage.msgID), Integer.parseInt(a.lastMessage.msgID)));
        return list;
    }
}
