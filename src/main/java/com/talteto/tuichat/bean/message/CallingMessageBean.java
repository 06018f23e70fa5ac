package com.talteto.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call record; its extra is the call's data as JSON.
 */
public class CallingMessageBean extends TUIMessageBean {

    public CallingMessageBean(V2TIMMessage v2TIMMessage) {
        super(v2TIMMessage);
    }

    /** 1 audio, 2 video. */
    public int getCallType() {
        try {
            return new JSONObject(getExtra()).optInt("call_type");
        } catch (JSONException e) {
            return 0;
        }
    }
}
