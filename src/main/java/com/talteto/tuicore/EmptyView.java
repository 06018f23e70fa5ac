/*
 * Builds its content in code: a vertical, centred column holding an image and a grey caption,
 * padded 40dp above and below.
 */
package com.talteto.tuicore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a list shows when it has no rows: a picture and "暂无数据".
 */
public class EmptyView extends LinearLayout {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 40dp converted to pixels. For example, a density of 2.0 gives 80 px of padding and a 160
        // px square image, since the image side is twice the padding.
        int pad = (int) (40 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.icon_empty_collect);
        addView(image, new LayoutParams(pad * 2, pad * 2));
        TextView text = new TextView(context);
        text.setText("暂无数据");
        text.setTextColor(0xFF999999);
        addView(text);
    }
}
