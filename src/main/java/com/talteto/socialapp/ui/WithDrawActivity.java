/*
 * Runs a withdrawal screen: the amount is typed on a custom number keypad in a bottom popup and
 * checked against a server minimum and a fixed maximum of 2000. A six-key code is then gathered in
 * a second, full-screen popup before mPresenter.withdraw gets the amount and the code. initData
 * wires the clicks, asks the presenter for user info and loads limits and fee text through
 * getInfo, whose answer, kept in withDrawBean, gates confirmation. Both popups share the amount
 * field, and show must run before popShow because popShow uses the window that show creates. A
 * separate password field also calls withdraw once complete, and EventBus messages of type 500
 * become dialogs between the register in initData and the unregister in onDestroy.
 */
package com.talteto.socialapp.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.bean.WithDrawBean;
import com.talteto.socialapp.databinding.ActivityWithDrawBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.presenter.WithDrawPresenter;
import com.talteto.tuicontact.model.MessageEventModel;
import com.talteto.tuicore.interfaces.CommonDialogListener;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.DialogUtils;
import com.talteto.tuicore.util.ToastUtil;
import com.talteto.tuicore.util.view.OnNumberKeyboardListener;
import com.talteto.tuicore.util.view.XNumberKeyboardView;
import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.okgo.OkGo;
import com.maning.pswedittextlibrary.MNPasswordEditText;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxKeyboardTool;
import com.tamsiree.rxkit.view.RxToast;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
public class WithDrawActivity extends BaseActivity<WithDrawPresenter, ActivityWithDrawBinding> {
    /**
     * show() recreates this window on every call made while it is not showing, so popShow() only
     * checks the instance that the latest such call made.
     */
    private PopupWindow customPopWindow;
    /**
     * Keypad inside the amount popup; replaced each time show builds a new popup.
     */
    private XNumberKeyboardView xNumberKeyboardView;
    /**
     * Balance string set by showData; null until then, and the all button does nothing while it is
     * null.
     */
    private String price;
    /**
     * Rebuilt on each showCode call.
     */
    private CustomPopWindow codePopWindow;
    private XNumberKeyboardView codeKeyboardView;
    private ImageView tv_code1, tv_code2, tv_code3, tv_code4, tv_code5, tv_code6;
    /**
     * Keys typed in the code popup, in entry order, at most six; emptied when that popup is
     * dismissed.
     */
    private List<String> codes = new ArrayList<>();
    /**
     * Settings from getInfo; null until that request answers, and confirm on the amount keypad is
     * ignored while it is null.
     */
    private WithDrawBean withDrawBean;

    @Override
    protected WithDrawPresenter getPresenter() {
        return new WithDrawPresenter();
    }

