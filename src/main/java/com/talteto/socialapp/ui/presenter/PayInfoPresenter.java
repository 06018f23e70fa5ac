/*
 * Requests one page of money records for PayInfoFragment.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.MoneyBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.fragment.PayInfoFragment;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.lzy.okgo.OkGo;

import java.util.List;

public class PayInfoPresenter extends IPresenter<PayInfoFragment> {
    /**
     * page is sent as pageNum with pageSize fixed at 20, so each call asks for at most 20 records.
     * userId, groupCode and endTime are passed through as given.
     */
    public void getRechargeList(int page,String groupCode,String userId,String endTime) {
        OkGo.<HttpData<List<MoneyBean>>>post(HttpConfig.getBaseApi() + "/api/coin/moneyRecordList")
                .params("userId",userId)
                .params("pageNum",page)
                .params("groupCode",groupCode)
                .params("endTime",endTime)
                .params("pageSize",20)
                .execute(new CallBackOption<HttpData<List<MoneyBean>>>() {
                }.unLoadBind(mView)
                        .execute(data -> {
                            // Only the list inside HttpData reaches showData, and the wrapper is
                            // dropped.
                            mView.showData(data.getData());
                        }));
    }
}
