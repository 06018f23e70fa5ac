// Stand-in for the Tencent IM SDK's V2TIMMessage: one message as the logged-in user sees it.
package com.tencent.imsdk.v2;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.backend.User;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;

    String msgID;
    String sender;
    String nickName;
    String userID;
    String groupID;
    long timestamp;
    V2TIMTextElem textElem;

    /** Called holding the Store lock. */
    static V2TIMMessage of(Store st, ImData.Msg m) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.msgID = String.valueOf(m.seq);
        msg.sender = m.sender;
        User u = st.userByCode(m.sender);
        msg.nickName = u == null ? "" : u.nickName;
        msg.userID = m.userID;
        msg.groupID = m.groupID;
        msg.timestamp = m.timestamp;
        msg.textElem = new V2TIMTextElem();
        msg.textElem.text = m.text;
        return msg;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getElemType() {
        return V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }
}
