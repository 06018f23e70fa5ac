/*
 * Handles topping up the balance. A custom popup number pad fills the amount field, and its done
 * key checks the amount against the server's minimum before calling presenter.recharge. aliPay
 * runs the Alipay SDK payment on a background AsyncTask and finishes the screen when the result
 * status is "9000". The activity stays registered on EventBus from initData to onDestroy so
 * type-500 events can show a message dialog.
 */
package com.talteto.socialapp.ui;

import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.bean.PayResult;
import com.talteto.socialapp.bean.WithDrawBean;
import com.talteto.socialapp.databinding.ActivityRechargeBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.presenter.RechargePresenter;
import com.talteto.tuicontact.model.MessageEventModel;
import com.talteto.tuicore.interfaces.CommonDialogListener;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.DialogUtils;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuicore.util.view.OnNumberKeyboardListener;
import com.talteto.tuicore.util.view.XNumberKeyboardView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity<RechargePresenter, ActivityRechargeBinding> {
    /**
     * Null until the amount field is first clicked; show() replaces it with a new popup whenever
     * the current one is not showing.
     */
    private PopupWindow customPopWindow;
    private XNumberKeyboardView xNumberKeyboardView;

    @Override
    protected RechargePresenter getPresenter() {
        return new RechargePresenter();
    }

    /**
     * Set only by getInfo's callback; until then the done key returns without recharging.
     */
    private WithDrawBean withDrawBean;
    @Override
    protected void initData() {

        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Loads the balance and account through the presenter, while getInfo fetches the minimum
        // recharge amount.
        mPresenter.getUserInfo();
        getInfo();

        mBinding.editPrice.setOnClickListener(v -> {
            // A click builds a fresh popup and pad and shows it, unless the pad is already open.
            show();
            popShow();
        });
        // Keeps the system keyboard from opening, so only the popup pad edits the amount.
        mBinding.editPrice.setShowSoftInputOnFocus(false);
    }

    public void showData(String balance) {
        mBinding.price.setText("¥" + balance);
    }

    public void showData2(String account) {
        // A null or empty account leaves the label unchanged. From 8 characters up, positions 4 to
        // 6 are masked. For example, "abcd12345678" becomes "abcd***45678", the same length.
        // Shorter accounts are shown in full.
        if (!TextUtils.isEmpty(account)) {
            if (account.length()>=8){
                StringBuilder stringBuilder=new StringBuilder();
                for (int i=0;i<account.length();i++){
                    if (i<=3){
                        stringBuilder.append(account.charAt(i));
                    }else if (i>3&&i<=6){
                        stringBuilder.append("*");
                    }else {
                        stringBuilder.append(account.charAt(i));
                    }
                }
                mBinding.tvZfbNunmber.setText("("+stringBuilder.toString()+")");
            }else {
                mBinding.tvZfbNunmber.setText("(" + account+ ")");
            }

        }
    }

    /**
     * The payment call blocks, so it runs inside an AsyncTask; the signed order string is its only
     * parameter.
     */
    public void aliPay(String signedStr) {

        PayAsyncTask payAsyncTask = new PayAsyncTask();
        payAsyncTask.execute(signedStr);

    }

    public void show() {
        // While the pad is open, a click keeps it and its current input instead of building a
        // second popup.
        if (customPopWindow != null && customPopWindow.isShowing()) return;
        View contentView = LayoutInflater.from(RechargeActivity.this).inflate(R.layout.item_dialog_pay_copy, null);
        // 创建popWindow
        customPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        customPopWindow.setBackgroundDrawable(new ColorDrawable());
        customPopWindow.setOutsideTouchable(false);
        xNumberKeyboardView = contentView.findViewById(R.id.view_keyboard);
        xNumberKeyboardView.setKeyboardType(1);//点符号默认配置
        xNumberKeyboardView.setOnNumberKeyboardListener(new OnNumberKeyboardListener() {
            @Override
            public void onNumberKey(int keyCode, String number) {
                // Done: an empty field shows the field's hint as a toast. Any amount then waits
                // for withDrawBean. With a minimum of 30, entering 25 opens a dialog and leaves
                // the pad open, while 30 or more closes it and recharges.
                if (keyCode == XNumberKeyboardView.KEYCODE_DONE) {
                    //完成键
                    String inputNum = mBinding.editPrice.getText().toString();
                    if (RxDataTool.isEmpty(mBinding.editPrice.getText().toString())) {
                        RxToast.info(mBinding.editPrice.getHint().toString());

                        return;
                    }
                    double amount = Double.parseDouble(inputNum);
                    if (withDrawBean == null) return;
                    String minMoney=withDrawBean.getRechargeMinMoney();
                    // An empty minimum from the server falls back to 30, the same default getInfo
                    // shows in its label.
                    if (TextUtils.isEmpty(minMoney)){
                        minMoney="30";
                    }
                    if (amount < Double.parseDouble(minMoney)) {
                        DialogUtils.showCommonDialog3(RechargeActivity.this, "单笔充值最低金额为"+minMoney+"元", new CommonDialogListener() {
                            @Override
                            public void sure(String con) {

                            }
                            
                            @Override
                            public void cancel(String cancel) {

                            }
                        },true);
                        return;
                    }

                    customPopWindow.dismiss();
                    // Sends the field's text as typed, not the parsed double.
                    mPresenter.recharge(mBinding.editPrice.getText().toString());

                } else if (keyCode == Keyboard.KEYCODE_DELETE) {
                    //回删键
                    int inputIndex = mBinding.editPrice.getSelectionStart();
                    if (inputIndex > 0) {
                        mBinding.editPrice.getText().delete(inputIndex - 1, inputIndex);
                    }
                    mBinding.editPrice.setSelection(mBinding.editPrice.getText().length());//定位到最后
                } else if (keyCode == 46) {
                    //点符号键
                    //获取
                    int inputIndex = mBinding.editPrice.getSelectionStart();
                    //验证
                    if (mBinding.editPrice.getText().toString().isEmpty()) {
                        //要输入的是第一位,自动输入：0,
                        mBinding.editPrice.setText("0.");
                        mBinding.editPrice.setSelection(mBinding.editPrice.getText().length());
                    } else {
                        if (!mBinding.editPrice.getText().toString().contains(".")) {
                            //还没输入过点
                            mBinding.editPrice.getText().insert(inputIndex, number);
                            mBinding.editPrice.setSelection(mBinding.editPrice.getText().length());
                        } else {
                            //已输入过点，不能再输入
                            ToastUtil.toastShortMessage("输入错误");
                        }
                    }
                } else {
                    //数字键
                    int inputIndex = mBinding.editPrice.getSelectionStart();
                    mBinding.editPrice.getText().insert(inputIndex, number);
                    mBinding.editPrice.setSelection(mBinding.editPrice.getText().length());
                }
            }
        });


    }

    public void popShow() {
        // Assumes show() has already built customPopWindow; the price view only supplies the
        // window the popup is attached to.
        if (!customPopWindow.isShowing()) {

            customPopWindow.showAtLocation(mBinding.price, Gravity.BOTTOM, 0, 0);
        }

    }

    public void getInfo() {
        // Fetches the withdrawal and recharge settings by IM login id; the callback stores them
        // for the done-key check and shows the minimum, 30 when the server sends none.
        OkGo.<WithDrawBean>get(HttpConfig.withdrawalInfo)
                .params("userCode", V2TIMManager.getInstance().getLoginUser())
                .execute(new CallBackOption<WithDrawBean>() {
                }.unLoadBind(this)
                        .execute(data-> {
                            this.withDrawBean=data;
                            mBinding.tvZdJe.setText("最低充值金额￥"+(TextUtils.isEmpty(data.getRechargeMinMoney())?"30":data.getRechargeMinMoney()));
                        }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so events stop reaching this activity after it
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventModel event) {
        // Only type 500 is handled: its message is shown in a dialog whose buttons do nothing.
        // Other types are ignored.
        switch (event.getType()) {
            case 500:
                DialogUtils.showCommonDialog3(this, event.getMsg(), new CommonDialogListener() {
                    @Override
                    public void sure(String con) {

                    }

                    @Override
                    public void cancel(String cancel) {

                    }
                }, true);
                break;

        }

    }

    /**
     * 支付宝的异步任务
     */
    class PayAsyncTask extends AsyncTask<String, Void, String> {

        //后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI。此方法在后台线程执行，完成任务的主要工作，通常需要较长的时间。。
        @Override
        protected String doInBackground(String... strings)  {
            // payV2 blocks this background thread until the payment UI returns; its result map is
            // turned into JSON so it can be passed as the task's String result.
            Map<String, String> map = new PayTask(RechargeActivity.this).payV2(strings[0], true);

            Gson gson = new Gson();
            return gson.toJson(map);
        }

        //相当于Handler 处理UI的方式，在这里面可以使用在doInBackground 得到的结果处理操作UI。
        // 此方法在主线程执行，任务执行的结果作为此方法的参数返回
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (!(TextUtils.isEmpty(s))) {
                    Gson gson = new Gson();
                    // Restores the map from JSON. A "9000" status shows success and finishes the
                    // screen, and any other status is reported as cancelled. An empty string
                    // reports failure, and any exception is only printed.
                    Map<String, String> map = gson.fromJson(s, Map.class);
                    PayResult payResult = new PayResult(map);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        RxToast.info("支付成功");
                        RxActivityTool.finishActivity();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        RxToast.info("您已取消支付操作");
                    }
                } else {
                    RxToast.info("支付失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
