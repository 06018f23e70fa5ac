/*
 * Binds the activity_down_load layout. inflate() builds the view tree and passes it to bind(),
 * which finds icon_back, tv_version, tv_latest and sp_check under the root in that order and wraps
 * them with the root LinearLayout. A missing view stops the lookup and throws NullPointerException
 * naming its id.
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
import com.allen.library.SuperButton;
import com.talteto.socialapp.R;

/**
 * References to the views of the activity_down_load layout.
 */
public final class ActivityDownLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvLatest;

  @NonNull
  public final SuperButton spCheck;

  private ActivityDownLoadBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconBack, @NonNull TextView tvVersion, @NonNull TextView tvLatest, @NonNull SuperButton spCheck) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.tvVersion = tvVersion;
    this.tvLatest = tvLatest;
    this.spCheck = spCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches;
    // BaseActivity.inflateBinding calls this form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; when attachToParent is true the root is added to
    // parent by hand below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_down_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownLoadBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking, so
    // the code after the block knows which one to report.
    missingId: {
      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_latest;
      TextView tvLatest = ViewBindings.findChildViewById(rootView, id);
      if (tvLatest == null) {
        break missingId;
      }

      id = R.id.sp_check;
      SuperButton spCheck = ViewBindings.findChildViewById(rootView, id);
      if (spCheck == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new ActivityDownLoadBinding((LinearLayout) rootView, iconBack, tvVersion, tvLatest, spCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
