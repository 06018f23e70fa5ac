/*
 * Binds the item_pay_indicator layout, whose FrameLayout root holds a LinearLayout with ID root,
 * the TextView tv and the View line. Layouts created through inflate and views passed straight to
 * bind both go through the same lookup. That lookup either yields all three children or throws,
 * naming the first one missing.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talteto.socialapp.R;

/**
 * References to the views of the item_pay_indicator layout.
 */
public final class ItemPayIndicatorBinding implements ViewBinding {
  /**
   * This is the outer FrameLayout returned by getRoot. It is not the public root field, which is
   * the inner LinearLayout found by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the child with ID root inside the frame, not the layout's root view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tv;

  @NonNull
  public final View line;

  private ItemPayIndicatorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout root, @NonNull TextView tv, @NonNull View line) {
    this.rootView = rootView;
    this.root = root;
    this.tv = tv;
    this.line = line;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; it is added only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pay_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order root, tv, line, and each one sets id first, so the exception
    // reports the first of these that is absent.
    missingId: {
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new ItemPayIndicatorBinding((FrameLayout) rootView, root, tv, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
