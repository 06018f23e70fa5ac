package com.talteto.tuicore.component.interfaces;

/**
 * A screen's title bar: a back icon, a title in the middle, a text and an icon on the right.
 */
public interface ITitleBarLayout {
    enum Position {
        MIDDLE, RIGHT
    }
}
