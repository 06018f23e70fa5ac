/*
 * Wraps the fragment_mine view tree, whose root is a ScrollView, not a LinearLayout. It exposes
 * fourteen child views: a LinearLayout, a ShapeableImageView, three TextViews, an ImageView and
 * eight SuperTextView rows. bind resolves them by id in declaration order, stops at the first
 * missing one and throws NullPointerException naming it. The three-argument inflate accepts a
 * container for layout params and attaches to it only on request.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.allen.library.SuperTextView;
import com.google.android.material.imageview.ShapeableImageView;
import com.talteto.socialapp.R;

/**
 * References to the views of the fragment_mine layout.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout viewInfo;

  /**
   * ShapeableImageView comes from the Material Components library; bind only finds it.
   */
  @NonNull
  public final ShapeableImageView imgHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final ImageView imgCode;

  @NonNull
  public final SuperTextView sp0;

  /**
   * sp8 is declared, passed and looked up right after sp0 and before sp1.
   */
  @NonNull
  public final SuperTextView sp8;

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
  public final SuperTextView sp7;

  /**
   * Parameter order must match the argument order at the call in bind. Eight parameters share the
   * SuperTextView type, so swapping two would still compile but bind the wrong rows.
   */
  private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull LinearLayout viewInfo, @NonNull ShapeableImageView imgHead, @NonNull TextView tvName, @NonNull TextView tvAccount, @NonNull TextView tvMobile, @NonNull ImageView imgCode, @NonNull SuperTextView sp0, @NonNull SuperTextView sp8, @NonNull SuperTextView sp1, @NonNull SuperTextView sp2, @NonNull SuperTextView sp3, @NonNull SuperTextView sp4, @NonNull SuperTextView sp5, @NonNull SuperTextView sp7) {
    this.rootView = rootView;
    this.viewInfo = viewInfo;
    this.imgHead = imgHead;
    this.tvName = tvName;
    this.tvAccount = tvAccount;
    this.tvMobile = tvMobile;
    this.imgCode = imgCode;
    this.sp0 = sp0;
    this.sp8 = sp8;
    this.sp1 = sp1;
    this.sp2 = sp2;
    this.sp3 = sp3;
    this.sp4 = sp4;
    this.sp5 = sp5;
    this.sp7 = sp7;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, which the caller places or returns as the fragment's view.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the root gets layout params from it, but it is not added unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // view_info is checked first, and each later lookup runs only after the earlier ones
      // succeed.
      id = R.id.view_info;
      LinearLayout viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      id = R.id.img_head;
      ShapeableImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.img_code;
      ImageView imgCode = ViewBindings.findChildViewById(rootView, id);
      if (imgCode == null) {
        break missingId;
      }

      id = R.id.sp_0;
      SuperTextView sp0 = ViewBindings.findChildViewById(rootView, id);
      if (sp0 == null) {
        break missingId;
      }

      // sp_8 is checked before sp_1, so if both are missing, the message names sp_8.
      id = R.id.sp_8;
      SuperTextView sp8 = ViewBindings.findChildViewById(rootView, id);
      if (sp8 == null) {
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

      id = R.id.sp_7;
      SuperTextView sp7 = ViewBindings.findChildViewById(rootView, id);
      if (sp7 == null) {
        break missingId;
      }

      // Casts to ScrollView and throws ClassCastException if the root is any other class.
      return new FragmentMineBinding((ScrollView) rootView, viewInfo, imgHead, tvName, tvAccount, tvMobile, imgCode, sp0, sp8, sp1, sp2, sp3, sp4, sp5, sp7);
    }
    // id holds the constant from the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
