package com.talteto.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Forwarded messages merged into one record; its extra is the record's title.
 */
public class MergeMessageBean extends TUIMessageBean {

    public MergeMessageBean(V2TIMMessage v2TIMMessage) {
        super(v2TIMMessage);
    }

    @Override
    public String getExtra() {
        return getV2TIMMessage().getMergerElem().getTitle();
    }

    public List<String> getAbstractList() {
        return getV2TIMMessage().getMergerElem().getAbstractList();
    }
}
