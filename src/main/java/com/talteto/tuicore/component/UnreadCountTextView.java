/*
 * Draws its own badge in code: a red rounded rectangle whose corner radius is half the minimum
 * height, so a one-digit count shows as a circle and a longer count as a pill.
 */
package com.talteto.tuicore.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An unread count: white text on a red round badge.
 */
public class UnreadCountTextView extends AppCompatTextView {

    public UnreadCountTextView(Context context) {
        this(context, null);
    }

    public UnreadCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(0xFFF44336);
        // A 9dp radius against an 18dp minimum height is half the height, which rounds the ends
        // fully.
        badge.setCornerRadius(9 * density);
        setBackground(badge);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        // Side padding only, so the width grows with the digits while the height stays at the
        // minimum.
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
    }
}
