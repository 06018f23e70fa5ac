/*
 * Holds typed references to the three required child views of the item_dialog_code layout, whose
 * root is a LinearLayout. Both inflate overloads create the layout and then hand it to bind, which
 * is also the entry point for an already inflated view. bind looks up each child by ID in a fixed
 * order and builds the instance only when every one is found, so a binding never holds a null
 * view.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talteto.socialapp.R;

/**
 * References to the views of the item_dialog_code layout.
 */
public final class ItemDialogCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView igmCode;

  private ItemDialogCodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgHead, @NonNull TextView tvName, @NonNull ImageView igmCode) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.tvName = tvName;
    this.igmCode = igmCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so a null parent works only
    // while attachToParent is false; with true, parent must not be null.
    View root = inflater.inflate(R.layout.item_dialog_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the view that
    // was not found. For example, if img_head and tv_name exist but igm_code does not, the
    // exception names igm_code.
    missingId: {
      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.igm_code;
      ImageView igmCode = ViewBindings.findChildViewById(rootView, id);
      if (igmCode == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemDialogCodeBinding((LinearLayout) rootView, imgHead, tvName, igmCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
