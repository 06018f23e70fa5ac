/*
 * Shows four tabs over a ViewPager, each a CoinDetailsFragment for the same "id" extra but with a
 * different second argument. The tab strip takes its tabs and labels from the pager's adapter, and
 * the back icon closes the screen.
 */
package com.talteto.tuigroup.ui.page;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talteto.tuicore.component.activities.BaseLightActivity;
import com.talteto.tuigroup.R;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailsActivity extends BaseLightActivity {

    private ViewPager pager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_details);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        findViewById(R.id.icon_back).setOnClickListener(c -> finish());
        tabLayout = findViewById(R.id.tab_layout);
        pager = findViewById(R.id.viewPager);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(pager);
    }

    /**
     * An inner, non-static class, so it can read the activity's intent. It is therefore built in
     * onCreate, once the intent is there.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        List<Fragment> fragments = new ArrayList<>();
        String[] titles = new String[]{"全部", "收入", "支出", "兑换"};

        public PagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
            // All four pages get the same "id" extra. Only the second argument differs: an empty
            // string for the first tab, then "1", "2" and "3".
            fragments.add(CoinDetailsFragment.newInstance(getIntent().getStringExtra("id"), ""));
            fragments.add(CoinDetailsFragment.newInstance(getIntent().getStringExtra("id"),"1"));
            fragments.add(CoinDetailsFragment.newInstance(getIntent().getStringExtra("id"),"2"));
            fragments.add(CoinDetailsFragment.newInstance(getIntent().getStringExtra("id"),"3"));
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Fixed at 4. This must match both the fragments list and the titles array, since
            // positions 0 to 3 index both.
            return 4;
        }
    }

}
