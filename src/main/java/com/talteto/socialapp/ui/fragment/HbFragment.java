/*
 * Lists paged money records for one group and lets the user narrow them by a date. newInstance
 * stores the record type and group code as arguments, and initData reads the group code and sets
 * up the list, pull-to-refresh, load-more and the date picker before requesting page 1. Every
 * request goes through getRechargeList, whose response lands in showData. showData merges it into
 * resultData according to the shared page counter. Tapping a record opens its detail screen.
 */
package com.talteto.socialapp.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.talteto.socialapp.R;
import com.talteto.socialapp.adapter.HbAdapter;
import com.talteto.socialapp.base.BaseDefaultPresenter;
import com.talteto.socialapp.base.BaseFragment;
import com.talteto.socialapp.bean.MoneyBean;
import com.talteto.socialapp.databinding.FragmentHbBinding;
import com.talteto.socialapp.net.CallBackOption;
import com.talteto.socialapp.ui.HbDetailsActivity;
import com.talteto.tuicore.bean.MyConstant;
import com.talteto.tuicore.net.HttpConfig;
import com.talteto.tuicore.net.HttpData;
import com.lzy.okgo.OkGo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tamsiree.rxkit.RxActivityTool;
import com.tamsiree.rxkit.RxTimeTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HbFragment extends BaseFragment<BaseDefaultPresenter, FragmentHbBinding> {
    /**
     * The 1-based page most recently requested; showData reads it to decide whether a response
     * replaces or extends the list.
     */
    private int page = 1;
    private HbAdapter adapter;
    /**
     * Records gathered across pages so far, handed to the adapter as its list.
     */
    private List<MoneyBean> resultData = new ArrayList<>();
    private String groupCode = "";

    @Override
    protected BaseDefaultPresenter getPresenter() {
        return new BaseDefaultPresenter();
    }

    @Override
    protected void initData() {
        // Throws if the fragment was built without arguments, so it must be created through
        // newInstance.
        groupCode = getArguments().getString("groupCode");
        mBinding.recycle.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new HbAdapter(new ArrayList<>());
        mBinding.recycle.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from this.adapter, the field, because the lambda's own parameter is also named
            // adapter.
            Log.d("yds", "------------->?" + this.adapter.getData().get(position).toString());
            Bundle bundle = new Bundle();
            bundle.putInt("packetId", this.adapter.getData().get(position).getPacketId());
            // The record's recordFlag travels to the detail screen under the key isGet.
            bundle.putInt("isGet", this.adapter.getData().get(position).getRecordFlag());
            RxActivityTool.skipActivity(requireActivity(), HbDetailsActivity.class, bundle);

        });
        mBinding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Not rolled back when a page comes back empty, so a later load-more asks for the
                // page after it; after pages 1 and 2 returned 20 and 0 records, the next request
                // is page 3.
                page++;
                getRechargeList(page, groupCode, mBinding.spCalendar.getRightString());
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                resultData.clear();
                // Pulling to refresh drops any chosen date, so the reload carries an empty date.
                mBinding.spCalendar.setRightString("");
                getRechargeList(page, groupCode, "");
            }
        });
        mBinding.spCalendar.setOnClickListener(v -> {
            initTimerPicker();
        });
        getRechargeList(page, groupCode, "");

    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so returning from the detail screen shows
        // current records, up to the date shown, if any.
        resultData.clear();
        page = 1;
        getRechargeList(page, groupCode, mBinding.spCalendar.getRightString());
    }


    public void showData(List<MoneyBean> list) {
        mBinding.refresh.finishRefresh().finishLoadMore();
        // initData and onResume can both ask for page 1, and clearing here, not only before each
        // request, keeps two page-1 responses from listing each record twice.
        if (page == 1)
            resultData.clear();
        // With 20 records per page, appending a second full page gives 40 entries.
        resultData.addAll(list);
        // An empty result after a reset shows the empty-state layout instead of a blank list.
        if (resultData.size() == 0) {
            adapter.setList(new ArrayList<>());
            View emptyView = requireActivity().getLayoutInflater().inflate(R.layout.item_empty_view1, null);
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setList(resultData);
        }
    }

    /**
     * The date argument is sent as the endTime parameter, pageSize is fixed at 20, and the record
     * type comes from the fragment's type argument.
     */
    public void getRechargeList(int pageNum, String groupCode, String startTime) {
        OkGo.<HttpData<List<MoneyBean>>>post(HttpConfig.getBaseApi() + "/api/coin/moneyRecordList")
                .params("recordType", getArguments().getInt("type"))
                .params("userId", MyConstant.getMyUserId(requireContext()))
                .params("groupCode", groupCode)
                .params("pageNum", pageNum)
                .params("endTime", startTime)
                .params("pageSize", 20)
                .execute(new CallBackOption<HttpData<List<MoneyBean>>>() {
                }.unLoadBind(requireActivity())
                        .execute(data -> {
                            showData(data.getData());
                        }));
    }

    /**
     * The one place that fills the type and groupCode arguments that initData and getRechargeList
     * read.
     */
    public static HbFragment newInstance(int type, String groupCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("groupCode", groupCode);
        HbFragment hbFragment = new HbFragment();
        hbFragment.setArguments(bundle);
        return hbFragment;
    }

    private void initTimerPicker() {
        Calendar currentTime = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The picker allows dates from 1 Jan 2021 up to today. It shows year, month and day only,
        // and the chosen date appears as yyyy-MM-dd.
        startDate.set(2021, Calendar.JANUARY, 1);
        new TimePickerBuilder(requireContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date shown in the calendar row also acts as the filter, since onResume and
                // load-more read it back from there.
                mBinding.spCalendar.setRightString(RxTimeTool.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
                page = 1;
                resultData.clear();
                getRechargeList(page, groupCode, mBinding.spCalendar.getRightString());
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(18)
                .setTitleSize(20)
                .setTitleText("选择时间")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setDate(currentTime)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .setLineSpacingMultiplier(1.5f)
                .build()
                .show();

    }
}
