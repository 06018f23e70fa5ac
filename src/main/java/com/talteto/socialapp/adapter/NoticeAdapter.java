package com.talteto.socialapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talteto.socialapp.R;
import com.talteto.socialapp.bean.NoticeBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Supplies the banner library with one item_notice view per notice and shows only its title. Each
 * holder finds the title TextView once, so binding does not repeat the lookup.
 */
public class NoticeAdapter extends BannerAdapter<NoticeBean, NoticeAdapter.NoticeHolder> {

    /**
     * Used only to get a LayoutInflater for new holders.
     */
    private Context context;

    public NoticeAdapter(List<NoticeBean> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public NoticeHolder onCreateHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the view is not added to the parent here and the
        // RecyclerView attaches it itself.
        return new NoticeHolder(LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindView(NoticeHolder holder, NoticeBean data, int position, int size) {
        holder.textView.setText(data.getNoticeTitle());
    }

    class NoticeHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public NoticeHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.title);
        }
    }

}
