/*
 * Loads one red packet by posting its packetId and the current user's ID, then fills in the
 * sender's avatar and name, the message, the coin amount and the state from the response. The
 * state text comes from the server unless the caller marked the packet as received.
 */
package com.talteto.socialapp.ui;

import com.lzy.okgo.OkGo;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseDefaultPresenter;
import com.talteto.socialapp.databinding.ActivityHbDetailsBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.utils.ImageUtils;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.bean.PackDetailsBean;
import com.talteto.tuicore.net.HttpConfig;

/**
 * A red packet of my records (extras "packetId", and "isGet" 1 when I received it): who sent it,
 * its message, the amount and its state.
 */
public class HbDetailsActivity extends BaseActivity<BaseDefaultPresenter, ActivityHbDetailsBinding> {

    @Override
    protected BaseDefaultPresenter getPresenter() {
        return new BaseDefaultPresenter();
    }

    @Override
    protected void initData() {
        // Without the packetId extra, 0 is sent as the packet ID.
        OkGo.<PackDetailsBean.Data>post(HttpConfig.getBaseApi() + "/api/coin/coinPacketInfo")
                .params("packetId", getIntent().getIntExtra("packetId", 0))
                .params("userId", MyConstant.getMyUserId(this))
                .execute(new CallBackOption<PackDetailsBean.Data>() {
                }.unLoadBind(this)
                        .execute(data -> {
                            ImageUtils.setCircleImage(data.getHeadImg(), mBinding.imgHead);
                            mBinding.tvName.setText(data.getNickName() + "的红包");
                            mBinding.tvMsg.setText(data.getPacketMsg());
                            // The amount is shown exactly as String.valueOf formats the coin
                            // number, with no currency formatting.
                            mBinding.tvPrice.setText(String.valueOf(data.getCoinNum()));
                            // isGet 1 overrides the server's status description with 已领取; any
                            // other value, or a missing extra, shows the server text.
                            mBinding.tvState.setText(getIntent().getIntExtra("isGet", 0) == 1 ? "已领取" : data.getStatusDesc());
                        }));
    }
}
