// Stand-in for RxUI's com.tamsiree.rxui.view.loadingview.SpinKitView: an indeterminate spinner.
package com.tamsiree.rxui.view.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        // Shows the platform spinner, not RxUI's SpinKit animation styles.
        super(context, attrs);
        setIndeterminate(true);
    }
}
