/*
 * Serves three settings pages from one layout, chosen by the int extra "safe": 1 shows the about
 * rows sp4 and sp5, 2 shows the security rows sp1 and sp3, and 3 shows cache row sp2 and the
 * logout button. Cache clearing calls CacheUtil.clearAllCache, then uses a Handler to show a
 * success state after four seconds and close the progress dialog after five. Both account actions
 * end in the same IM logout, which clears UserInfo and opens the login screen. Deregistering first
 * posts the user ID to the server and logs out only from that call's success callback.
 */
package com.talteto.socialapp.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.ActivitySettingBinding;
import com.talteto.socialapp.databinding.DialogClearBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.presenter.SettingPresenter;
import com.talteto.socialapp.utils.CacheUtil;
import com.talteto.socialapp.utils.DialogUtils;
import com.talteto.socialapp.utils.TUIUtils;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.tamsiree.rxkit.RxActivityTool;
import com.tencent.imsdk.v2.V2TIMCallback;

public class SettingActivity extends BaseActivity<SettingPresenter, ActivitySettingBinding> {
    /**
     * Created by initClearDialog and shared by the cache-clearing handler and onDestroy.
     */
    private DialogClearBinding dialogClearBinding;
    private Dialog clearDialog;
    /**
     * The no-argument Handler binds to the thread that creates the activity, the main thread, so
     * the delayed steps run where views can be touched.
     */
    private final Handler handler = new Handler();


