/*
 * Binds the activity_login_pwd layout. bind() looks up eight views under the root LinearLayout,
 * from tv_title to check_box, and keeps them with the root as final fields. inflate() builds the
 * tree without letting the inflater attach it, adds it to parent itself when asked, and passes the
 * root to bind(). Any missing id ends in a NullPointerException naming it.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.allen.library.SuperButton;
import com.talteto.socialapp.R;

/**
 * References to the views of the activity_login_pwd layout.
 */
public final class ActivityLoginPwdBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot(), which declares the narrower LinearLayout
   * return type rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final SuperButton spLogin;

  @NonNull
  public final TextView tvLoginCode;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView viewWx;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Reached only from bind(), once all eight lookups succeed, so none of the public fields is ever
   * null.
   */
  private ActivityLoginPwdBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull EditText editPhone, @NonNull EditText editCode, @NonNull SuperButton spLogin, @NonNull TextView tvLoginCode, @NonNull TextView tvRegister, @NonNull TextView viewWx, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.editPhone = editPhone;
    this.editCode = editCode;
    this.spLogin = spLogin;
    this.tvLoginCode = tvLoginCode;
    this.tvRegister = tvRegister;
    this.viewWx = viewWx;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, even when null, is given only for layout parameters; attachToRoot is false, so the
    // returned view is the inflated root, never parent.
    View root = inflater.inflate(R.layout.activity_login_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPwdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when one fails the break leaves id naming it. With
    // edit_code missing, for instance, the message names edit_code, and sp_login onward are never
    // searched.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.sp_login;
      SuperButton spLogin = ViewBindings.findChildViewById(rootView, id);
      if (spLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_code;
      TextView tvLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCode == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.view_wx;
      TextView viewWx = ViewBindings.findChildViewById(rootView, id);
      if (viewWx == null) {
        break missingId;
      }

      // The last lookup; passing it is what lets control reach the constructor call below.
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      return new ActivityLoginPwdBinding((LinearLayout) rootView, tvTitle, editPhone, editCode, spLogin, tvLoginCode, tvRegister, viewWx, checkBox);
    }
    // Runs only after a break, turning the saved id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
