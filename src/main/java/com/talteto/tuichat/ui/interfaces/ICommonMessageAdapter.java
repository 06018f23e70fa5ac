/*
 * Lets callers read the message bean at a list position and ask for that position to be redrawn.
 */
package com.talteto.tuichat.ui.interfaces;

import com.talteto.tuichat.bean.message.TUIMessageBean;

public interface ICommonMessageAdapter {

    TUIMessageBean getItem(int position);

    void notifyItemChanged(int position);
}
