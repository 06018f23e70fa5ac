// Stand-in for SuperTextView's SuperTextView (com.allen.library): a settings row built in code.
// Row: [left icon][left text ........][right text][right icon][switch]. XML attributes (res-auto):
// sLeftTextString, sRightTextString (string), sLeftIconRes, sRightIconRes (reference),
// sRightViewType (string, "switch" adds a Switch), sSwitchIsChecked (boolean).
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    static final String NS = "http://schemas.android.com/apk/res-auto";

    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView rightText;
    private final ImageView rightIcon;
    private Switch rightSwitch;

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(15);
        setPadding(pad, 0, pad, 0);

        leftIcon = icon();
        leftText = new TextView(context);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftText.setTextColor(0xFF333333);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = dp(8);
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightText.setTextColor(0xFF999999);
        rightText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightIcon = icon();
        addView(leftIcon);
        addView(leftText, lp);
        addView(rightText);
        addView(rightIcon);

        // Attributes are read here by name under NS, straight from the tag. SuperTextView reads
        // its attributes through obtainStyledAttributes, so values set by a style or theme take
        // effect there but are ignored in this stub. Only the six attributes named at the top of
        // the file have any effect here.
        if (attrs != null) {
            leftText.setText(string(attrs, "sLeftTextString"));
            rightText.setText(string(attrs, "sRightTextString"));
            int res = attrs.getAttributeResourceValue(NS, "sLeftIconRes", 0);
            if (res != 0) showIcon(leftIcon).setImageResource(res);
            res = attrs.getAttributeResourceValue(NS, "sRightIconRes", 0);
            if (res != 0) showIcon(rightIcon).setImageResource(res);
            if ("switch".equals(attrs.getAttributeValue(NS, "sRightViewType"))) {
                rightSwitch = new Switch(context);
                rightSwitch.setChecked(attrs.getAttributeBooleanValue(NS, "sSwitchIsChecked", false));
                LayoutParams sp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                sp.leftMargin = dp(8);
                addView(rightSwitch, sp);
            }
        }
    }

    private ImageView icon() {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams(dp(40), dp(40));
        lp.leftMargin = dp(8);
        iv.setLayoutParams(lp);
        iv.setVisibility(GONE);
        return iv;
    }

    private ImageView showIcon(ImageView iv) {
        iv.setVisibility(VISIBLE);
        return iv;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** A literal attribute value, or the string a "@string/..." reference points to. */
    private String string(AttributeSet attrs, String name) {
        String v = attrs.getAttributeValue(NS, name);
        if (v != null && v.startsWith("@")) {
            int id = attrs.getAttributeResourceValue(NS, name, 0);
            return id != 0 ? getResources().getString(id) : null;
        }
        return v;
    }

    public SuperTextView setLeftString(CharSequence text) {
        leftText.setText(text);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        rightText.setText(text);
        return this;
    }

    public String getRightString() {
        return rightText.getText().toString();
    }

    public TextView getRightTextView() {
        return rightText;
    }

    public SuperTextView setRightIcon(int resId) {
        showIcon(rightIcon).setImageResource(resId);
        return this;
    }

    /** Shown once asked for, since callers load an image into it. */
    public ImageView getLeftIconIV() {
        return showIcon(leftIcon);
    }

    public ImageView getRightIconIV() {
        return showIcon(rightIcon);
    }

    public SuperTextView setRightImageViewClickListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
        return this;
    }

    public SuperTextView setOnSuperTextViewClickListener(OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onClickListener(this));
        return this;
    }

    /** False when the row has no switch (sRightViewType is not "switch"). */
    public boolean getSwitchIsChecked() {
        return rightSwitch != null && rightSwitch.isChecked();
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        if (rightSwitch != null) rightSwitch.setChecked(checked);
        return this;
    }
}
