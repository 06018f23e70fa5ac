package com.talteto.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A line of notice in the chat (a revoked message shows as one).
 */
public class TipsMessageBean extends TUIMessageBean {

    public TipsMessageBean(V2TIMMessage v2TIMMessage) {
        super(v2TIMMessage);
    }
}