    @Override
    protected void initData() {

        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initData from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mPresenter.getUserInfo();
        getInfo();
        // Puts the whole balance into the amount field with the cursor at its end, then opens the
        // keypad.
        mBinding.spAll.setOnClickListener(view -> {
            if (price == null) return;
            mBinding.editPrice.setText(price);
            mBinding.editPrice.setSelection(price.length());
            show();
            popShow();

        });


        // Drops a half-typed password, hides its panel and closes the system keyboard.
        mBinding.pwdHide.setOnClickListener(view -> {
            mBinding.pwd.setText("");
            mBinding.pwsShow.setVisibility(View.GONE);
            RxKeyboardTool.hideSoftInput(this);
        });

        mBinding.editPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show first, because popShow uses the window that show creates.
                show();
                popShow();
            }
        });

        // Once every character is in, the password goes to withdraw with the amount as typed; the
        // keypad's range checks do not run on this path.
        mBinding.pwd.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text, boolean isComplete) {
                if (isComplete) {
                    mPresenter.withdraw(mBinding.editPrice.getText().toString(), text);
                }
            }
        });

        // Stops the system keyboard from opening when the amount field gains focus, so the custom
        // keypad is its only input.
        mBinding.editPrice.setShowSoftInputOnFocus(false);
    }

    /**
     * Stores the balance for the all button and shows the account with characters at positions 4
     * to 6 starred when it has at least eight characters.
     */
    public void showData(String money, String zfb) {
        price = money;
        mBinding.price.setText("¥" + money);
        // A null or empty account leaves the label as it was.
        if (!TextUtils.isEmpty(zfb)) {
            if (zfb.length() >= 8) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < zfb.length(); i++) {
                    // For example "abcdefghij" becomes "abcd***hij": positions 0 to 3 and 7 onward
                    // are kept.
                    if (i <= 3) {
                        stringBuilder.append(zfb.charAt(i));
                    } else if (i > 3 && i <= 6) {
                        stringBuilder.append("*");
                    } else {
                        stringBuilder.append(zfb.charAt(i));
                    }
                }
                mBinding.tvZfbNunmber.setText("(" + stringBuilder.toString() + ")");
            } else {
                // Accounts under eight characters are shown whole.
                mBinding.tvZfbNunmber.setText("(" + zfb + ")");
            }


        }
    }

    public void showWeb(String html) {
        mBinding.web.loadData(html, "text/html", "utf-8");
    }


    /**
     * Builds a new amount keypad popup, unless one is showing. Its confirm key validates the
     * amount and then opens the code popup.
     */
    public void show() {
        if (customPopWindow != null && customPopWindow.isShowing()) return;
        //收银台
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog_pay_copy, null);

        customPopWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //背景色
        customPopWindow.setBackgroundDrawable(new ColorDrawable());
        // A tap outside does not close the keypad, so it closes only on a valid confirm.
        customPopWindow.setOutsideTouchable(false);


        xNumberKeyboardView = view.findViewById(R.id.view_keyboard);
        xNumberKeyboardView.setKeyboardType(1);

        xNumberKeyboardView.setOnNumberKeyboardListener(new OnNumberKeyboardListener() {
            @Override
            public void onNumberKey(int keyCode, String number) {
                // The done key confirms the amount. The amount must be non-empty and lie between
                // the minimum and 2000, inclusive at both ends.
                if (keyCode == XNumberKeyboardView.KEYCODE_DONE) {
                    //点击
                    if (RxDataTool.isEmpty(mBinding.editPrice.getText().toString())) {
                        RxToast.info(mBinding.editPrice.getHint().toString());
                        return;
                    }
                    // The text is parsed as typed; a lone "0." parses to 0 and then fails the
                    // minimum check.
                    double amount = Double.parseDouble(mBinding.editPrice.getText().toString());

                    // The maximum is checked before withDrawBean, so 2500 is refused even before
                    // getInfo has answered.
                    if (amount > 2000) {
                        DialogUtils.showCommonDialog3(WithDrawActivity.this, "单笔最高提现金额" + "2000", new CommonDialogListener() {
                            @Override
                            public void cancel(String s) {

                            }

                            @Override
                            public void sure(String msg) {

                            }
                        }, true);
                        return;
                    }
                    // Without a server minimum, 10 is used. The dialog below shows the same
                    // fallback, so the limit and its message stay in step. Until getInfo has
                    // answered, confirm does nothing.
                    if (withDrawBean == null) return;
                    // For example, with a server minimum of "50", an amount of 30 shows a dialog
                    // naming 50 and keeps the keypad open.
                    if (amount < Double.parseDouble(TextUtils.isEmpty(withDrawBean.getWithdrawMinMoney()) ? "10" : withDrawBean.getWithdrawMinMoney())) {
                        DialogUtils.showCommonDialog3(WithDrawActivity.this, "单笔最低提现金额" + (!TextUtils.isEmpty(withDrawBean.getWithdrawMinMoney()) ? withDrawBean.getWithdrawMinMoney() : "10"), new CommonDialogListener() {
                            @Override
                            public void cancel(String s) {

                            }

                            @Override
                            public void sure(String msg) {

                            }
                        }, true);
                        return;
                    }
                    // The keypad closes first so that only the code popup is on screen.
                    customPopWindow.dismiss();
                    showCode();

                } else if (keyCode == Keyboard.KEYCODE_DELETE) {

                    // Removes the character before the cursor; at position 0 nothing is deleted.
                    int index = mBinding.editPrice.getSelectionStart();
                    Editable editable = mBinding.editPrice.getText();
                    if (index > 0) {
                        editable.delete(index - 1, index);
                    }
                    // The cursor always returns to the end, so typing effectively happens at the
                    // end of the text.
                    mBinding.editPrice.setSelection(mBinding.editPrice.getText().length());
                } else {
                    // 46 is the '.' key
                    if (keyCode == 46) {
                        int index = mBinding.editPrice.getSelectionStart();
                        if (mBinding.editPrice.getText().toString().isEmpty()) {
                            // A point typed into an empty field yields "0.", so the amount never
                            // starts with a bare point.
                            mBinding.editPrice.setText("0.");
                            mBinding.editPrice.setSelection(mBinding.editPrice.getText().length());
                        } else if (mBinding.editPrice.getText().toString().contains(".")) {
                            // The amount already has its point, so a second one is refused.
                            ToastUtil.toastShortMessage("输入错误");
                        } else {
                            mBinding.editPrice.getText().insert(index, number);
                            mBinding.editPrice.setSelection(mBinding.editPrice.getText().length());
                        }


                    } else {
                        int index = mBinding.editPrice.getSelectionStart();
                        // Digits go in without a length or decimal-place limit; range checks wait
                        // for the done key.
                        mBinding.editPrice.getText().insert(index, number);
                        mBinding.editPrice.setSelection(mBinding.editPrice.getText().length());
                    }


                }
            }
        });

    }

    public void popShow() {
        // Depends on show having run; both call sites call show just before.
        if (!customPopWindow.isShowing()) {
            customPopWindow.showAtLocation(mBinding.price, Gravity.BOTTOM, 0, 0);
        }
    }


    public void getInfo() {
        // Requests the limits for the logged-in user, sent as userCode.
        OkGo.<WithDrawBean>get(HttpConfig.withdrawalInfo)
                .params("userCode", V2TIMManager.getInstance().getLoginUser())
                .execute(new CallBackOption<WithDrawBean>() {
                }
                        .unLoadBind(this).execute(withDrawBean -> {
                            // Storing the bean is what lets the keypad's confirm key proceed.
                            this.withDrawBean = withDrawBean;
                            String accountTime = withDrawBean.getAccountTime();
                            // For example, accountTime "30" shows "30分钟内到账"; an empty value falls
                            // back to 10 minutes.
                            mBinding.tvTimem.setText(TextUtils.isEmpty(accountTime) ? "10分钟内到账" : accountTime + "分钟内到账");
                            // Both rate and fee are needed for the server text; if either is
                            // empty, the fixed default line is shown.
                            if (!TextUtils.isEmpty(withDrawBean.getHandlingRate()) && !TextUtils.isEmpty(withDrawBean.getSlottingFee())) {
                                mBinding.tvTongDao.setText("提现费率：" + withDrawBean.getHandlingRate() + "%加每笔" + withDrawBean.getSlottingFee() + "元通道费");
                            } else {
                                mBinding.tvTongDao.setText("提现费率：1.6% 加每笔1元通道费");
                            }
                        }));
    }

    private void showCode() {
        //收银台
        View view = LayoutInflater.from(this).inflate(R.layout.item_dialog_pay_width, null);

        // A new full-screen popup with a darkened backdrop is built on each call.
        codePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)//显示的布局，还可以通过设置一个View
                .enableBackgroundDark(true)//设置背景是否变暗
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnDissmissListener(() -> {
                    // Clearing the codes here means the next opening starts with no dots and no
                    // stale keys.
                    codes.clear();
                })
                .create();//创建PopWindow
        // Binds the code keypad and the six slots before the popup can take input.
        initCode(view);
        ImageView close = view.findViewById(R.id.closeWith);
        TextView tv = view.findViewById(R.id.priceWith);
        // Shows the amount exactly as it was typed in the field.
        tv.setText(mBinding.editPrice.getText().toString());
        close.setOnClickListener((v) -> {
            codePopWindow.dissmiss();
        });

        // Hides any open system keyboard so it cannot sit over the code popup.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
        }
        // Nothing is shown for an activity that is already finishing.
        if (!isFinishing()) {
            codePopWindow.showAtLocation(mBinding.editPrice, Gravity.BOTTOM, 0, 0);
        }


    }


    private void initCode(View view) {

        codeKeyboardView = view.findViewById(R.id.view_keyboard33);
        codeKeyboardView.setKeyboardType(1);
        tv_code1 = view.findViewById(R.id.tv_code1With);
        tv_code2 = view.findViewById(R.id.tv_code2With);
        tv_code3 = view.findViewById(R.id.tv_code3With);
        tv_code4 = view.findViewById(R.id.tv_code4With);
        tv_code5 = view.findViewById(R.id.tv_code5With);
        tv_code6 = view.findViewById(R.id.tv_code6With);

        tv_code1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tv_code2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tv_code3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tv_code4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tv_code5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tv_code6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        codeKeyboardView.setOnNumberKeyboardListener(new OnNumberKeyboardListener() {
            @Override
            public void onNumberKey(int keyCode, String number) {
                if (keyCode == -12) {
                    //删除
                    if (!codes.isEmpty()) {
                        codes.remove(codes.size() - 1);
                        editCode();
                    }
                } else {
                    //输入
                    if (number != null && number.length() > 0 && codes.size() < 6) {
                        codes.add(number);
                        editCode();
                    }
                }
            }
        });


    }


    private void editCode() {

        // Slot n shows a dot once n keys are in; with three keys, slots 1 to 3 show the drawable
        // and 4 to 6 are transparent.
        String code1 = codes.size() >= 1 ? "*" : "";
        String code2 = codes.size() >= 2 ? "*" : "";
        String code3 = codes.size() >= 3 ? "*" : "";
        String code4 = codes.size() >= 4 ? "*" : "";
        String code5 = codes.size() >= 5 ? "*" : "";
        String code6 = codes.size() >= 6 ? "*" : "";

        tv_code1.setImageResource(RxDataTool.isEmpty(code1) ? R.color.transparent : R.drawable.drawable_pwd);
        tv_code2.setImageResource(RxDataTool.isEmpty(code2) ? R.color.transparent : R.drawable.drawable_pwd);
        tv_code3.setImageResource(RxDataTool.isEmpty(code3) ? R.color.transparent : R.drawable.drawable_pwd);
        tv_code4.setImageResource(RxDataTool.isEmpty(code4) ? R.color.transparent : R.drawable.drawable_pwd);
        tv_code5.setImageResource(RxDataTool.isEmpty(code5) ? R.color.transparent : R.drawable.drawable_pwd);
        tv_code6.setImageResource(RxDataTool.isEmpty(code6) ? R.color.transparent : R.drawable.drawable_pwd);


        // withdraw runs each time the count reaches six, so deleting one key and typing it again
        // sends a new request.
        if (codes.size() == 6) {

            mPresenter.withdraw(mBinding.editPrice.getText().toString(), getPhoneCode());

        }


    }


    public String getPhoneCode() {
        // Joins the keys in entry order, so ["4","0","7"] gives "407"; an empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (String code : codes
        ) {
            stringBuilder.append(code);
        }
        return stringBuilder.toString();
    }


    /**
     * Delivered on the main thread, so the dialog can be built here directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventModel messageEventModel) {

        // Only type 500 is handled; any other type is ignored.
        if (messageEventModel.getType() == 500) {
            DialogUtils.showCommonDialog3(this, messageEventModel.getMsg(), new CommonDialogListener() {
                @Override
                public void cancel(String s) {

                }

                @Override
                public void sure(String msg) {

                }
            }, true);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so the destroyed activity gets no further events.
        EventBus.getDefault().unregister(this);
    }
}
