package com.talteto.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A contact card; its extra is a CardBean as JSON.
 */
public class CardMessageBean extends TUIMessageBean {

    public CardMessageBean(V2TIMMessage v2TIMMessage) {
        super(v2TIMMessage);
    }
}
