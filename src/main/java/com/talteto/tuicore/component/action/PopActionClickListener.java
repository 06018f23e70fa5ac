package com.talteto.tuicore.component.action;

/**
 * Told which entry of a pop-up menu was tapped; data is the PopMenuAction.
 */
public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
