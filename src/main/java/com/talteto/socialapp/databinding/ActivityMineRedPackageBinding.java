/*
 * Wraps the activity_mine_red_package view tree and exposes seven TextViews, price through viewMm,
 * as final fields. bind fetches them in a fixed order and stops at the first one it cannot find.
 * Only when all are found does it build the binding around the LinearLayout root. Both inflate
 * overloads inflate the layout and pass it to bind, so a layout that lacks any of the seven ids
 * fails when the binding is created, not later when a field is used.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talteto.socialapp.R;

/**
 * References to the views of the activity_mine_red_package layout.
 */
public final class ActivityMineRedPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView spPay;

  @NonNull
  public final TextView spTi;

  @NonNull
  public final TextView viewBd;

  @NonNull
  public final TextView viewZd;

  @NonNull
  public final TextView viewHb;

  @NonNull
  public final TextView viewMm;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ActivityMineRedPackageBinding(@NonNull LinearLayout rootView, @NonNull TextView price, @NonNull TextView spPay, @NonNull TextView spTi, @NonNull TextView viewBd, @NonNull TextView viewZd, @NonNull TextView viewHb, @NonNull TextView viewMm) {
    this.rootView = rootView;
    this.price = price;
    this.spPay = spPay;
    this.spTi = spTi;
    this.viewBd = viewBd;
    this.viewZd = viewZd;
    this.viewHb = viewHb;
    this.viewMm = viewMm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineRedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true. The inflater only uses parent for
    // layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_mine_red_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineRedPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and only the first missing id is reported. Example: if sp_ti
      // and view_hb are both absent, price and spPay are found, the block breaks at sp_ti, and the
      // message names sp_ti only.
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.sp_pay;
      TextView spPay = ViewBindings.findChildViewById(rootView, id);
      if (spPay == null) {
        break missingId;
      }

      id = R.id.sp_ti;
      TextView spTi = ViewBindings.findChildViewById(rootView, id);
      if (spTi == null) {
        break missingId;
      }

      id = R.id.view_bd;
      TextView viewBd = ViewBindings.findChildViewById(rootView, id);
      if (viewBd == null) {
        break missingId;
      }

      id = R.id.view_zd;
      TextView viewZd = ViewBindings.findChildViewById(rootView, id);
      if (viewZd == null) {
        break missingId;
      }

      id = R.id.view_hb;
      TextView viewHb = ViewBindings.findChildViewById(rootView, id);
      if (viewHb == null) {
        break missingId;
      }

      id = R.id.view_mm;
      TextView viewMm = ViewBindings.findChildViewById(rootView, id);
      if (viewMm == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the layout root is a
      // LinearLayout.
      return new ActivityMineRedPackageBinding((LinearLayout) rootView, price, spPay, spTi, viewBd, viewZd, viewHb, viewMm);
    }
    // id still holds the failing constant, because each step assigns it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
