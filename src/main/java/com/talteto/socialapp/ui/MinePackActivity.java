/*
 * Picks its content from the int extra "type". Types 1, 3 and 5 put a PayInfoFragment in the frame
 * and hide the pack area. Types 2 and 4 build a two-tab ViewPager2 of HbFragments with a custom
 * MagicIndicator and load the red-packet totals from /api/coin/packetStatistic, and type 4 also
 * filters by group. The groupCode field links initData to getCommonNavigator, so it must be set
 * before initView runs. The pager and indicator keep each other in sync: taps on a title move the
 * pager, and pager callbacks move the indicator.
 */
package com.talteto.socialapp.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.talteto.socialapp.R;
import com.talteto.socialapp.adapter.FragmentAdapter;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.base.BaseDefaultPresenter;
import com.talteto.socialapp.bean.RedNumberBean;
import com.talteto.socialapp.databinding.ActivityNewResetBinding;
import com.talteto.socialapp.databinding.ItemPayIndicatorBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.fragment.HbFragment;
import com.talteto.socialapp.ui.fragment.PayInfoFragment;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.net.HttpConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MinePackActivity extends BaseActivity<BaseDefaultPresenter, ActivityNewResetBinding> {

    @Override
    protected BaseDefaultPresenter getPresenter() {
        return new BaseDefaultPresenter();
    }

    /**
     * Stays empty except for type 4. getCommonNavigator reads it when creating both HbFragments.
     */
    String groupCode = "";


    @Override
    protected void initData() {
        // A type matching no branch adds no fragment, builds no tabs and sends no request.
        int type = getIntent().getExtras().getInt("type");
        if (type == 1) {
            // Type 1 shows PayInfoFragment with an empty group id and hides the red-packet pack
            // area.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, PayInfoFragment.newInstance(1, ""))
                    .commit();
            mBinding.pack.setVisibility(View.GONE);
        } else if (type == 2) {
            // The tabs are built before the request, so the totals fill in after the screen is
            // already usable.
            initView();
            OkGo.<RedNumberBean>post(HttpConfig.getBaseApi() + "/api/coin/packetStatistic")
                    .params("userId", MyConstant.getMyUserId(this))
                    .execute(new CallBackOption<RedNumberBean>() {
                    }.unLoadBind(this)
                            .execute(data -> {
                                // Shows the total packet money and packet count from the response.
                                mBinding.price.setText(data.getPacketMoney());
                                mBinding.number.setText(data.getPacketNum());
                            }));
        } else if (type == 3) {
            // Type 3 is type 1 with the group id taken from the extras.
            String groupId = getIntent().getExtras().getString("groupId");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, PayInfoFragment.newInstance(1, groupId))
                    .commit();
            mBinding.pack.setVisibility(View.GONE);
        } else if (type == 4) {
            // Must be assigned before initView, because getCommonNavigator reads groupCode when
            // building the fragments.
            groupCode = getIntent().getExtras().getString("groupId");
            initView();
            // Same statistics call as type 2 plus groupCode, which narrows the totals to that
            // group.
            OkGo.<RedNumberBean>post(HttpConfig.getBaseApi() + "/api/coin/packetStatistic")
                    .params("userId", MyConstant.getMyUserId(this))
                    .params("groupCode", groupCode)
                    .execute(new CallBackOption<RedNumberBean>() {
                    }.unLoadBind(this)
                            .execute(data -> {
                                mBinding.price.setText(data.getPacketMoney());
                                mBinding.number.setText(data.getPacketNum());
                            }));

        } else if (type == 5) {
            String groupId = getIntent().getExtras().getString("groupId");
            // Type 5 also passes a user id from the extras as PayInfoFragment's third argument.
            String id = getIntent().getExtras().getString("userId");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame, PayInfoFragment.newInstance(1, groupId,id))
                    .commit();
            mBinding.pack.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: getCommonNavigator attaches the pager adapter first, then the title adapter
     * and the page callback are wired, and setNavigator comes last.
     */
    private void initView() {
        CommonNavigator commonNavigator = getCommonNavigator();
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must match the two fragments added in getCommonNavigator.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each title inflates its own binding, which the listeners below capture, so each
                // tab toggles only its own underline.
                ItemPayIndicatorBinding itemPayIndicatorBinding = ItemPayIndicatorBinding.inflate(getLayoutInflater());
                commonPagerTitleView.setContentView(itemPayIndicatorBinding.getRoot());
                // A tap updates the indicator directly and moves the pager, whose callback then
                // reports the same selection again.
                itemPayIndicatorBinding.root.setOnClickListener(v -> {
                    mBinding.indicator.onPageSelected(index);
                    mBinding.viewpager.setCurrentItem(index);

                });
                // Index 0 is the received-packets tab, and index 1 is the sent-packets tab.
                itemPayIndicatorBinding.tv.setText(index == 0 ? "我收到的红包" : "我发出的红包");

                // 自定义导航标题
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selection is shown only by this title's line; onDeselected hides it, so
                        // only the current tab shows its line.
                        itemPayIndicatorBinding.line.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        itemPayIndicatorBinding.line.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no shared indicator bar is drawn; the per-title line stands
                // in for it.
                return null;
            }
        });
        initPageChangeCallback();
        mBinding.indicator.setNavigator(commonNavigator);
    }

    private void initPageChangeCallback() {
        // Forwards every ViewPager2 event to the MagicIndicator so the titles follow swipes, not
        // just taps.
        mBinding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mBinding.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mBinding.indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                mBinding.indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Besides making the navigator, this builds HbFragment 1 and 2 with the current groupCode and
     * attaches them to the pager. The returned navigator has no adapter yet; initView sets it.
     */
    private CommonNavigator getCommonNavigator() {

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HbFragment.newInstance(1,groupCode));
        fragments.add(HbFragment.newInstance(2,groupCode));
        FragmentAdapter adapter = new FragmentAdapter(this);
        adapter.setFragmentList(fragments);
        mBinding.viewpager.setAdapter(adapter);
        return new CommonNavigator(this);
    }
}
