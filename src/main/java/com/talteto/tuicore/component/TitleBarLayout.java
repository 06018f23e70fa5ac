/*
 * Builds the title bar in code as one horizontal row of a back icon, a middle title, a right-hand
 * text and a right-hand icon, added in that order so they lay out left to right. Callers set the
 * texts through setTitle and hook clicks through the two listener setters.
 */
package com.talteto.tuicore.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talteto.tuicore.R;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;

/**
 * The chat kit's title bar: back icon, title, and a right-hand text and icon that share one listener.
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final ImageView leftIcon;
    private final TextView middleTitle;
    private final TextView rightTitle;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.white);
        // 48dp in pixels is the square size of both icons, and the padding is a quarter of it; at
        // density 3.0 that gives 144 px and 36 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        int pad = size / 4;
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.ic_back);
        leftIcon.setPadding(pad, pad, pad, pad);
        leftIcon.setContentDescription("返回");
        addView(leftIcon, new LayoutParams(size, size));
        // Weight 1 with zero width lets the middle title take all width left over by the icons and
        // the right text. text() appends its view, so the calls must stay in this order.
        middleTitle = text(context, 1);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setTextSize(17);
        rightTitle = text(context, 0);
        rightTitle.setPadding(pad, 0, pad, 0);
        rightIcon = new ImageView(context);
        rightIcon.setPadding(pad, pad, pad, pad);
        addView(rightIcon, new LayoutParams(size, size));
    }

    private TextView text(Context context, int weight) {
        TextView view = new TextView(context);
        view.setTextColor(getResources().getColor(R.color.text_main));
        view.setSingleLine(true);
        // Weight 0 gives wrap-content width; any other weight gets zero width and shares the
        // leftover space.
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * Any position other than MIDDLE, which here means RIGHT, sets the right-hand text.
     */
    public void setTitle(String title, ITitleBarLayout.Position position) {
        (position == Position.MIDDLE ? middleTitle : rightTitle).setText(title);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    /**
     * Both right-hand views get the same listener, so a tap on either runs one action.
     */
    public void setOnRightClickListener(View.OnClickListener listener) {
        rightTitle.setOnClickListener(listener);
        rightIcon.setOnClickListener(listener);
    }

    public void setRightTextColor2(int color) {
        rightTitle.setTextColor(color);
    }

    /**
     * GONE rather than invisible, so the freed width goes to the weighted middle title.
     */
    public void setLeftImgHide() {
        leftIcon.setVisibility(View.GONE);
    }
}
