/*
 * Binds the fragment_friend layout to six child views held as public final fields, with the
 * ConstraintLayout root kept private behind getRoot. Both inflate overloads funnel into bind,
 * which walks the required ids in declaration order. The first missing id ends the walk and
 * produces a NullPointerException, so a successfully built binding always has every field set. No
 * other state is kept.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talteto.socialapp.R;

public final class FragmentFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final TextView tS;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewSearch;

  @NonNull
  public final View viewTop;

  /**
   * All arguments come from bind after its null checks, so callers can use every field without
   * null tests.
   */
  private FragmentFriendBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView imgAdd, @NonNull TextView tS, @NonNull TextView title,
      @NonNull View viewSearch, @NonNull View viewTop) {
    this.rootView = rootView;
    this.frame = frame;
    this.imgAdd = imgAdd;
    this.tS = tS;
    this.title = title;
    this.viewSearch = viewSearch;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater size the root from the parent's
    // layout params without adding it. Adding is done only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup skip construction with one break. Because id is set
    // before each search, it identifies exactly which view was missing. For example, if frame and
    // img_add resolve but t_s does not, the exception names t_s.
    missingId: {
      id = R.id.frame;
      // The generic return is cast to FrameLayout on assignment. A view with this id of another
      // type fails with ClassCastException here, not with the missing-view message.
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.t_s;
      TextView tS = ViewBindings.findChildViewById(rootView, id);
      if (tS == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_search;
      View viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FragmentFriendBinding((ConstraintLayout) rootView, frame, imgAdd, tS, title,
          viewSearch, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
