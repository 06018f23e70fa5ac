package com.talteto.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * One message of a chat, as the message list shows it; a subclass per kind of message.
 */
public abstract class TUIMessageBean {
    private final V2TIMMessage v2TIMMessage;
    private boolean revoked;

    protected TUIMessageBean(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        revoked = v2TIMMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    /** V2TIMMessage's element type: 1 text, 2 custom. */
    public int getMsgType() {
        return v2TIMMessage.getElemType();
    }

    public String getId() {
        return v2TIMMessage.getMsgID();
    }

    public String getSender() {
        return v2TIMMessage.getSender();
    }

    public String getNickName() {
        return v2TIMMessage.getNickName();
    }

    public String getFaceUrl() {
        return v2TIMMessage.getFaceUrl();
    }

    /** The other user of a one-to-one chat. */
    public String getUserId() {
        return v2TIMMessage.getUserID();
    }

    public boolean isGroup() {
        return v2TIMMessage.getGroupID() != null;
    }

    public boolean isSelf() {
        return v2TIMMessage.isSelf();
    }

    public boolean isRevoked() {
        return revoked;
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }

    /** A text message's text, a custom message's data (JSON). */
    public String getExtra() {
        if (v2TIMMessage.getCustomElem() != null) {
            return new String(v2TIMMessage.getCustomElem().getData(), StandardCharsets.UTF_8);
        }
        return v2TIMMessage.getTextElem().getText();
    }
}
