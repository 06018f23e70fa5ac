/*
 * Static helpers that load a URL into an ImageView through Glide, bound to the view's context. The
 * plain loads show the default head while loading and on failure. The rounded variant converts its
 * radius from dp to pixels and shows the default head only on failure.
 */
package com.talteto.tuicore.component.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talteto.tuicore.R;

/**
 * Loads the chat kit's pictures; an avatar that cannot be had shows the default head.
 */
public class GlideEngine {

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.icon_user_head).error(R.mipmap.icon_user_head))
                .into(imageView);
    }

    /**
     * Runs the same request as loadImage, default head included.
     */
    public static void loadUserIcon(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    public static void loadImage2(ImageView imageView, String url) {
        loadImage(imageView, url);
    }

    /** With corners rounded by radius dp. */
    public static void loadUserIcon(ImageView imageView, String url, int radius) {
        // Math.max keeps the radius at least 1 px, so radius 0 still passes a positive value;
        // radius 8 at density 2.0 becomes 16 px.
        int px = (int) (radius * imageView.getResources().getDisplayMetrics().density);
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().transform(new RoundedCorners(Math.max(px, 1))).error(R.mipmap.icon_user_head))
                .into(imageView);
    }
}
