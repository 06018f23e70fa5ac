/*
 * Wraps Glide loading behind static helpers that pair a URL or other model with one of three
 * shared RequestOptions presets (rounded corners, circle crop or plain) or with ad hoc options for
 * original, blurred and themed-avatar loads. View helpers load straight into an ImageView. The
 * callback variants load into a SimpleTarget and hand the decoded Drawable or Bitmap to a
 * DrawableBack or BitmapBack.
 */
package com.talteto.socialapp.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talteto.socialapp.R;
import com.talteto.socialapp.base.App;
import com.talteto.tuicore.TUILogin;
import com.talteto.tuicore.TUIThemeManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.imageview.ShapeableImageView;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageUtils {

    /**
     * Rounded preset: decodes ARGB_8888, rounds corners with radius 10 and margin 0, and shows the
     * empty-collection drawable while loading and on error.
     */
    private static RequestOptions optionsRound = new RequestOptions()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .error(R.drawable.icon_empty_collect)
            .placeholder(R.drawable.icon_empty_collect)
            .transform(new RoundedCornersTransformation(10, 0)
            );

    /**
     * Circle preset for avatars, falling back to the default user head while loading and on error.
     */
    private static RequestOptions optionsCircle = new RequestOptions()
            .circleCrop()
            .error(R.mipmap.icon_user_head)
            .placeholder(R.mipmap.icon_user_head);

    private static RequestOptions optionsNormal = new RequestOptions()
            .placeholder(R.drawable.icon_empty_collect)
            .error(R.drawable.icon_empty_collect);

    public interface DrawableBack {
        void back(Drawable drawable);
    }

    public static void setCircleImage(Object url, ImageView imageView) {
        Glide.with(App.INSTANCE).load(url).apply(optionsCircle).into(imageView);
    }

    /**
     * The callback fires only from onResourceReady, so a failed load never reaches the caller; the
     * error drawable goes to the target's failure hook, which is not overridden.
     */
    public static void setCircleImageReady(Object url, DrawableBack drawableBack) {
        Glide.with(App.INSTANCE).load(url).apply(optionsCircle).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                drawableBack.back(resource);
            }
        });
    }

    public static void setImage(Object url, ImageView imageView) {
        Glide.with(App.INSTANCE).load(url).apply(optionsNormal).into(imageView);
    }
    public static void setOriginImage(Object url, ImageView imageView) {
        // Empty options, so there is no placeholder, error image or transformation.
        Glide.with(App.INSTANCE).load(url).apply(new RequestOptions()).into(imageView);
    }

    public static void setRoundImage(Object url, ImageView imageView) {
        Glide.with(App.INSTANCE).load(url).apply(optionsRound).into(imageView);
    }

    public static void blurImage(Object url, ImageView imageView, int radius) {
        Glide.with(App.INSTANCE)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(radius)))
                .into(imageView);
    }
    public interface BitmapBack {
        void back(Bitmap bitmap);
    }
    /**
     * Bitmap variant of the circle load; SimpleTarget's no-argument constructor requests the
     * original image size.
     */
    public static void bitmapCircle(Object url, BitmapBack backBitmap) {
        Glide.with(App.INSTANCE)
                .asBitmap()
                .load(url)
                .apply(optionsCircle)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        backBitmap.back(resource);
                    }
                });
    }
    /**
     * Same as bitmapCircle but with the plain preset, so no crop is applied.
     */
    public static void bitmap(Object url, BitmapBack backBitmap) {
        Glide.with(App.INSTANCE)
                .asBitmap()
                .load(url)
                .apply(optionsNormal)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        backBitmap.back(resource);
                    }
                });
    }

    public static void loadImage(ImageView imageView, String faceUrl) {
        // The error image comes from the theme's core_default_user_icon attribute, resolved
        // against the app context on each call; there is no placeholder.
        Glide.with(TUILogin.getAppContext()).load(faceUrl).apply(new RequestOptions().error(TUIThemeManager
                .getAttrResId(TUILogin.getAppContext(), R.attr.core_default_user_icon))).into(imageView);

    }

    /**
     * Overload for ShapeableImageView with the same load and error handling.
     */
    public static void loadImage(ShapeableImageView imageView, String faceUrl) {
        Glide.with(TUILogin.getAppContext()).load(faceUrl).apply(new RequestOptions().error(TUIThemeManager
                .getAttrResId(TUILogin.getAppContext(), R.attr.core_default_user_icon))).into(imageView);
    }

}
