/*
 * Shows the installed version name and the newest version reported by the server. It compares the
 * two numerically, part by part, with newer. The screen checks silently when it opens. The check
 * button repeats the request and also reports when nothing is newer. A newer version opens the
 * update dialog with the server's model.
 */
package com.talteto.socialapp.ui;

import com.lzy.okgo.OkGo;
import com.talteto.socialapp.BuildConfig;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseDefaultPresenter;
import com.talteto.socialapp.bean.VersionUpModel;
import com.talteto.socialapp.databinding.ActivityDownLoadBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.utils.DialogUtils;
import com.talteto.tuicore.net.HttpConfig;
import com.tamsiree.rxkit.view.RxToast;

/**
 * The download page: this version and the newest one the server offers; a newer one opens the
 * update dialog, whose button opens the download page in the browser.
 */
public class DownLoadActivity extends BaseActivity<BaseDefaultPresenter, ActivityDownLoadBinding> {

    @Override
    protected BaseDefaultPresenter getPresenter() {
        return new BaseDefaultPresenter();
    }

    @Override
    protected void initData() {
        mBinding.tvVersion.setText("当前版本：" + BuildConfig.VERSION_NAME);
        mBinding.spCheck.setOnClickListener(v -> checkVersion(true));
        // The automatic check passes false, so no toast appears when already up to date.
        checkVersion(false);
    }

    /** Says "已是最新版本" when asked and there is nothing newer. */
    private void checkVersion(boolean asked) {
        OkGo.<VersionUpModel>post(HttpConfig.VERSION_UP)
                .execute(new CallBackOption<VersionUpModel>() {
                }.unLoadBind(this)
                        .execute(model -> {
                            // The latest version is displayed even when it is not newer than the
                            // installed one.
                            mBinding.tvLatest.setText("最新版本：" + model.getAppVersion());
                            if (newer(model.getAppVersion(), BuildConfig.VERSION_NAME)) {
                                DialogUtils.createDialog(this, false, model);
                            } else if (asked) {
                                RxToast.info("已是最新版本");
                            }
                        }));
    }

    /** "1.0.10" is newer than "1.0.6". */
    static boolean newer(String version, String current) {
        // The dot is escaped because split takes a regular expression.
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A missing part counts as 0, so 1.2 and 1.2.0 compare equal and give false. A part
            // that is not a number throws NumberFormatException.
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                // The first part that differs decides the result. Comparing 1.0.10 with 1.0.6, the
                // third parts give 10 > 6, so the result is true, where a plain string comparison
                // would say the opposite.
                return x > y;
            }
        }
        // Equal versions are not newer.
        return false;
    }
}
