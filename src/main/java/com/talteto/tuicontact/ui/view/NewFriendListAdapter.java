/*
 * Adapts friend applications for a ListView and hands each agree or refuse tap to a
 * NewFriendPresenter, which must be set before any tap. Rows reuse convertView when one is given
 * and otherwise inflate the layout passed at construction.
 */
package com.talteto.tuicontact.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talteto.tuicontact.R;
import com.talteto.tuicontact.bean.FriendApplicationBean;
import com.talteto.tuicontact.presenter.NewFriendPresenter;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;

import java.util.List;

/**
 * The rows of the new-friends list: who asks, with "同意" and "拒绝".
 */
public class NewFriendListAdapter extends ArrayAdapter<FriendApplicationBean> {
    private final int resourceId;
    private NewFriendPresenter presenter;

    public NewFriendListAdapter(Context context, int resource, List<FriendApplicationBean> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    public void setPresenter(NewFriendPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row keeps its old views; only the avatar, the name and the click handlers are
        // replaced below.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        FriendApplicationBean bean = getItem(position);
        GlideEngine.loadImage((ImageView) view.findViewById(R.id.ivAvatar), bean.getFriendApplication().getFaceUrl());
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getDisplayName());
        // The listeners are set again on every call, so a recycled row answers for the application
        // it now shows, not the one it showed before.
        view.findViewById(R.id.btn_agree).setOnClickListener(v -> presenter.answer(bean, true));
        view.findViewById(R.id.btn_refuse).setOnClickListener(v -> presenter.answer(bean, false));
        return view;
    }
}
