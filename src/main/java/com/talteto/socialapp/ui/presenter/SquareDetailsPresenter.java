/*
 * Loads one life-circle entry by id for SquareDetailsActivity, using loadBind, and passes the
 * decoded SquareBean to showData.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.SquareBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.SquareDetailsActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

public class SquareDetailsPresenter extends IPresenter<SquareDetailsActivity> {

    public void getDetails(int id) {
        // The int id is sent under the field name lifeCircleId.
        OkGo.<SquareBean>post(HttpConfig.LIFE_DETAILS)
                .params("lifeCircleId", id)
                .execute(new CallBackOption<SquareBean>() {
                }
                        .loadBind(mView)
                        .execute(bean -> {
                            mView.showData(bean);
                        }));
    }
}
