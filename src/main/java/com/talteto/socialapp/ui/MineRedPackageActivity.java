/*
 * Shows the user's balance and lets them bind or unbind a payment account, then reach recharge,
 * withdraw, records and password screens. Each resume calls getInfo, which stores the user bean
 * and repaints the balance. The bean's aliFlag decides where the recharge, withdraw and bind taps
 * lead. The show() confirmation dialog chooses between starting authorization and unbinding.
 * Authorization goes getZfb → sendAuth → handler → token request → getInfo, so a successful bind
 * or unbind is seen through a fresh user bean.
 */
package com.talteto.socialapp.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.bean.LoginUserInfoBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.ActivityMineRedPackageBinding;
import com.talteto.socialapp.databinding.DialogEditAliBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.presenter.MineRedPackagePresenter;
import com.talteto.socialapp.utils.ZfbPay;
import com.talteto.socialapp.utils.ZfbPayResult;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.interfaces.CommonDialogListener;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.DialogUtils;
import com.talteto.tuicore.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxTextTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MineRedPackageActivity extends BaseActivity<MineRedPackagePresenter, ActivityMineRedPackageBinding> {
    /**
     * Set only when the getInfo response arrives. The recharge, withdraw and bind taps read it and
     * do nothing before then.
     */
    LoginUserInfoBean userInfoBean;

    @Override
    protected MineRedPackagePresenter getPresenter() {
        return new MineRedPackagePresenter();
    }

    @Override
    protected void initData() {
        // Any aliFlag other than 1, including 0, sends the tap to the bind prompt instead of the
        // recharge screen.
        mBinding.spPay.setOnClickListener(v -> {
            if (userInfoBean == null) return;
            if (userInfoBean.getAliFlag() != 1) {
                show("确定绑定支付宝吗?");
            } else {
                RxActivityTool.skipActivity(this, RechargeActivity.class);
            }

        });
        // Uses the same aliFlag test as recharge, so withdrawal is only reachable once aliFlag is
        // 1.
        mBinding.spTi.setOnClickListener(v -> {
            if (userInfoBean == null) return;

            if (userInfoBean.getAliFlag() != 1) {
                show("确定绑定支付宝吗?");
            } else {
                RxActivityTool.skipActivity(this, WithDrawActivity.class);
            }

        });
        // Toggles the binding: unbound users get the bind prompt, bound users get the unbind
        // prompt. show() tells the two apart only by the prompt text.
        mBinding.viewBd.setOnClickListener(v -> {
            if (userInfoBean == null) return;
            if (userInfoBean.getAliFlag() != 1) {
                show("确定绑定支付宝吗?");
            } else {
                show("确认解除支付宝绑定吗?");
            }

        });
        // This row and the next open the same screen and differ only in the "type" extra, 1 here
        // and 2 below.
        mBinding.viewZd.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            RxActivityTool.skipActivity(this, MinePackActivity.class, bundle);
        });

        mBinding.viewHb.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            RxActivityTool.skipActivity(this, MinePackActivity.class, bundle);
        });
        mBinding.viewMm.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 2);
            RxActivityTool.skipActivity(this, ResetPwdActivity.class, bundle);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume makes the balance and binding state current again when the
        // user returns from recharge, withdraw or the other screens.
        getInfo();

    }

    public void getInfo() {
        // Identifies the user by the login id; the callback renders the balance after a currency
        // sign and a space, e.g. a balance of 12.5 shows as "¥ 12.5".
        OkGo.<LoginUserInfoBean>post(HttpConfig.USER_INFO).params("userId", TUILogin.getLoginUser())
                .execute(new CallBackOption<LoginUserInfoBean>() {
                }.unLoadBind(this)
                        .execute(result -> {
                            this.userInfoBean = result;
                            RxTextTool.getBuilder("").append("¥").append(" ").append(this.userInfoBean.getBalance() + "").setProportion(1.5f).into(mBinding.price);
                        }));
    }

    public void getZfb() {
        // Fetches signed authorization info from the server and hands its "msg" field to sendAuth
        // together with the handler below, which receives the outcome.
        OkGo.<String>get(HttpConfig.ZFB_URL)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //授权信息签名加密
                        try {
                            JSONObject object = new JSONObject(response.body());
                            ZfbPay.getInstence(MineRedPackageActivity.this).sendAuth(object.optString("msg"), handler);
                        } catch (JSONException e) {
                            // A body that is not valid JSON is rethrown unchecked rather than
                            // shown to the user.
                            throw new RuntimeException(e);
                        }

                    }
                });
    }

    /**
     * Bound to the looper of the thread that builds the activity; requireNonNull fails at
     * construction if that thread has none.
     */
    private Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only messages with what == 2 are handled; any other value falls through and is
                // ignored.
                case 2:
                    //这里代表强制在主线程中更新UI
                    Map<String, String> rawResult = (Map<String, String>) msg.obj;
                    // Wraps the raw result map so the status and the auth code can be read from
                    // it.
                    ZfbPayResult payResult = new ZfbPayResult(rawResult);
                    String result = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表授权成功
                    if (result.equals("9000")) {
                        // Exchanges the auth code for a binding on the server. Any other status
                        // says that the account was not bound.
                        OkGo.<String>post(HttpConfig.ZFB_URL_TOKEN).params("authCode", payResult.getAuthCode()).params("userCode", V2TIMManager.getInstance().getLoginUser())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        // Refetching updates aliFlag, so the next taps are routed
                                        // as bound.
                                        ToastUtil.toastShortMessage("支付宝绑定成功");
                                        getInfo();
                                    }
                                });
                    } else {
                        ToastUtil.toastShortMessage("支付宝绑定失败");
                    }
                    break;
            }
        }
    };

    /**
     * Opens a confirmation dialog; cancel does nothing. On confirm, a prompt containing "解除" sends
     * the unbind request and any other prompt starts authorization through getZfb, so changing the
     * prompt wording changes the action.
     */
    public void show(String con) {
        DialogUtils.showCommonDialog4(this, con, new CommonDialogListener() {
            @Override
            public void sure(String input) {
                if (con.contains("解除")) {
                    // Unbinds by IM login id; only on success is the user bean refetched, so the
                    // screen then routes taps as unbound.
                    OkGo.<String>post(HttpConfig.ZFB_URL_TOKEN_NO).params("userCode", V2TIMManager.getInstance().getLoginUser())
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    getInfo();
                                    ToastUtil.toastShortMessage("支付宝成功解除绑定");
                                }
                            });
                } else {
                    getZfb();
                }
            }

            @Override
            public void cancel(String cancel) {

            }
        });
    }

    /**
     * Holds the most recent dialog built by showData; each call replaces it.
     */
    private Dialog dialog;
    /**
     * Builds an edit dialog prefilled with the bean's name and account. It also repaints the
     * balance from the same bean, in the same format as getInfo.
     */
    public void showData(LoginUserInfoBean bean) {
        DialogEditAliBinding binding = DialogEditAliBinding.inflate(getLayoutInflater());
        dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setContentView(binding.getRoot());
        binding.tvName.setText(bean.getAliName());
        binding.tvAccount.setText(bean.getAliPhone());
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        binding.tvSure.setOnClickListener(v -> {
            // Reads both fields when tapped, so any edits the user made in the dialog are what
            // gets sent.
            uploadAli(binding.tvName.getText().toString(), binding.tvAccount.getText().toString(), dialog);
        });
        RxTextTool.getBuilder("").append("¥").append(" ").append(bean.getBalance() + "").setProportion(1.5f).into(mBinding.price);
        dialog.show();
    }

    private void uploadAli(String aliName, String aliPhone, Dialog dialog) {
        // Identifies the user through UserInfo rather than the login id used by the other
        // requests. The dialog is dismissed only in the success callback, so on failure it stays
        // open for another try.
        OkGo.<Object>post(HttpConfig.UPDATE_USER_INFO)
                .params("userId", UserInfo.getInstance().getMyUserId())
                .params("aliName", aliName)
                .params("aliPhone", aliPhone)
                .execute(new CallBackOption<Object>() {
                }.loadBind(this)
                        .execute(data -> {
                            RxToast.info("重置支付宝成功");
                            dialog.dismiss();
                        }));
    }
}
