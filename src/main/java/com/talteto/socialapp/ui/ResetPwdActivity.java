/*
 * Resets either the login password or the payment password, chosen by the "index" extra: 1 means
 * login and any other value means payment, which changes the title and hints. On start it fetches
 * the user's profile by the stored user id to learn the phone number. That number is shown masked
 * and later used for the SMS code request. The reset button checks both password fields and the
 * code before handing them, with index, to the presenter.
 */
package com.talteto.socialapp.ui;

import android.os.Bundle;

import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.ActivityResetPwd1Binding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.presenter.ResetPwdPresenter;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxTool;
import com.tamsiree.rxkit.view.RxToast;

/**
 * 修改密码
 */
public class ResetPwdActivity extends BaseActivity<ResetPwdPresenter, ActivityResetPwd1Binding> {

    /**
     * Holds the value returned by the GET_CODE request; the presenter instead receives the code
     * the user typed.
     */
    private String code;
    /**
     * Filled asynchronously by getCustomInfo and null until that response arrives; sendMsg posts
     * whatever value it holds at tap time.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private int index;

    @Override
    protected ResetPwdPresenter getPresenter() {
        return new ResetPwdPresenter();
    }

    @Override
    protected void initData() {
        // getExtras() must not be null; a missing "index" key reads as 0, which selects the
        // payment wording.
        index = getIntent().getExtras().getInt("index");
        getCustomInfo();
        try {
            mBinding.tvTitle.setText(index == 1 ? "修改密码" : "支付密码");
            mBinding.tHint.setText(index == 1 ? "设置新登录密码" : "设置新支付密码");
            mBinding.pwd.setHint(index == 1 ? "输入新登录密码" : "输入新支付密码");
            mBinding.newPwd.setHint(index == 1 ? "确认新登录密码" : "确认新支付密码");
            mBinding.spCode.setOnClickListener(v -> {
                sendMsg();
            });
            mBinding.spReset.setOnClickListener(v -> {
                if (RxDataTool.isEmpty(mBinding.pwd.getText().toString())) {
                    RxToast.info(mBinding.pwd.getHint().toString());
                    return;
                }
                if (RxDataTool.isEmpty(mBinding.newPwd.getText().toString())) {
                    RxToast.info(mBinding.newPwd.getHint().toString());
                    return;
                }
                if (!mBinding.pwd.getText().toString().equals(mBinding.newPwd.getText().toString())) {
                    RxToast.info("两次输入密码不一致");
                    return;
                }
                if (RxDataTool.isEmpty(mBinding.code.getText().toString())) {
                    RxToast.info("请输入验证码");
                    return;
                }
                mPresenter.updatePwd(mBinding.pwd.getText().toString(), mBinding.newPwd.getText().toString(), mBinding.code.getText().toString(), index);
            });
        } catch (Exception e) {
            RxToast.info("当前页面出现问题");
            throw new RuntimeException(e);
        }

    }

    private void getCustomInfo() {
        String userId = UserInfo.getInstance().getMyUserId();
        OkGo.<LoginUserInfoBean>post(HttpConfig.USER_INFO)
                .params("userId", userId)
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }.unLoadBind(this)
                        .execute(result -> {
                            phone = result.getPhoneNum();
                            // The number is masked by RxDataTool.hideMobilePhone4 before display;
                            // the full number stays only in the field.
                            mBinding.tPhone.setText(String.format("验证码将发送到%s", RxDataTool.hideMobilePhone4(phone)));
                        }));
    }

    /**
     * 发送验证码
     */
    private void sendMsg() {
        OkGo.<String>post(HttpConfig.GET_CODE)
                .params("phone", phone)
                .execute(new CallBackOption<String>() {
                }.loadBind(this)
                        .execute(data -> {
                            code = data;
                            RxToast.info("验证码获取成功，请注意查收");
                            // The same 60-second countdown in 1-second steps as on the
                            // registration screen, started only after the code request succeeds.
                            RxTool.countDown(mBinding.spCode, 60 * 1000, 1000, "重试");
                        }));


    }
}
