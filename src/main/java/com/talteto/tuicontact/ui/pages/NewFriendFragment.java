/*
 * Shows the list of incoming friend applications. onCreateView inflates the layout, creates a
 * presenter that holds this fragment as its view, and asks it to mark every application read.
 * onViewCreated then asks the presenter to load the list. Loaded data comes back through
 * onDataSourceChanged, which builds a new adapter sharing the same presenter and shows or hides
 * the empty view.
 */
package com.talteto.tuicontact.ui.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.FriendApplicationBean;
import com.talteto.tuicontact.presenter.NewFriendPresenter;
import com.talteto.tuicontact.ui.interfaces.INewFriendActivity;
import com.talteto.tuicontact.ui.view.NewFriendListAdapter;
import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.component.fragments.BaseFragment;
import com.talteto.tuicore.component.interfaces.IUIKitCallback;

import java.util.List;

/**
 * 新朋友列表页面逻辑
 */
public class NewFriendFragment extends BaseFragment implements INewFriendActivity {

    private ListView mNewFriendLv;
    private TextView mEmptyView;
    private NewFriendPresenter presenter;
    private NewFriendListAdapter mAdapter;
    /**
     * Empty-state view from the layout; it is checked for null before use because findViewById
     * returns null if the layout lacks that id.
     */
    private EmptyView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mBaseView = inflater.inflate(R.layout.friend_fragment, container, false);
        emptyView = mBaseView.findViewById(R.id.empty_view);
        presenter = new NewFriendPresenter();
        // The presenter must hold this fragment before any call on it, so that its results have
        // somewhere to go.
        presenter.setFriendActivity(this);
        //将所有好友请求标记为已读
        presenter.setFriendApplicationListAllRead(new IUIKitCallback<Void>() {
            // Both outcomes of the mark-read call are ignored, and the list load in onViewCreated
            // does not wait for it.
            @Override
            public void onSuccess(Void data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
        mNewFriendLv = mBaseView.findViewById(R.id.new_friend_list);
        mEmptyView = mBaseView.findViewById(R.id.empty_text);
        return mBaseView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only after onCreateView has set the presenter and found the list view,
        // so onDataSourceChanged can use them.
        initPendency();
    }

    private void initPendency() {
        presenter.loadFriendApplicationList();
    }

    @Override
    public void onDataSourceChanged(List<FriendApplicationBean> dataSource) {
        mNewFriendLv.setVisibility(View.VISIBLE);

        // Each change builds a new adapter over the given list rather than updating the old one.
        mAdapter = new NewFriendListAdapter(requireContext(), R.layout.contact_new_friend_item_new, dataSource);
        mAdapter.setPresenter(presenter);
        mNewFriendLv.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        if (emptyView != null) {
            // An empty source, size 0, shows the empty view, and any other size hides it; the list
            // view itself stays visible in both cases.
            emptyView.setVisibility(dataSource.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
