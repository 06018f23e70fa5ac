/*
 * Base of every message row holder. The constructor inflates the subclass's own layout into the
 * row's msg_content_fl frame, and the adapter and click listener are set on it later. layoutViews
 * is where a subclass binds a message.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuichat.ui.interfaces.ICommonMessageAdapter;
import com.talteto.tuichat.ui.interfaces.OnItemClickListener;

/**
 * A message list row. Its kind's own layout (getVariableLayout) is put into the row's content frame
 * when it is made.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    protected ICommonMessageAdapter mAdapter;
    protected OnItemClickListener onItemClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        ViewGroup frame = itemView.findViewById(R.id.msg_content_fl);
        // getVariableLayout runs inside this superclass constructor, before subclass fields are
        // set, so it must return a constant. A row without the frame, or a 0 layout, gets nothing
        // inflated.
        if (frame != null && getVariableLayout() != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), frame);
        }
    }

    public abstract int getVariableLayout();

    public void setAdapter(ICommonMessageAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Does nothing here. Subclasses override it to bind the message.
     */
    public void layoutViews(TUIMessageBean msg, int position) {
    }
}
