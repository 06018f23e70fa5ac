/*
 * Binds the item_permission layout: a LinearLayout root holding the tvClose and tvPermission
 * TextViews and two SuperButtons, spCancel and spEnsure. inflate builds the view tree and
 * delegates to bind. bind resolves the four children in order and constructs the binding only when
 * none is missing, otherwise it throws with that child's resource name.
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
import com.allen.library.SuperButton;
import com.talteto.socialapp.R;

/**
 * References to the views of the item_permission layout.
 */
public final class ItemPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final SuperButton spCancel;

  @NonNull
  public final SuperButton spEnsure;

  private ItemPermissionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvClose, @NonNull TextView tvPermission, @NonNull SuperButton spCancel, @NonNull SuperButton spEnsure) {
    this.rootView = rootView;
    this.tvClose = tvClose;
    this.tvPermission = tvPermission;
    this.spCancel = spCancel;
    this.spEnsure = spEnsure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added manually when attachToParent is true, in
    // which case parent must be non-null.
    View root = inflater.inflate(R.layout.item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPermissionBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the current lookup, so breaking out leaves it naming the missing
    // child. The order is tv_close, tv_permission, sp_cancel, sp_ensure; if only sp_ensure is
    // absent, the message names sp_ensure.
    missingId: {
      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.sp_cancel;
      // The found view is returned as a SuperButton; if the view with this ID is of another type,
      // a ClassCastException results.
      SuperButton spCancel = ViewBindings.findChildViewById(rootView, id);
      if (spCancel == null) {
        break missingId;
      }

      id = R.id.sp_ensure;
      SuperButton spEnsure = ViewBindings.findChildViewById(rootView, id);
      if (spEnsure == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemPermissionBinding((LinearLayout) rootView, tvClose, tvPermission, spCancel, spEnsure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
