/*
 * Binds the nine named child views of the activity_reset_pwd layout to typed, final fields, using
 * plain framework widget classes. Callers get an instance from either inflate overload, which
 * builds the tree and delegates to bind, or from bind on a tree they already hold. bind checks the
 * views in a fixed order and throws for the first one it cannot find, so a complete instance never
 * holds a null view.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.talteto.socialapp.R;

public final class ActivityResetPwdBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it unchanged, and bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText code;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final EditText newPwd;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final SuperButton spCode;

  @NonNull
  public final SuperButton spReset;

  @NonNull
  public final TextView tHint;

  @NonNull
  public final TextView tPhone;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind, which has already rejected null views, is the sole way to build one.
   */
  private ActivityResetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull EditText code,
      @NonNull ImageView iconBack, @NonNull EditText newPwd, @NonNull EditText pwd,
      @NonNull SuperButton spCode, @NonNull SuperButton spReset, @NonNull TextView tHint,
      @NonNull TextView tPhone, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.code = code;
    this.iconBack = iconBack;
    this.newPwd = newPwd;
    this.pwd = pwd;
    this.spCode = spCode;
    this.spReset = spReset;
    this.tHint = tHint;
    this.tPhone = tPhone;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout parameters on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root; with true, inflate would return
    // parent, and bind would cast parent rather than the layout root.
    View root = inflater.inflate(R.layout.activity_reset_pwd, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; this method does not check for null before calling addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPwdBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends in an exception.
    int id;
    // Each lookup stores its ID in id before searching, so a break from any step leaves the
    // failing ID for the error message.
    missingId: {
      id = R.id.code;
      // The lookup searches the views beneath rootView; the value is cast to EditText on
      // assignment, so a view of another class under code throws ClassCastException.
      EditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.newPwd;
      EditText newPwd = ViewBindings.findChildViewById(rootView, id);
      if (newPwd == null) {
        break missingId;
      }

      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.sp_code;
      SuperButton spCode = ViewBindings.findChildViewById(rootView, id);
      if (spCode == null) {
        break missingId;
      }

      id = R.id.sp_reset;
      SuperButton spReset = ViewBindings.findChildViewById(rootView, id);
      if (spReset == null) {
        break missingId;
      }

      id = R.id.t_hint;
      TextView tHint = ViewBindings.findChildViewById(rootView, id);
      if (tHint == null) {
        break missingId;
      }

      id = R.id.t_phone;
      TextView tPhone = ViewBindings.findChildViewById(rootView, id);
      if (tPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, so none of the arguments is null.
      return new ActivityResetPwdBinding((ConstraintLayout) rootView, code, iconBack, newPwd, pwd,
          spCode, spReset, tHint, tPhone, tvTitle);
    }
    // Reached only through a break; for example, if pwd is the first absent view, missingId
    // becomes a name ending in id/pwd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
