/*
 * Confirm and cancel callbacks for a dialog, each receiving a tag.
 */
package com.talteto.tuicore.interfaces;

/**
 * 通用Dialog监听
 *
 */
public interface CommonDialogListener {
    void sure(String tag); //确认

    void cancel(String tag); //取消
}
