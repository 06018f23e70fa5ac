package com.talteto.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A red packet taken; its extra is a RedPacketStatusBean as JSON.
 */
public class RedPacketStatusMessageBean extends TUIMessageBean {

    public RedPacketStatusMessageBean(V2TIMMessage v2TIMMessage) {
        super(v2TIMMessage);
    }
}
