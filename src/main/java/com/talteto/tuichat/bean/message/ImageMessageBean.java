package com.talteto.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * An image message; its extra is the image's URL once sent.
 */
public class ImageMessageBean extends TUIMessageBean {

    public ImageMessageBean(V2TIMMessage v2TIMMessage) {
        super(v2TIMMessage);
    }

    @Override
    public String getExtra() {
        return getV2TIMMessage().getImageElem().getImageList().isEmpty() ? ""
                : getV2TIMMessage().getImageElem().getImageList().get(0).getUrl();
    }
}
