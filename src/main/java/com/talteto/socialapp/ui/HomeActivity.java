package com.talteto.socialapp.ui;

import android.view.View;

import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.databinding.ActivityHomeBinding;
import com.talteto.socialapp.ui.presenter.HomePresenter;

/**
 * Home: the four tabs messages, contacts, square and mine.
 */
public class HomeActivity extends BaseActivity<HomePresenter, ActivityHomeBinding> {
    private View[] tabs;

    @Override
    protected HomePresenter getPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initData() {
        tabs = new View[]{mBinding.tabMessage, mBinding.tabFriend, mBinding.tabSquare, mBinding.tabMine};
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            tabs[i].setOnClickListener(v -> select(index));
        }
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }
}
