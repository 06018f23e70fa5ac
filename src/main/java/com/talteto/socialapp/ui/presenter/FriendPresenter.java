/*
 * Empty presenter typed to FriendFragment, adding nothing to the IPresenter base.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.ui.fragment.FriendFragment;

public class FriendPresenter extends IPresenter<FriendFragment> {

}
