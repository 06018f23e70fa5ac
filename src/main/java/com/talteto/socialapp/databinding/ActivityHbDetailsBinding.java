/*
 * Binds the activity_hb_details layout. inflate() builds the tree, then bind() looks up six views
 * under the root (the back icon, the head image and four texts) and keeps them in final fields
 * alongside the root LinearLayout. The lookups stop at the first absent id, which is turned into a
 * NullPointerException.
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
 * References to the views of the activity_hb_details layout.
 */
public final class ActivityHbDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvState;

  /**
   * Private, so bind() is the only way to get an instance, and every field it sets is non-null.
   */
  private ActivityHbDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconBack, @NonNull ImageView imgHead, @NonNull TextView tvName, @NonNull TextView tvMsg, @NonNull TextView tvPrice, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.imgHead = imgHead;
    this.tvName = tvName;
    this.tvMsg = tvMsg;
    this.tvPrice = tvPrice;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHbDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHbDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it is passed only so the inflated root can take layout parameters
    // from it, while attaching is decided below.
    View root = inflater.inflate(R.layout.activity_hb_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHbDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the layout has icon_back but not img_head, the second lookup breaks out with id
    // equal to R.id.img_head. tv_name and the rest are never looked up, and the message below
    // names img_head.
    missingId: {
      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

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

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new ActivityHbDetailsBinding((LinearLayout) rootView, iconBack, imgHead, tvName, tvMsg, tvPrice, tvState);
    }
    // getResourceName gives the id in its full package:type/name form, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
