/*
 * Edits four privacy switches backed by the user's flags and saves them through the presenter.
 * showData sets each switch on only when its flag equals 1. Save passes the switch states in the
 * order sp1 to sp4. updateSuccess then copies the verification choice into the IM profile and
 * closes the screen only if that write succeeds.
 */
package com.talteto.socialapp.ui;

import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.databinding.ActivityModifyPrivactivityBinding;
import com.talteto.socialapp.ui.presenter.ModifyPrivaPresenter;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class ModifyPrivactivity extends BaseActivity<ModifyPrivaPresenter, ActivityModifyPrivactivityBinding> {
    @Override
    protected ModifyPrivaPresenter getPresenter() {
        return new ModifyPrivaPresenter();
    }

    @Override
    protected void initData() {
        // Requests the current flags as soon as the screen opens, so the switches reflect the
        // server's state.
        mPresenter.getUserInfo();
        mBinding.tvSave.setOnClickListener(v -> {
            // Argument order is code-add, group-add, card-add, verify, matching the flags that
            // showData reads into sp1 through sp4.
            mPresenter.updatePri(mBinding.sp1.getSwitchIsChecked(),mBinding.sp2.getSwitchIsChecked(),mBinding.sp3.getSwitchIsChecked(),mBinding.sp4.getSwitchIsChecked());
        });
    }

    public void updateSuccess(boolean verifyFlag){
        V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        // A true verifyFlag maps to allow type 1 and false to 0.
        v2TIMUserFullInfo.setAllowType(verifyFlag ? 1 : 0);
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                RxToast.info("修改隐私状态成功");
                // Finishes only on success; on error the screen stays open and the toast carries
                // the SDK's description.
                RxActivityTool.finishActivity();
            }

            @Override
            public void onError(int code, String desc) {
                RxToast.error("修改隐私状态失败，失败原因："+desc);
            }
        });
    }

    public void showData(LoginUserInfoBean bean){

        // Any flag value other than 1, including 0, leaves its switch unchecked.
        mBinding.sp1.setSwitchIsChecked(bean.getCodeAddFlag()==1);
        mBinding.sp2.setSwitchIsChecked(bean.getGroupAddFlag()==1);
        mBinding.sp3.setSwitchIsChecked(bean.getCardAddFlag()==1);
        mBinding.sp4.setSwitchIsChecked(bean.getVerifyFlag()==1);

    }
}
