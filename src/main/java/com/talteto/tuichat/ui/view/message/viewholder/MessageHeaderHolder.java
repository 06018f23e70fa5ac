/*
 * Shows or collapses the loading header row of the message list. The caller sets a loading flag,
 * and each bind either gives the row wrap-content height and full width or shrinks it to zero size
 * and hides it.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuichat.bean.message.TUIMessageBean;

public class MessageHeaderHolder extends MessageBaseHolder {

    private boolean mLoading;

    public MessageHeaderHolder(View itemView) {
        super(itemView);
    }

    /**
     * The flag takes effect only on the next layoutViews call, since setting it does not touch the
     * view.
     */
    public void setLoadingStatus(boolean loading) {
        mLoading = loading;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (mLoading) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Setting the size to zero as well as GONE means the header takes no space in the list
            // while nothing is loading.
            layoutParams.height = 0;
            layoutParams.width = 0;
            itemView.setVisibility(View.GONE);
        }
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }
}
