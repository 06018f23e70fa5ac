/*
 * Empty presenter typed to SettingActivity, adding nothing to the IPresenter base.
 */
package com.talteto.socialapp.ui.presenter;

import com.talteto.socialapp.base.IPresenter;
import com.talteto.socialapp.ui.SettingActivity;

public class SettingPresenter extends IPresenter<SettingActivity> {

}
