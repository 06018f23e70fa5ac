/*
 * Shows the user's coin balance for the group in the "id" extra above two tabs. Each tab is an
 * OwerRechargeFragment for that group, with type 0 or 1. The balance is fetched once in onCreate.
 * getMoney is public so a tab can refresh it after handling a request.
 */
package com.talteto.tuigroup.ui.page;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.CoinBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class OwerRechargeActivity extends BaseLightActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String groupId;
    private TextView price;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ower_recharge);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // groupId must be set before getMoney and initView, since both the request and the
        // adapter's fragments take it.
        groupId=getIntent().getStringExtra("id");
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        price = findViewById(R.id.price);
        getMoney();
        findViewById(R.id.icon_back).setOnClickListener(c -> finish());
        initView();
    }

    private void initView() {
        viewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The single-argument FragmentPagerAdapter constructor keeps the legacy behaviour in which the
     * pager calls setUserVisibleHint on its pages. OwerRechargeFragment relies on those calls to
     * reload its list.
     */
    class myPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        String[] titles = new String[]{"未处理", "已处理"};

        public myPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            // The 0 and 1 become each fragment's "scan_type" argument, which it sends as
            // handleFlag. They line up with titles by position.
            fragments.add(OwerRechargeFragment.newInstance(groupId, 0));
            fragments.add(OwerRechargeFragment.newInstance(groupId, 1));

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the list, so titles needs at least as many entries as
            // fragments.
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Called by OwerRechargeFragment after a request is handled. The balance text changes only
     * when the HTTP call succeeds and the code is 0.
     */
    public void getMoney() {
        OkGo.<String>post(HttpConfig.USER_GROUP_COIN)
                .params("userId", MyConstant.getMyUserId(this))
                .params("groupCode", groupId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            CoinBean body = new Gson().fromJson(response.body(), CoinBean.class);
                            if (body.getCode()==0){
                                price.setText(body.getData().getUserCoin()+"");

                            }
                        }

                    }
                });
    }
}
