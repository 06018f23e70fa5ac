/*
 * Empty presenter typed to MessageFragment, adding nothing to the IPresenter base.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.ui.fragment.MessageFragment;

public class MessagePresenter extends IPresenter<MessageFragment> {

}
