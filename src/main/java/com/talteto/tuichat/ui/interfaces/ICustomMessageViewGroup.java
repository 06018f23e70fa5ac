/*
 * Gives custom message views two ways to insert a layout: one for content-view layouts and one for
 * list-item layouts.
 */
package com.talteto.tuichat.ui.interfaces;

import android.view.View;

public interface ICustomMessageViewGroup {
    /**
     * convert view类型内容布局
     */
    void addMessageContentView(View layout);

    /**
     * list view 类型内容布局
     */
    void addMessageItemView(View layout);
}
