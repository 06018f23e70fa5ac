package com.talteto.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A red packet; its extra is a RedPacketBean as JSON.
 */
public class RedPacketMessageBean extends TUIMessageBean {

    public RedPacketMessageBean(V2TIMMessage v2TIMMessage) {
        super(v2TIMMessage);
    }
}
