/*
 * Notice view contract exposing a click listener setter, two text views and an alwaysShow switch.
 */
package com.talteto.tuicore.component.interfaces;

import android.view.View;
import android.widget.TextView;

/**
 *
 * 通知组件定制
 *
 */
public interface INoticeLayout {

    void setOnNoticeClickListener(View.OnClickListener listener);

    TextView getContent();

    TextView getContentExtra();

    void alwaysShow(boolean show);
}
