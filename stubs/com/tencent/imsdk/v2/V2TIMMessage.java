// Stand-in for the Tencent IM SDK's V2TIMMessage: one message (text, custom, image or merged record) as
// the logged-in user sees it, or one made by V2TIMMessageManager and not sent yet.
package com.tencent.imsdk.v2;

import com.talteto.backend.ImData;
import com.talteto.backend.Store;
import com.talteto.backend.User;

import java.nio.charset.StandardCharsets;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_MERGER = 10;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    String msgID;
    String sender;
    String nickName;
    String faceUrl;
    String userID;
    String groupID;
    long timestamp;
    boolean self;
    int status;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    V2TIMMergerElem mergerElem;

    /** Called holding the Store lock. */
    static V2TIMMessage of(Store st, ImData.Msg m) {
        V2TIMMessage msg = new V2TIMMessage();
        // The id is the stored sequence number as decimal text, where the SDK gives each message
        // its own generated id string; history paging here parses it back with Integer.parseInt.
        msg.msgID = String.valueOf(m.seq);
        msg.sender = m.sender;
        User u = st.userByCode(m.sender);
        msg.nickName = u == null ? "" : u.nickName;
        msg.faceUrl = u == null ? "" : u.headImg;
        msg.self = m.sender.equals(st.imLoginUser);
        msg.userID = m.groupID != null ? null : msg.self ? m.userID : m.sender;
        msg.groupID = m.groupID;
        msg.timestamp = m.timestamp;
        msg.status = m.revoked ? V2TIM_MSG_STATUS_LOCAL_REVOKED : V2TIM_MSG_STATUS_SEND_SUCC;
        if (m.image != null) {
            msg.imageElem = new V2TIMImageElem();
            // The image element holds one image with only its URL, where the SDK's image element
            // lists original, large and thumbnail versions.
            msg.imageElem.imageList.add(new V2TIMImage());
            msg.imageElem.imageList.get(0).url = m.image;
        } else if (m.title != null) {
            msg.mergerElem = new V2TIMMergerElem();
            msg.mergerElem.title = m.title;
            msg.mergerElem.abstractList = m.abstracts;
        } else if (m.data == null) {
            msg.textElem = new V2TIMTextElem();
            msg.textElem.text = m.text;
        } else {
            msg.customElem = new V2TIMCustomElem();
            msg.customElem.data = m.data.getBytes(StandardCharsets.UTF_8);
        }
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

    public String getFaceUrl() {
        return faceUrl;
    }

    /** The other user of a one-to-one message; null in a group. */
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

    public boolean isSelf() {
        return self;
    }

    public int getStatus() {
        return status;
    }

    public int getElemType() {
        return customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : imageElem != null ? V2TIM_ELEM_TYPE_IMAGE
                : mergerElem != null ? V2TIM_ELEM_TYPE_MERGER : V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public V2TIMMergerElem getMergerElem() {
        return mergerElem;
    }
}
