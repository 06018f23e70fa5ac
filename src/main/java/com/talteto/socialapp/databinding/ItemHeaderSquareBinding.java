/*
 * Binds the item_header_square layout: a LinearLayout root holding a date TextView and a WebView
 * field named tvContent. inflate creates the layout, optionally adds it to a parent, and then
 * calls bind. bind checks the children in a fixed order and either returns a complete binding or
 * throws, naming the first missing ID.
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
 * References to the views of the item_header_square layout.
 */
public final class ItemHeaderSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final WebView tvContent;

  private ItemHeaderSquareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull WebView tvContent) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and attachToParent decides whether it is added
    // afterwards, so true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_header_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderSquareBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path can name the missing view. tv_date is
    // checked before tv_content, so when both are absent only tv_date is reported.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_content;
      WebView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ItemHeaderSquareBinding((LinearLayout) rootView, tvDate, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
