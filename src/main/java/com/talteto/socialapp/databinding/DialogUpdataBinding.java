/*
 * Binds the dialog_updata layout, whose root is a LinearLayout, to five typed child fields.
 * Callers get an instance from either inflate overload or from bind on an existing root view.
 * inflate inflates without attaching, attaches if asked, then delegates to bind. bind checks each
 * child id in turn and either builds the object or throws naming the first id it could not find.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talteto.socialapp.R;

public final class DialogUpdataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageUpdata;

  @NonNull
  public final TextView tvLmYp;

  @NonNull
  public final TextView tvUpContent;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final RelativeLayout updataClose;

  /**
   * Private, so an instance exists only after bind has found every child. The fields are final, so
   * the references never change afterwards.
   */
  private DialogUpdataBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageUpdata,
      @NonNull TextView tvLmYp, @NonNull TextView tvUpContent, @NonNull TextView tvVersion,
      @NonNull RelativeLayout updataClose) {
    this.rootView = rootView;
    this.imageUpdata = imageUpdata;
    this.tvLmYp = tvLmYp;
    this.tvUpContent = tvUpContent;
    this.tvVersion = tvVersion;
    this.updataClose = updataClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is left to addView below so that bind receives
    // the layout's own root and not the parent. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_updata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.image_updata;
      // findChildViewById returns a generic type, so assigning to ImageView casts the result. A
      // view with this id but of another type throws ClassCastException rather than breaking out.
      ImageView imageUpdata = ViewBindings.findChildViewById(rootView, id);
      if (imageUpdata == null) {
        break missingId;
      }

      id = R.id.tvLmYp;
      TextView tvLmYp = ViewBindings.findChildViewById(rootView, id);
      if (tvLmYp == null) {
        break missingId;
      }

      id = R.id.tvUpContent;
      TextView tvUpContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpContent == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.updata_close;
      RelativeLayout updataClose = ViewBindings.findChildViewById(rootView, id);
      if (updataClose == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout.
      return new DialogUpdataBinding((LinearLayout) rootView, imageUpdata, tvLmYp, tvUpContent,
          tvVersion, updataClose);
    }
    // id still holds the lookup that broke out, so getResourceName turns it into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
