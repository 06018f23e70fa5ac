package com.talteto.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A text message.
 */
public class TextMessageBean extends TUIMessageBean {

    public TextMessageBean(V2TIMMessage v2TIMMessage) {
        super(v2TIMMessage);
    }

    /** The text a long press selects: all of it. */
    public String getSelectText() {
        return getExtra();
    }
}
