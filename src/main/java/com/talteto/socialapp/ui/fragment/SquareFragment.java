/*
 * Shows a list of square entries under a header with the current user's avatar and name. Each
 * resume reads the header from UserInfo, requests the list and attaches the refresh listener
 * again. Pull-to-refresh and load-more both make the same getLifeList call with no page argument.
 * showData stops both indicators and replaces the whole adapter list.
 */
package com.talteto.socialapp.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talteto.socialapp.R;
import com.talteto.socialapp.adapter.SquareAdapter;
import com.talteto.socialapp.base.BaseFragment;
import com.talteto.socialapp.bean.SquareBean;
import com.talteto.socialapp.bean.UserInfo;
import com.talteto.socialapp.databinding.FragmentSquareBinding;
import com.talteto.socialapp.ui.presenter.SquarePresenter;
import com.talteto.socialapp.utils.ImageUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tamsiree.rxkit.RxDataTool;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends BaseFragment<SquarePresenter, FragmentSquareBinding> {

    private SquareAdapter adapter;

    @Override
    protected SquarePresenter getPresenter() {
        return new SquarePresenter();
    }

    @Override
    protected void initData() {
        mBinding.recycle.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new SquareAdapter(new ArrayList<>());
        mBinding.recycle.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageUtils.setRoundImage(UserInfo.getInstance().getAvatar(), mBinding.imgHead);
        // Shows the user id when the name is empty.
        mBinding.tvName.setText(RxDataTool.isEmpty(UserInfo.getInstance().getName()) ? UserInfo.getInstance().getUserId() : UserInfo.getInstance().getName());
        mPresenter.getLifeList();
        // Set again on every resume, replacing the listener attached before.
        mBinding.refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getLifeList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getLifeList();
            }
        });
    }

    public void showData(List<SquareBean> mList) {
        mBinding.refresh.finishRefresh();
        mBinding.refresh.finishLoadMore();
        // A null list leaves the current rows as they are, but the indicators have already been
        // stopped.
        if (mList == null) {
            return;
        }
        if (mList.size() == 0) {
            adapter.setList(new ArrayList<>());
            // An empty result clears the rows and shows the empty layout.
            adapter.setEmptyView(R.layout.item_empty_view);
        } else {
            // Replaces instead of appending, so after load-more only the latest response is shown.
            adapter.setList(mList);
        }
    }

    @Override
    protected void lazyLoadData() {

    }
}