    @Override
    protected SettingPresenter getPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initData() {
        // The launcher has to supply extras, since the Bundle is read directly; a missing safe key
        // reads as 0, which matches no branch and leaves every row as the layout declares it and
        // the title unset.
        Bundle extras = getIntent().getExtras();
        int index = extras.getInt("safe");

        if (index == 1) {
            mBinding.tvTitle.setText("关于我们");
            mBinding.sp1.setVisibility(View.GONE);
            mBinding.sp2.setVisibility(View.GONE);
            mBinding.sp3.setVisibility(View.GONE);
            mBinding.tvLogout.setVisibility(View.GONE);
            mBinding.sp4.setVisibility(View.VISIBLE);
            mBinding.sp5.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            mBinding.tvTitle.setText("安全设置");
            mBinding.sp1.setVisibility(View.VISIBLE);
            mBinding.sp2.setVisibility(View.GONE);
            mBinding.sp3.setVisibility(View.VISIBLE);
            mBinding.tvLogout.setVisibility(View.GONE);
            mBinding.sp4.setVisibility(View.GONE);
            mBinding.sp5.setVisibility(View.GONE);
        } else if (index == 3) {
            mBinding.sp1.setVisibility(View.GONE);
            mBinding.sp2.setVisibility(View.VISIBLE);
            mBinding.sp3.setVisibility(View.GONE);
            mBinding.tvLogout.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText("设置");
            mBinding.sp4.setVisibility(View.GONE);
            mBinding.sp5.setVisibility(View.GONE);
        }

        // The dialog must exist before any click reaches the sp2 handler or onDestroy runs, as
        // both use it; setData then fills in the current cache size.
        initClearDialog();
        setData();

        mBinding.sp2.setOnSuperTextViewClickListener(v -> {
            // The confirmation message embeds the size currently shown on sp2's right side, as
            // last set by setData.
            DialogUtils.SureCancelDialog(SettingActivity.this, "清除缓存", String.format("是否清除缓存%s", mBinding.sp2.getRightString()), new DialogUtils.onSureCancelInterface() {
                @Override
                public void onSure(Dialog dlg) {
                    dlg.dismiss();

                    clearDialog.show();
                    dialogClearBinding.tvClear.setText("清理中~~~");
                    dialogClearBinding.imgClear.setVisibility(View.VISIBLE);
                    dialogClearBinding.imgSuccess.setVisibility(View.GONE);

                    // Clearing is called before the timers are posted; the delays below are fixed
                    // and pace only the dialog, not the clearing itself.
                    CacheUtil.clearAllCache(SettingActivity.this);

                    // Timeline: at 4000 ms the dialog switches to the success state and the size
                    // is re-read, and at 5000 ms it closes, so the success state shows for about
                    // one second. Both are posted now, so their order comes from the delays, not
                    // from posting order.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearDialog.dismiss();
                        }
                    }, 5000);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialogClearBinding.tvClear.setText("清理成功");
                            dialogClearBinding.imgClear.setVisibility(View.INVISIBLE);
                            dialogClearBinding.imgSuccess.setVisibility(View.VISIBLE);
                            setData();

                        }
                    }, 4000);

                }

                @Override
                public void onCancel(Dialog dlg) {
                    //取消的时候调用
                }
            });

        });

        mBinding.sp1.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            RxActivityTool.skipActivity(SettingActivity.this, ResetPwdActivity.class, bundle);
        });

        // The two agreement rows open the same ProtocolActivity and differ only by index: 2 for
        // sp4 and 1 for sp5.
        mBinding.sp4.setOnSuperTextViewClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 2);
            RxActivityTool.skipActivity(SettingActivity.this, ProtocolActivity.class, bundle);
        });

        mBinding.sp5.setOnSuperTextViewClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("index", 1);
            RxActivityTool.skipActivity(SettingActivity.this, ProtocolActivity.class, bundle);
        });

        mBinding.sp3.setOnClickListener(v -> {
            DialogUtils.SureCancelDialog(SettingActivity.this, "注销账号", "您确定要注销账号吗？", new DialogUtils.onSureCancelInterface() {
                @Override
                public void onSure(Dialog dlg) {
                    dlg.dismiss();
                    // The current user ID is read from MyConstant when the user confirms, and the
                    // IM logout runs only inside the success callback given to execute.
                    OkGo.<Object>post(HttpConfig.getBaseApi() + "/api/user/logoutAccount")
                            .params("userId", MyConstant.getMyUserId(SettingActivity.this))
                            .execute(new CallBackOption<Object>() {
                            }.unLoadBind(SettingActivity.this)
                                    .execute(data -> {
                                        // If the IM logout fails, the error is shown as a toast
                                        // and the user stays on this screen with local user info
                                        // intact.
                                        TUIUtils.logout(new V2TIMCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // Local user info is cleared only after the IM
                                                // logout succeeds, and before LoginMobileActivity is
                                                // opened.
                                                UserInfo.getInstance().cleanUserInfo();
                                                RxActivityTool.skipActivityAndFinishAll(SettingActivity.this, LoginMobileActivity.class);
                                            }

                                            @Override
                                            public void onError(int code, String desc) {
                                                ToastUtil.toastLongMessage("logout fail: " + code + "=" + desc);
                                            }
                                        });
                                    }));
                }

                @Override
                public void onCancel(Dialog dlg) {
                    //取消的时候调用
                }
            });
        });

        mBinding.tvLogout.setOnClickListener(v -> {
            DialogUtils.SureCancelDialog(SettingActivity.this, "退出登录", "您确定要退出当前账号么？", new DialogUtils.onSureCancelInterface() {
                @Override
                public void onSure(Dialog dlg) {
                    dlg.dismiss();
                    // Same logout sequence as the deregister flow, without the server request.
                    TUIUtils.logout(new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            UserInfo.getInstance().cleanUserInfo();
                            RxActivityTool.skipActivityAndFinishAll(SettingActivity.this, LoginMobileActivity.class);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.toastLongMessage("logout fail: " + code + "=" + desc);
                        }
                    });
                }

                @Override
                public void onCancel(Dialog dlg) {
                    //取消的时候调用
                }
            });
        });
    }

    /**
     * Shows the current cache size on sp2's right side; if CacheUtil.getTotalCacheSize throws, the
     * exception is printed and the previous text stays.
     */
    private void setData() {
        try {
            mBinding.sp2.setRightString(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initClearDialog() {
        // The dialog uses R.style.Dialog_FS; its view is inflated with a null parent, so the
        // inflater ignores layout params on the root of dialog_clear, and setContentView then
        // attaches the view.
        clearDialog = new Dialog(SettingActivity.this, R.style.Dialog_FS);
        View dialogView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog_clear, null);
        dialogClearBinding = DialogClearBinding.bind(dialogView);
        clearDialog.setContentView(dialogView);
    }

    @Override
    protected void onDestroy() {
        // Leaving while clearing drops the dialog's pending steps and closes it with the screen.
        handler.removeCallbacksAndMessages(null);
        clearDialog.dismiss();
        super.onDestroy();
    }
}
