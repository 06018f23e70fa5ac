/*
 * Base of the app's tabs and pages. onCreateView inflates the binding class given as the
 * subclass's second type argument. onViewCreated then takes the presenter from getPresenter(),
 * sets this fragment as its mView and runs initData(). The first onResume runs lazyLoadData().
 * Because onViewCreated follows onCreateView, initData() can already use mBinding.
 */
package com.talteto.socialapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * A tab or page: inflates its binding B, gives itself to its presenter and calls initData(); the
 * first time it is shown it also calls lazyLoadData().
 */
public abstract class BaseFragment<P extends IPresenter, B extends ViewBinding> extends Fragment {
    protected P mPresenter;
    protected B mBinding;
    /**
     * Set on the first onResume and never cleared, so lazyLoadData() runs once per fragment
     * instance, even if its view is later destroyed and built again.
     */
    private boolean loaded;

    protected abstract P getPresenter();

    protected abstract void initData();

    protected void lazyLoadData() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = (B) BaseActivity.inflateBinding(getClass(), BaseFragment.class, inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.mView = this;
        }
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoadData();
        }
    }
}
