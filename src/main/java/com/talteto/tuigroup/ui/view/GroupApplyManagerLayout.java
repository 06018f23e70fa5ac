/*
 * Shows one group's join requests in a list and routes each row's buttons to the
 * GroupApplyPresenter, which loads the requests and reports back through the IGroupApplyLayout
 * methods here. setPresenter must be called before setDataSource, which starts the load. Row state
 * comes from each request's status, so redrawing after a status change is enough to update the
 * buttons.
 */
package com.talteto.tuigroup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talteto.tuicore.EmptyView;
import com.talteto.tuicore.component.TitleBarLayout;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;
import com.talteto.tuicore.component.interfaces.ILayout;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;
import com.talteto.tuigroup.R;
import com.talteto.tuigroup.bean.GroupApplyInfo;
import com.talteto.tuigroup.bean.GroupInfo;
import com.talteto.tuigroup.presenter.GroupApplyPresenter;
import com.talteto.tuigroup.ui.interfaces.IGroupApplyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A group's join requests, each with accept and refuse, or how it was handled.
 */
public class GroupApplyManagerLayout extends LinearLayout implements ILayout, IGroupApplyLayout {
    private final TitleBarLayout titleBar;
    private final ApplyAdapter adapter = new ApplyAdapter();
    private GroupApplyPresenter presenter;

    public GroupApplyManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.group_apply_manager_layout, this);
        titleBar = findViewById(R.id.group_apply_title_bar);
        titleBar.setTitle("加群申请", ITitleBarLayout.Position.MIDDLE);
        RecyclerView list = findViewById(R.id.group_apply_member_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The empty view appears when the loaded list has no requests.
        adapter.setEmptyView(new EmptyView(context));
        list.setAdapter(adapter);
    }

    @Override
    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    @Override
    public void setParentLayout(Object parent) {
    }

    public void setPresenter(GroupApplyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Uses presenter, so calling this before setPresenter throws a NullPointerException.
     */
    public void setDataSource(GroupInfo info) {
        presenter.loadGroupApplies(info.getId());
    }

    public void updateItemData(GroupApplyInfo info) {
        for (GroupApplyInfo each : adapter.getData()) {
            // Matches rows by the requesting user, so every row from that user takes the new
            // status.
            if (each.getApplication().getFromUser().equals(info.getApplication().getFromUser())) {
                each.setStatus(info.getStatus());
            }
        }
        onDataSetChanged();
    }

    @Override
    public void onDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupApplyInfoListChanged(List<GroupApplyInfo> list) {
        // setList replaces the rows with the presenter's filtered list.
        adapter.setList(list);
    }

    private class ApplyAdapter extends BaseQuickAdapter<GroupApplyInfo, BaseViewHolder> {
        ApplyAdapter() {
            super(R.layout.item_apply_group, new ArrayList<>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, GroupApplyInfo info) {
            GlideEngine.loadImage((ImageView) holder.getView(R.id.avatar), info.getApplication().getFromUserFaceUrl());
            holder.setText(R.id.name, info.getApplication().getFromUserNickName())
                    .setText(R.id.description, info.getApplication().getRequestMsg());
            TextView agree = holder.getView(R.id.agree);
            // Status 0 is pending; 1 is accepted and any other value, such as -1 from a refusal,
            // shows as refused.
            agree.setText(info.getStatus() == 0 ? "同意" : info.getStatus() == 1 ? "已同意" : "已拒绝");
            // Once handled, the agree button is disabled and reject is hidden, so each request can
            // be decided only once from this list.
            agree.setEnabled(info.getStatus() == 0);
            // Listeners are set on every bind because rows are recycled and must point at the
            // current request.
            agree.setOnClickListener(v -> presenter.acceptApply(info));
            holder.setGone(R.id.reject, info.getStatus() != 0);
            holder.getView(R.id.reject).setOnClickListener(v -> presenter.refuseApply(info));
        }
    }
}
