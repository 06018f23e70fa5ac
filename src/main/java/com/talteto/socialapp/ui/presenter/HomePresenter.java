/*
 * Empty presenter typed to HomeActivity, adding nothing to the IPresenter base.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.ui.HomeActivity;

public class HomePresenter extends IPresenter<HomeActivity> {

}
