package com.talteto.tuigroup.i;

/**
 * Told which row's button was tapped.
 */
public interface OnClickListener<T> {
    void itemClick(T data, int position);
}
