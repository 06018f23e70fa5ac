/*
 * Adds no behaviour to RecyclerView; the one-argument constructor serves code, and the
 * two-argument one serves inflation from XML.
 */
package com.talteto.tuicore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The contact list's RecyclerView.
 */
public class MyEmptyRecycleView extends RecyclerView {

    public MyEmptyRecycleView(Context context) {
        super(context);
    }

    public MyEmptyRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
