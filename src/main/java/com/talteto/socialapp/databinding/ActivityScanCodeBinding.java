/*
 * Binds the seven named child views of the activity_scan_code layout to typed final fields: a
 * FrameLayout container, four image views and two text views. The inflate overloads turn the
 * layout resource into a tree and pass it to bind. bind looks each view up by ID in a fixed order,
 * throws for the first absent one, and otherwise builds the instance through the private
 * constructor.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talteto.socialapp.R;

public final class ActivityScanCodeBinding implements ViewBinding {
  /**
   * Root view, reachable only through getRoot; bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so it can take child views through the ViewGroup methods.
   */
  @NonNull
  public final FrameLayout flMyContainer;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconClose;

  @NonNull
  public final ImageView imgAlbum;

  @NonNull
  public final ImageView imgScan;

  @NonNull
  public final TextView scanTips;

  @NonNull
  public final TextView scanTips1;

  /**
   * Private; bind is the sole caller, and only once all seven views are found.
   */
  private ActivityScanCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMyContainer, @NonNull ImageView iconBack, @NonNull ImageView iconClose,
      @NonNull ImageView imgAlbum, @NonNull ImageView imgScan, @NonNull TextView scanTips,
      @NonNull TextView scanTips1) {
    this.rootView = rootView;
    this.flMyContainer = flMyContainer;
    this.iconBack = iconBack;
    this.iconClose = iconClose;
    this.imgAlbum = imgAlbum;
    this.imgScan = imgScan;
    this.scanTips = scanTips;
    this.scanTips1 = scanTips1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root itself, which bind needs for its
    // ConstraintLayout cast; attaching, if asked for, is done by the next lines.
    View root = inflater.inflate(R.layout.activity_scan_code, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCodeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends in an exception.
    int id;
    // The labelled block is left by break at the first null lookup; control reaches the return
    // inside it only if no break happens.
    missingId: {
      id = R.id.fl_my_container;
      FrameLayout flMyContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMyContainer == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.img_album;
      ImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.img_scan;
      ImageView imgScan = ViewBindings.findChildViewById(rootView, id);
      if (imgScan == null) {
        break missingId;
      }

      id = R.id.scan_tips;
      TextView scanTips = ViewBindings.findChildViewById(rootView, id);
      if (scanTips == null) {
        break missingId;
      }

      // scan_tips1 is checked last, so the exception names it only when the six views before it
      // were all found.
      id = R.id.scan_tips1;
      TextView scanTips1 = ViewBindings.findChildViewById(rootView, id);
      if (scanTips1 == null) {
        break missingId;
      }

      return new ActivityScanCodeBinding((ConstraintLayout) rootView, flMyContainer, iconBack,
          iconClose, imgAlbum, imgScan, scanTips, scanTips1);
    }
    // Converts the remaining value of id into its resource name for the message, for example a
    // name ending in id/img_album if that lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
