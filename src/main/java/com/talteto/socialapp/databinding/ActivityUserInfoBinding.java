/*
 * Binds the activity_user_info layout: two AppCompatRadioButtons, a back ImageView, eight
 * SuperTextViews sp0 to sp7, a SuperButton spModify and a title TextView. Either inflate overload
 * produces the tree and passes it to bind. bind finds each view by id and stops at the first one
 * that is absent; otherwise it builds one immutable binding holding them all. Instances come only
 * from bind, since the constructor is private, and getRoot returns the same ConstraintLayout that
 * bind received.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.talteto.socialapp.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Root of the layout, held privately and exposed only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton check1;

  @NonNull
  public final AppCompatRadioButton check2;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final SuperTextView sp0;

  @NonNull
  public final SuperTextView sp1;

  @NonNull
  public final SuperTextView sp2;

  @NonNull
  public final SuperTextView sp3;

  @NonNull
  public final SuperTextView sp4;

  @NonNull
  public final SuperTextView sp5;

  @NonNull
  public final SuperTextView sp6;

  @NonNull
  public final SuperTextView sp7;

  @NonNull
  public final SuperButton spModify;

  @NonNull
  public final TextView tvTitle;

  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton check1, @NonNull AppCompatRadioButton check2,
      @NonNull ImageView iconBack, @NonNull SuperTextView sp0, @NonNull SuperTextView sp1,
      @NonNull SuperTextView sp2, @NonNull SuperTextView sp3, @NonNull SuperTextView sp4,
      @NonNull SuperTextView sp5, @NonNull SuperTextView sp6, @NonNull SuperTextView sp7,
      @NonNull SuperButton spModify, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.iconBack = iconBack;
    this.sp0 = sp0;
    this.sp1 = sp1;
    this.sp2 = sp2;
    this.sp3 = sp3;
    this.sp4 = sp4;
    this.sp5 = sp5;
    this.sp6 = sp6;
    this.sp7 = sp7;
    this.spModify = spModify;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root comes back detached and receives no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever attachToParent is. Attaching happens on the next line, so
    // inflate keeps returning the layout root instead of parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error path with id still set to the
    // failing resource. For example, if sp_3 is missing, check1 through sp_2 are found, id equals
    // R.id.sp_3, and sp_4 onward are never searched.
    missingId: {
      id = R.id.check1;
      AppCompatRadioButton check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check2;
      AppCompatRadioButton check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.sp_0;
      SuperTextView sp0 = ViewBindings.findChildViewById(rootView, id);
      if (sp0 == null) {
        break missingId;
      }

      id = R.id.sp_1;
      SuperTextView sp1 = ViewBindings.findChildViewById(rootView, id);
      if (sp1 == null) {
        break missingId;
      }

      id = R.id.sp_2;
      SuperTextView sp2 = ViewBindings.findChildViewById(rootView, id);
      if (sp2 == null) {
        break missingId;
      }

      id = R.id.sp_3;
      SuperTextView sp3 = ViewBindings.findChildViewById(rootView, id);
      if (sp3 == null) {
        break missingId;
      }

      id = R.id.sp_4;
      SuperTextView sp4 = ViewBindings.findChildViewById(rootView, id);
      if (sp4 == null) {
        break missingId;
      }

      id = R.id.sp_5;
      SuperTextView sp5 = ViewBindings.findChildViewById(rootView, id);
      if (sp5 == null) {
        break missingId;
      }

      id = R.id.sp_6;
      SuperTextView sp6 = ViewBindings.findChildViewById(rootView, id);
      if (sp6 == null) {
        break missingId;
      }

      id = R.id.sp_7;
      SuperTextView sp7 = ViewBindings.findChildViewById(rootView, id);
      if (sp7 == null) {
        break missingId;
      }

      id = R.id.sp_modify;
      SuperButton spModify = ViewBindings.findChildViewById(rootView, id);
      if (spModify == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout; a root of another type throws ClassCastException even
      // when all thirteen views were found.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, check1, check2, iconBack, sp0,
          sp1, sp2, sp3, sp4, sp5, sp6, sp7, spModify, tvTitle);
    }
    // Turns the failing id into its resource name for the message. The failure is reported as a
    // NullPointerException, not as a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
