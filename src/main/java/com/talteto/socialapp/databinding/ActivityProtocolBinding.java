/*
 * Wraps the activity_protocol view tree and gives typed access to a title TextView and a WebView
 * under a LinearLayout root. Both inflate overloads pass to bind. bind requires both views and
 * throws NullPointerException naming the first missing id.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talteto.socialapp.R;

/**
 * References to the views of the activity_protocol layout.
 */
public final class ActivityProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * android.webkit.WebView; bind only finds it and applies no content or settings.
   */
  @NonNull
  public final WebView web;

  private ActivityProtocolBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull WebView web) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.web = web;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is attached only when attachToParent
    // asks for it.
    View root = inflater.inflate(R.layout.activity_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtocolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tv_title is looked up first, so if both ids are missing, the message names tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // Reached only with both views found; throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityProtocolBinding((LinearLayout) rootView, tvTitle, web);
    }
    // Builds the error from the resource name of whichever id was being looked up when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
