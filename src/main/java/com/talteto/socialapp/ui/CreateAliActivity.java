/*
 * A two-step form driven by the type extra. The Alipay step checks the name and account and posts
 * them. On success it reveals skip and switches to the password step, whose save posts the
 * password and closes the screen. The single spReset button serves both steps: each step replaces
 * its click listener. Both requests send the userId read from the extras.
 */
package com.talteto.socialapp.ui;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseDefaultPresenter;
import com.talteto.socialapp.databinding.ActivityCreateAliBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.tuicore.net.HttpConfig;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.view.RxToast;

/**
 * Sets up payments for the user of the extra "userId": type 4 sets the 6-digit pay password; any
 * other type first takes the Alipay name and account, then the pay password (which may be
 * skipped).
 */
public class CreateAliActivity extends BaseActivity<BaseDefaultPresenter, ActivityCreateAliBinding> {
    private String userId;

    @Override
    protected BaseDefaultPresenter getPresenter() {
        return new BaseDefaultPresenter();
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("userId");
        // skip closes the screen without saving; it is hidden during the Alipay step and shown
        // only once that step has succeeded.
        mBinding.skip.setOnClickListener(v -> finish());
        // A missing type extra defaults to 0, so the screen opens on the Alipay step.
        if (getIntent().getIntExtra("type", 0) == 4) {
            showPwd();
        } else {
            mBinding.title.setText("绑定支付宝");
            mBinding.tips1.setText("请填写本人实名的支付宝账号");
            mBinding.llPwd.setVisibility(View.GONE);
            mBinding.skip.setVisibility(View.GONE);
            mBinding.spReset.setOnClickListener(v -> saveAli());
        }
    }

    private void showPwd() {
        mBinding.title.setText("设置支付密码");
        mBinding.tips1.setText("请设置6位数字支付密码");
        mBinding.tips2.setText("支付密码用于发红包和提现");
        mBinding.llAli.setVisibility(View.GONE);
        mBinding.llPwd.setVisibility(View.VISIBLE);
        // Setting the listener here replaces the saveAli handler, so after the Alipay step the
        // same button saves the password.
        mBinding.spReset.setOnClickListener(v -> savePwd());
    }

    private void saveAli() {
        String name = mBinding.editName.getText().toString().trim();
        String account = mBinding.editAccount.getText().toString().trim();
        // Both values are trimmed first, so input made only of spaces counts as empty.
        if (RxDataTool.isEmpty(name) || RxDataTool.isEmpty(account)) {
            RxToast.error("请填写支付宝姓名和账号");
            return;
        }
        OkGo.<Object>post(HttpConfig.UPDATE_USER_INFO)
                .params("userId", userId)
                .params("aliName", name)
                .params("aliPhone", account)
                .execute(new CallBackOption<Object>() {
                }.unLoadBind(this)
                        .execute(o -> {
                            mBinding.skip.setVisibility(View.VISIBLE);
                            showPwd();
                        }));
    }

    private void savePwd() {
        String pwd = mBinding.pwdSet.getText().toString();
        // Only the length is checked here: 12345 is rejected, while any six characters pass.
        if (pwd.length() != 6) {
            RxToast.error("请输入6位数字支付密码");
            return;
        }
        OkGo.<Object>post(HttpConfig.RESET_PAY_PWD)
                .params("userId", userId)
                .params("password", pwd)
                .execute(new CallBackOption<Object>() {
                }.unLoadBind(this)
                        .execute(o -> {
                            RxToast.info("设置成功");
                            finish();
                        }));
    }
}
