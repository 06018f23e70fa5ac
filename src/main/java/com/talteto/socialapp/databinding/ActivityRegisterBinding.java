/*
 * Binds the views of the activity_register layout to typed fields, so callers can reach the
 * registration form without their own lookups. Either inflate overload turns the layout resource
 * into a view tree and hands it to bind, while bind on its own can wrap a tree that already
 * exists. bind fetches twelve child views by ID, stops at the first absent one with an exception
 * naming it, and otherwise passes them all with the root to the private constructor. The resulting
 * object holds only final references, so each field points at the same view for its whole life.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.talteto.socialapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts it to
   * ConstraintLayout, so a tree with any other root class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final EditText editInvite;

  @NonNull
  public final EditText editNickName;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editPwd;

  @NonNull
  public final EditText editPwdRe;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ShapeableImageView imgLogo;

  @NonNull
  public final SuperButton spCode;

  @NonNull
  public final SuperButton spLogin;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private so that instances come only from bind, after every view has been found; no field can
   * therefore hold null.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull EditText editCode,
      @NonNull EditText editInvite, @NonNull EditText editNickName, @NonNull EditText editPhone,
      @NonNull EditText editPwd, @NonNull EditText editPwdRe, @NonNull ImageView iconBack,
      @NonNull ShapeableImageView imgLogo, @NonNull SuperButton spCode,
      @NonNull SuperButton spLogin, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.editCode = editCode;
    this.editInvite = editInvite;
    this.editNickName = editNickName;
    this.editPhone = editPhone;
    this.editPwd = editPwd;
    this.editPwdRe = editPwdRe;
    this.iconBack = iconBack;
    this.imgLogo = imgLogo;
    this.spCode = spCode;
    this.spLogin = spLogin;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very object passed to bind, not a copy or a fresh inflation.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout parameters declared on the layout's root have no container to
    // be resolved against, and attaching is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted: parent only supplies layout parameters
    // here, and the tree is added by hand just below. This way bind always receives the layout's
    // own root rather than parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends in an exception.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call to the error path,
    // with id still holding the ID that failed. For example, if both edit_invite and edit_pwd are
    // absent, the exception names edit_invite because it is checked first.
    missingId: {
      id = R.id.check_box;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of an unrelated class under this ID throws ClassCastException instead of being
      // reported as missing.
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.edit_invite;
      EditText editInvite = ViewBindings.findChildViewById(rootView, id);
      if (editInvite == null) {
        break missingId;
      }

      id = R.id.edit_nickName;
      EditText editNickName = ViewBindings.findChildViewById(rootView, id);
      if (editNickName == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      EditText editPwd = ViewBindings.findChildViewById(rootView, id);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.edit_pwd_re;
      EditText editPwdRe = ViewBindings.findChildViewById(rootView, id);
      if (editPwdRe == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ShapeableImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.sp_code;
      SuperButton spCode = ViewBindings.findChildViewById(rootView, id);
      if (spCode == null) {
        break missingId;
      }

      id = R.id.sp_login;
      SuperButton spLogin = ViewBindings.findChildViewById(rootView, id);
      if (spLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast requires the root of the tree to be
      // a ConstraintLayout.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, checkBox, editCode,
          editInvite, editNickName, editPhone, editPwd, editPwdRe, iconBack, imgLogo, spCode,
          spLogin, tvRegister);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name, such as one
    // ending in id/edit_code, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
