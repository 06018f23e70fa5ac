/*
 * Shows a paged list of money records for one group and user, which can be narrowed to a single
 * day chosen in a date picker. Two fields, page and resultData, are shared by all the handlers. A
 * full reload (resume, pull-to-refresh or a date pick) resets page to 1 and clears resultData
 * before requesting, while load-more only advances page. showData appends each returned batch and
 * hands the running list to the adapter. The chosen date lives only as spCalendar's right text,
 * which is also sent as the filter.
 */
package com.talteto.socialapp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.talteto.socialapp.R;
import com.talteto.socialapp.adapter.RedPackageAdapter;
import com.talteto.socialapp.base.BaseFragment;
import com.talteto.socialapp.bean.MoneyBean;
import com.talteto.socialapp.databinding.FragmentPayInfoBinding;
import com.talteto.socialapp.ui.presenter.PayInfoPresenter;
import com.talteto.tuicore.bean.MyConstant;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxTimeTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PayInfoFragment extends BaseFragment<PayInfoPresenter, FragmentPayInfoBinding> {


    private RedPackageAdapter adapter;
    private int page = 1;
    /**
     * Holds every page loaded since the last reset, and the adapter is given this same list.
     */
    private List<MoneyBean> resultData = new ArrayList<>();
    String groupCode = "";
    String userId = "";

    @Override
    protected PayInfoPresenter getPresenter() {
        return new PayInfoPresenter();
    }

    @Override
    protected void initData() {
        groupCode = getArguments().getString("groupCode");
        // A missing or empty userId argument falls back to the signed-in user's id.
        userId = RxDataTool.isEmpty(getArguments().getString("userId")) ? MyConstant.getMyUserId(requireActivity()) : getArguments().getString("userId");

        mBinding.iconBack.setOnClickListener(v -> RxActivityTool.finishActivity());
        mBinding.recycle.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new RedPackageAdapter(new ArrayList<>());
        mBinding.recycle.setAdapter(adapter);
        mBinding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is advanced before the request, and the current date filter is kept.
                page++;
                mPresenter.getRechargeList(page, groupCode, userId,mBinding.spCalendar.getRightString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                resultData.clear();
                // Pull-to-refresh also drops the date filter, so it reloads all records from page
                // 1.
                mBinding.spCalendar.setRightString("");
                mPresenter.getRechargeList(page, groupCode, userId,"");

            }
        });

        mBinding.spCalendar.setOnClickListener(view -> {

            initTimerPicker();

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before the request keeps records from doubling each time the screen resumes.
        // The date shown, if any, still filters the reload.
        resultData.clear();
        page = 1;
        mPresenter.getRechargeList(page, groupCode, userId,mBinding.spCalendar.getRightString());
    }

    public void showData(List<MoneyBean> result) {
        // Stops both indicators whichever gesture started the request.
        mBinding.refresh.finishRefresh().finishLoadMore();
        // Appends rather than replaces. For example, 10 rows from page 1 plus 5 from page 2 show
        // 15.
        resultData.addAll(result);
        // The empty view appears only when nothing has been gathered at all; a load-more that
        // returns nothing keeps the existing rows.
        if (resultData.size() == 0) {
            adapter.setList(new ArrayList<>());
            View view = requireActivity().getLayoutInflater().inflate(R.layout.item_empty_view1, null);
            adapter.setEmptyView(view);
        } else {
            adapter.setList(resultData);
        }


    }

    public static PayInfoFragment newInstance(int position, String groupCode) {
        // Passes an empty userId, which makes initData use the signed-in user's id.
        return newInstance(position, groupCode, "");
    }

    public static PayInfoFragment newInstance(int position, String groupCode, String userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putString("groupCode", groupCode);
        bundle.putString("userId", userId);
        PayInfoFragment fragment = new PayInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initTimerPicker() {

        //时间选择器
        Calendar nowCalendar = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The end of the range is left at the current moment.
        Calendar endDate = Calendar.getInstance();
        // The picker allows 1 January 2021 up to the current moment.
        startDate.set(2021, Calendar.JANUARY, 1);
        TimePickerView pvTime = new TimePickerBuilder(requireContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen day becomes text such as "2022-03-05", and that same text is both
                // what is shown and what is sent as the filter.
                mBinding.spCalendar.setRightString(RxTimeTool.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                // A new date starts a fresh first page, so earlier rows from another day are
                // dropped.
                page = 1;
                resultData.clear();
                mPresenter.getRechargeList(page, groupCode, userId,mBinding.spCalendar.getRightString());
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setDate(nowCalendar)// 初始选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLineSpacingMultiplier(1.5f)
                .build();

        // The picker is rebuilt on every tap, so it always opens at the current date.
        pvTime.show();

    }

    @Override
    protected void lazyLoadData() {

    }
}
