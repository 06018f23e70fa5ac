/*
 * Fetches a protocol document by id and passes its content to ProtocolActivity.showWeb.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.ProtocolBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.ProtocolActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

public class ProtocolPresenter extends IPresenter<ProtocolActivity> {


    public void getProtocolInfo(int id) {
        OkGo.<ProtocolBean>post(HttpConfig.PROTOCOL)
                .params("protocolId",id)
                .execute(new CallBackOption<ProtocolBean>() {
                }
                        .loadBind(mView)
                        .execute(bean -> {
                            // Only getProtocolContent is read from the bean, so the callback needs
                            // a non-null bean.
                            mView.showWeb(bean.getProtocolContent());
                        }));
    }


}
