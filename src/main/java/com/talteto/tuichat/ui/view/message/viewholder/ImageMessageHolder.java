/*
 * Loads the picture named by the message's extra into the bubble through GlideEngine. The avatar,
 * name and side come from MessageContentHolder.
 */
package com.talteto.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.talteto.tuichat.R;
import com.talteto.tuichat.bean.message.TUIMessageBean;
import com.talteto.tuicore.component.imageEngine.impl.GlideEngine;

/**
 * An image message: the picture.
 */
public class ImageMessageHolder extends MessageContentHolder {
    private final ImageView image;

    public ImageMessageHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.content_image_iv);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Runs on every bind, so a recycled holder swaps in the new picture.
        GlideEngine.loadImage(image, msg.getExtra());
    }
}
