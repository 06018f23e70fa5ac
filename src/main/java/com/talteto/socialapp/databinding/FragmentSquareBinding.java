/*
 * Wraps the fragment_square view tree: an ImageView, a TextView, a SmartRefreshLayout and a
 * RecyclerView under a LinearLayout root. Both inflate forms pass to bind. bind resolves the four
 * ids in order and throws NullPointerException naming the first missing one, so a returned binding
 * has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talteto.socialapp.R;

/**
 * References to the views of the fragment_square layout.
 */
public final class FragmentSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Here imgHead is a plain ImageView, unlike the ShapeableImageView bound to img_head in
   * fragment_mine; the field type follows each layout.
   */
  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView recycle;

  private FragmentSquareBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgHead, @NonNull TextView tvName, @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView recycle) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.tvName = tvName;
    this.refresh = refresh;
    this.recycle = recycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. If attachToParent is true with a null parent,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // img_head is checked first; each later lookup runs only if the ones before it found their
      // view.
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

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // Reached with all four views present; throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentSquareBinding((LinearLayout) rootView, imgHead, tvName, refresh, recycle);
    }
    // id holds the constant whose lookup failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
