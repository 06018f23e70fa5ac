/*
 * Binds the nine named child views of the activity_reset_pwd1 layout to typed, final fields. The
 * inflate overloads build the tree from the layout resource and pass it to bind. bind looks up
 * each view by ID under the root, raises an exception for the first absent one, and otherwise
 * hands them all to the private constructor. Its widgets are the AppCompat variants of the text,
 * edit and image views, so the IDs it shares with activity_reset_pwd bind to different classes in
 * each binding.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.talteto.socialapp.R;

public final class ActivityResetPwd1Binding implements ViewBinding {
  /**
   * Private root of the tree, exposed through getRoot; it must be a ConstraintLayout or bind fails
   * on its cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText code;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final AppCompatEditText newPwd;

  @NonNull
  public final AppCompatEditText pwd;

  @NonNull
  public final SuperButton spCode;

  @NonNull
  public final SuperButton spReset;

  @NonNull
  public final AppCompatTextView tHint;

  @NonNull
  public final AppCompatTextView tPhone;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after checking every argument for null, so each public field is set
   * exactly once to a found view.
   */
  private ActivityResetPwd1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText code, @NonNull AppCompatImageView iconBack,
      @NonNull AppCompatEditText newPwd, @NonNull AppCompatEditText pwd,
      @NonNull SuperButton spCode, @NonNull SuperButton spReset, @NonNull AppCompatTextView tHint,
      @NonNull AppCompatTextView tPhone, @NonNull AppCompatTextView tvTitle) {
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
  public static ActivityResetPwd1Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPwd1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout's root rather than parent,
    // which is what bind must receive; parent, when given, only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.activity_reset_pwd1, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPwd1Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends in an exception.
    int id;
    // break missingId leaves the block with id set to the ID that was just looked up, so the code
    // after the block knows which view was absent.
    missingId: {
      id = R.id.code;
      // The generic lookup casts to AppCompatEditText on assignment; a plain EditText under this
      // ID would throw ClassCastException rather than be reported missing.
      AppCompatEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.icon_back;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.newPwd;
      AppCompatEditText newPwd = ViewBindings.findChildViewById(rootView, id);
      if (newPwd == null) {
        break missingId;
      }

      id = R.id.pwd;
      AppCompatEditText pwd = ViewBindings.findChildViewById(rootView, id);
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
      AppCompatTextView tHint = ViewBindings.findChildViewById(rootView, id);
      if (tHint == null) {
        break missingId;
      }

      id = R.id.t_phone;
      AppCompatTextView tPhone = ViewBindings.findChildViewById(rootView, id);
      if (tPhone == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All nine lookups succeeded. Several arguments share a type, so swapping two of them would
      // still compile; the order must match the constructor's parameters exactly.
      return new ActivityResetPwd1Binding((ConstraintLayout) rootView, code, iconBack, newPwd, pwd,
          spCode, spReset, tHint, tPhone, tvTitle);
    }
    // The message carries the resource name of the absent view, for example one ending in
    // id/t_phone when that is the first lookup to fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
