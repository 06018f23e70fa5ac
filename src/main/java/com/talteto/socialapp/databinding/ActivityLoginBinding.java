/*
 * Binds the activity_login layout. bind() finds view_wx, view_mobile and check_box under the root
 * LinearLayout, in that order, and keeps them as final fields. inflate() builds the tree,
 * optionally adds it to a parent, and always ends in bind(), so a layout that lacks one of the
 * three ids fails with a NullPointerException naming it.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talteto.socialapp.R;

/**
 * References to the views of the activity_login layout.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewWx;

  @NonNull
  public final TextView viewMobile;

  @NonNull
  public final CheckBox checkBox;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView viewWx, @NonNull TextView viewMobile, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.viewWx = viewWx;
    this.viewMobile = viewMobile;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Example: if view_mobile is absent, id holds R.id.view_mobile at the break, check_box is
    // never looked up, and the message names view_mobile.
    missingId: {
      id = R.id.view_wx;
      TextView viewWx = ViewBindings.findChildViewById(rootView, id);
      if (viewWx == null) {
        break missingId;
      }

      id = R.id.view_mobile;
      TextView viewMobile = ViewBindings.findChildViewById(rootView, id);
      if (viewMobile == null) {
        break missingId;
      }

      id = R.id.check_box;
      // The found view is assigned as a CheckBox, so a view of another type under check_box would
      // fail with ClassCastException.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The root is cast to LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, viewWx, viewMobile, checkBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
