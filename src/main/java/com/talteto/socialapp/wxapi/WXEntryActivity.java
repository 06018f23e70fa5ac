/*
 * WeChat starts this activity with its result in the intent. Both onCreate and onNewIntent hand
 * that intent to the WeChat API, which calls back onReq or onResp. Only an authorisation response
 * is passed on, as a WxEvent on "wx_login", and the activity finishes after either callback.
 */
package com.talteto.socialapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talteto.socialapp.bean.Constant;
import com.talteto.socialapp.utils.event.LiveBus;
import com.talteto.socialapp.utils.event.WxEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat hands its answers back to the app: an authorisation's result goes out on the
 * "wx_login" channel that the login screens observe.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // postValue hands the event to the main thread, so the callback may run on any thread.
            // auth is true only for ERR_OK, and the code is sent whatever the error code is.
            LiveBus.getInstance().with("wx_login", WxEvent.class)
                    .postValue(new WxEvent(resp.errCode == BaseResp.ErrCode.ERR_OK, ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
