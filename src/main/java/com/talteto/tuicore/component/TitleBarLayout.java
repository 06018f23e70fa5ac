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
 * The title bar of the chat kit's screens: back icon and left text, the title, the right text and icon.
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final LinearLayout leftGroup;
    private final LinearLayout rightGroup;
    private final ImageView leftIcon;
    private final ImageView rightIcon;
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final TextView rightTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        setMinimumHeight(height);
        leftGroup = new LinearLayout(context);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.ic_back);
        leftIcon.setScaleType(ImageView.ScaleType.CENTER);
        leftGroup.addView(leftIcon, new LayoutParams(height, height));
        leftTitle = text(context, leftGroup);
        middleTitle = new TextView(context);
        middleTitle.setGravity(Gravity.CENTER);
        middleTitle.setTextSize(17);
        middleTitle.setTextColor(0xFF333333);
        rightGroup = new LinearLayout(context);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        rightTitle = text(context, rightGroup);
        rightIcon = new ImageView(context);
        rightGroup.addView(rightIcon, new LayoutParams(height / 2, height / 2));
        addView(leftGroup, new LayoutParams(0, height, 1));
        addView(middleTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        addView(rightGroup, new LayoutParams(0, height, 1));
    }

    private static TextView text(Context context, LinearLayout group) {
        TextView view = new TextView(context);
        view.setTextSize(15);
        view.setTextColor(0xFF333333);
        view.setPadding(24, 0, 24, 0);
        group.addView(view);
        return view;
    }

    public void setTitle(String title, ITitleBarLayout.Position position) {
        (position == Position.LEFT ? leftTitle : position == Position.RIGHT ? rightTitle : middleTitle).setText(title);
    }

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftGroup.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        rightGroup.setOnClickListener(listener);
    }

    public void setRightTextColor2(int color) {
        rightTitle.setTextColor(color);
    }

    public void setLeftImgHide() {
        leftIcon.setVisibility(View.GONE);
    }
}
