/*
 * Plain holder for one pop-up menu entry, filled through setters and read by the menu when it
 * builds its rows.
 */
package com.talteto.tuicore.component.action;

/**
 * One entry of a pop-up menu: its name, icon and listener.
 */
public class PopMenuAction {
    private String actionName;
    /**
     * A drawable resource id drawn left of the name; 0 draws no icon.
     */
    private int iconResId;
    /**
     * May stay null; the menu then ignores taps on this entry.
     */
    private PopActionClickListener actionClickListener;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
