/*
 * Binds square posts to item_square rows. Each row shows the time and intro text, a nested
 * three-column grid of the images listed in mainImg, and opens SquareDetailsActivity on tap,
 * passing the post id under the key "id".
 */
package com.talteto.socialapp.adapter;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talteto.socialapp.R;
import com.talteto.socialapp.bean.SquareBean;
import com.talteto.socialapp.ui.SquareDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tamsiree.rxkit.RxActivityTool;

import java.util.Arrays;
import java.util.List;

public class SquareAdapter extends BaseQuickAdapter<SquareBean, BaseViewHolder> {
    public SquareAdapter(List<SquareBean> li) {
        super(R.layout.item_square, li);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SquareBean item) {
        baseViewHolder.setText(R.id.tv_date, item.getCreateTime())
                .setText(R.id.tv_content, item.getIntroduce());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycle_item);
        // mainImg is a comma-separated list. For example, "a.jpg,b.jpg" gives two grid cells, and
        // split drops trailing empty entries, so "a.jpg,b.jpg," also gives two.
        String[] images = item.getMainImg().split(",");
        // Every bind sets a new layout manager and a new ImageItemAdapter, replacing whatever a
        // recycled holder still carried.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new ImageItemAdapter(Arrays.asList(images)));
        baseViewHolder.itemView.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // Only the post id is passed to the details screen.
            bundle.putInt("id", item.getId());
            RxActivityTool.skipActivity(getContext(), SquareDetailsActivity.class, bundle);
        });

    }
}
