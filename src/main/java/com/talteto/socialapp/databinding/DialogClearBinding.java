/*
 * Binds the dialog_clear layout to a SpinKitView, an ImageView and a TextView under a
 * ConstraintLayout root. The tree is inflated without attaching and optionally added to a parent.
 * Each child is then found by id before the binding is constructed, and the first absent id aborts
 * the binding with a NullPointerException.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talteto.socialapp.R;
import com.tamsiree.rxui.view.loadingview.SpinKitView;

public final class DialogClearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The XML must declare this SpinKitView type under R.id.img_clear, or the implicit cast on the
   * lookup result fails in bind.
   */
  @NonNull
  public final SpinKitView imgClear;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final TextView tvClear;

  private DialogClearBinding(@NonNull ConstraintLayout rootView, @NonNull SpinKitView imgClear,
      @NonNull ImageView imgSuccess, @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.imgClear = imgClear;
    this.imgSuccess = imgSuccess;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_clear, parent, false);
    // attachToParent true requires a non-null parent. The one-argument inflate always passes
    // false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_clear;
      SpinKitView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.img_success;
      ImageView imgSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      return new DialogClearBinding((ConstraintLayout) rootView, imgClear, imgSuccess, tvClear);
    }
    // Lookups run in the order img_clear, img_success, tv_clear, so with both images missing the
    // message names img_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
