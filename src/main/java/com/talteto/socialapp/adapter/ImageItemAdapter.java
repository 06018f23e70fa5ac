/*
 * Shows a list of image strings as rounded images in item_image rows. ImageUtils.setRoundImage
 * does all the loading and rounding.
 */
package com.talteto.socialapp.adapter;

import android.widget.ImageView;

import com.talteto.socialapp.R;
import com.talteto.socialapp.utils.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ImageItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageItemAdapter(List<String> list) {
        super(R.layout.item_image, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        ImageUtils.setRoundImage(item, (ImageView) baseViewHolder.getView(R.id.img_item));
    }
}
