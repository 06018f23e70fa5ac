package com.talteto.socialapp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.talteto.socialapp.R;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.view.RxToast;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen: inflates its binding B (the second type argument), gives itself to its presenter and
 * calls initData(). Its back arrow (icon_back) closes it. It stays on RxActivityTool's stack while
 * it lives.
 */
public abstract class BaseActivity<P extends IPresenter, B extends ViewBinding> extends AppCompatActivity {
    protected P mPresenter;
    protected B mBinding;
    private long lastBackPress;

    protected abstract P getPresenter();

    protected abstract void initData();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxActivityTool.addActivity(this);
        mBinding = (B) inflateBinding(getClass(), BaseActivity.class, getLayoutInflater());
        setContentView(mBinding.getRoot());
        View back = findViewById(R.id.icon_back);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        mPresenter = getPresenter();
        if (mPresenter != null) {
            mPresenter.mView = this;
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        RxActivityTool.removeActivity(this);
        super.onDestroy();
    }

    /**
     * A screen that answers true leaves only on a second Back within two seconds.
     */
    protected boolean ensureTwoBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (ensureTwoBack() && System.currentTimeMillis() - lastBackPress > 2000) {
            lastBackPress = System.currentTimeMillis();
            RxToast.info("再按一次退出程序");
            return;
        }
        super.onBackPressed();
    }

    /**
     * Calls the static inflate(LayoutInflater) of the binding class named by base's second type
     * argument in cls's superclasses.
     */
    static ViewBinding inflateBinding(Class<?> cls, Class<?> base, LayoutInflater inflater) {
        while (cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        Type binding = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            return (ViewBinding) ((Class<?>) binding).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate " + binding, e);
        }
    }
}
