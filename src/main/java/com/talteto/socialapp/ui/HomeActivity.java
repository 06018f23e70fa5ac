/*
 * Switches between four tab pages by showing the chosen fragment and hiding the rest in a single
 * transaction. TAGS, tabs and newPage all use the same order, 0 message, 1 friend, 2 square, 3
 * mine, so they must stay aligned. Pages are found by tag, so fragments that already exist in the
 * manager are reused instead of being added again.
 */
package com.talteto.socialapp.ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.databinding.ActivityHomeBinding;
import com.talteto.socialapp.ui.fragment.FriendFragment;
import com.talteto.socialapp.ui.fragment.MessageFragment;
import com.talteto.socialapp.ui.fragment.MineFragment;
import com.talteto.socialapp.ui.fragment.SquareFragment;
import com.talteto.socialapp.ui.presenter.HomePresenter;

/**
 * Home: the four tabs messages, contacts, square and mine. A tab's page is made the first time it
 * is chosen and kept (hidden) while another one shows. Back leaves only when pressed twice.
 */
public class HomeActivity extends BaseActivity<HomePresenter, ActivityHomeBinding> {
    /**
     * The position of each tag must match its view in tabs and its case in newPage.
     */
    private static final String[] TAGS = {"message", "friend", "square", "mine"};
    private View[] tabs;

    @Override
    protected HomePresenter getPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initData() {
        tabs = new View[]{mBinding.tabMessage, mBinding.tabFriend, mBinding.tabSquare, mBinding.tabMine};
        for (int i = 0; i < tabs.length; i++) {
            // The loop index is copied into an effectively final variable so the lambda can
            // capture it.
            int index = i;
            tabs[i].setOnClickListener(v -> select(index));
        }
        select(0);
    }

    private void select(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            // Looking up each tab's fragment by tag tells whether it has to be created or only
            // shown.
            Fragment page = manager.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (page == null) {
                    // A page that does not exist yet is created and placed in the frame container
                    // under its tag.
                    transaction.add(mBinding.frame.getId(), newPage(i), TAGS[i]);
                } else {
                    transaction.show(page);
                }
            } else if (page != null) {
                transaction.hide(page);
            }
        }
        // commitNow applies the change at once, so the next select already finds the added
        // fragment by tag and does not add a second copy.
        transaction.commitNow();
    }

    private static Fragment newPage(int index) {
        switch (index) {
            case 0:
                return new MessageFragment();
            case 1:
                return new FriendFragment();
            case 2:
                return new SquareFragment();
            // default covers index 3 and any other value, so no value ever returns null.
            default:
                return new MineFragment();
        }
    }

    @Override
    protected boolean ensureTwoBack() {
        return true;
    }
}
