/*
 * Shows a vertical list of messages. initData attaches an empty MessageAdapter and asks
 * MineMessagePresenter for data, and showData later swaps in the list it is given, using the
 * empty-view layout when that list is empty.
 */
package com.talteto.socialapp.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talteto.socialapp.R;
import com.talteto.socialapp.adapter.MessageAdapter;
import com.talteto.socialapp.base.BaseActivity;
import com.talteto.socialapp.bean.MessageBean;
import com.talteto.socialapp.databinding.ActivityMessageBinding;
import com.talteto.socialapp.ui.presenter.MineMessagePresenter;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity<MineMessagePresenter, ActivityMessageBinding> {

    private MessageAdapter messageAdapter;

    @Override
    protected MineMessagePresenter getPresenter() {
        return new MineMessagePresenter();
    }

    @Override
    protected void initData() {
        mBinding.recycle.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the RecyclerView has an adapter before the presenter's data
        // arrives.
        messageAdapter = new MessageAdapter(new ArrayList<>());
        mBinding.recycle.setAdapter(messageAdapter);
        mPresenter.getMessage();
    }

    public void showData(List<MessageBean> list) {
        // A zero-size list still clears old rows, then shows the empty-view layout.
        if (list.size() == 0) {
            messageAdapter.setList(new ArrayList<>());
            messageAdapter.setEmptyView(R.layout.item_empty_view);
        } else {
            messageAdapter.setList(list);
        }
    }


}
