package com.talteto.tuigroup.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tamsiree.rxui.view.wavesidebar.WaveSideBarView;

/**
 * The members' coin list's A-Z and "#" bar.
 */
public class MyWaveSideBarView extends WaveSideBarView {

    public MyWaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
