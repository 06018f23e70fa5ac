/*
 * Fetches the whole life list for SquareFragment in one request, with no paging or user parameter,
 * and hands the decoded list to showData.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.bean.SquareBean;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.fragment.SquareFragment;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;

import java.util.List;

public class SquarePresenter extends IPresenter<SquareFragment> {

    public void getLifeList() {
        // The response decodes straight to a List, not to an HttpData wrapper as in
        // PayInfoPresenter.
        OkGo.<List<SquareBean>>post(HttpConfig.LIFE_LIST)
                .execute(new CallBackOption<List<SquareBean>>() {
                         }
                        .unLoadBind(mView)
                        .execute(list -> {
                            mView.showData(list);
                        }));
    }
}
