/*
 * Fetches the current user's message list and shows it in MessageActivity.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.MessageBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.MessageActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.lzy.okgo.OkGo;

import java.util.List;

public class MineMessagePresenter extends IPresenter<MessageActivity> {

    public void getMessage() {
        // The user id comes from the UserInfo singleton. The response is wrapped in HttpData, so
        // only the list from getData() reaches showData, and the wrapper is dropped.
        OkGo.<HttpData<List<MessageBean>>>post(HttpConfig.MESSAGE_LIST)
                .params("userId", UserInfo.getInstance().getMyUserId())
                .execute(new CallBackOption<HttpData<List<MessageBean>>>() {
                }
                        .loadBind(mView)
                        .execute(data -> mView.showData(data.getData())));

    }

}
