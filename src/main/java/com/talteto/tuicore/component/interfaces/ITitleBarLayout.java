package com.talteto.tuicore.component.interfaces;

/**
 * Where a title bar shows a title.
 */
public interface ITitleBarLayout {
    enum Position {
        MIDDLE,
        RIGHT
    }
}
