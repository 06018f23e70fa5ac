/*
 * Shows one of two agreement texts: the "index" extra picks the title and is passed to the
 * presenter. showWeb renders the returned HTML.
 */
package com.talteto.socialapp.ui;

import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.databinding.ActivityProtocolBinding;
import com.talteto.socialapp.ui.presenter.ProtocolPresenter;

public class ProtocolActivity extends BaseActivity<ProtocolPresenter, ActivityProtocolBinding> {
    @Override
    protected ProtocolPresenter getPresenter() {
        return new ProtocolPresenter();
    }

    @Override
    protected void initData() {
        // Callers must start this screen with an extras bundle, since getExtras() returns null
        // without one. A missing "index" key defaults to 0, which shows the privacy title.
        int index = getIntent().getExtras().getInt("index", 0);
        mBinding.tvTitle.setText(index == 1 ? "用户协议" : "隐私协议");
        mPresenter.getProtocolInfo(index);
    }

    public void showWeb(String url) {
        // Loads the string as the HTML document itself, not as an address to fetch, so it must
        // hold page markup.
        mBinding.web.loadData(url, "text/html", "utf-8");
    }
}
