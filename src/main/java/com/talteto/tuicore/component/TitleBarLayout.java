package com.talteto.tuicore.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talteto.tuicore.R;
import com.talteto.tuicore.component.interfaces.ITitleBarLayout;

/**
 * A screen's title bar: the back arrow on the left, the title in the middle, and on the right a
 * text (an action such as "确定") or an icon, hidden until shown.
 */
public class TitleBarLayout extends FrameLayout {
    private final ImageView leftIcon;
    private final TextView middleTitle;
    private final TextView rightTitle;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.white);
        float dp = getResources().getDisplayMetrics().density;
        int height = (int) (48 * dp);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.ic_back);
        leftIcon.setContentDescription("返回");
        leftIcon.setPadding((int) (14 * dp), (int) (14 * dp), (int) (14 * dp), (int) (14 * dp));
        addView(leftIcon, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        middleTitle = text(17, Gravity.CENTER);
        rightTitle = text(15, Gravity.END | Gravity.CENTER_VERTICAL);
        rightTitle.setPadding(0, 0, (int) (15 * dp), 0);
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(R.drawable.ic_add);
        rightIcon.setVisibility(GONE);
        addView(rightIcon, new LayoutParams(height, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private TextView text(int sp, int gravity) {
        TextView view = new TextView(getContext());
        view.setTextSize(sp);
        view.setTextColor(getResources().getColor(R.color.text_main, null));
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setTitle(String title, ITitleBarLayout.Position position) {
        (position == ITitleBarLayout.Position.RIGHT ? rightTitle : middleTitle).setText(title);
    }

    public View getRightIcon() {
        return rightIcon;
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    /** The right text and the right icon share the listener. */
    public void setOnRightClickListener(OnClickListener listener) {
        rightTitle.setOnClickListener(listener);
        rightIcon.setOnClickListener(listener);
    }
}
