package com.talteto.tuicore.util.view;

/**
 * Told of each key of the number keyboard: its code and the text it types.
 */
public interface OnNumberKeyboardListener {
    void onNumberKey(int keyCode, String number);
}
