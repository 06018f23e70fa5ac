/*
 * Binds the activity_home layout. inflate() builds the tree, then bind() looks up a FrameLayout
 * named frame and the four tab texts tab_message, tab_friend, tab_square and tab_mine under the
 * root LinearLayout. bind() returns only when all five are found; otherwise it throws.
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
 * References to the views of the activity_home layout.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot(), which is what BaseActivity passes to setContentView when a screen uses
   * this binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView tabMessage;

  @NonNull
  public final TextView tabFriend;

  @NonNull
  public final TextView tabSquare;

  @NonNull
  public final TextView tabMine;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame, @NonNull TextView tabMessage, @NonNull TextView tabFriend, @NonNull TextView tabSquare, @NonNull TextView tabMine) {
    this.rootView = rootView;
    this.frame = frame;
    this.tabMessage = tabMessage;
    this.tabFriend = tabFriend;
    this.tabSquare = tabSquare;
    this.tabMine = tabMine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Adding the root here, rather than letting the inflater attach it, keeps the inflated root
      // as the view handed to bind() instead of the parent. A null parent with attachToParent true
      // throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // If any of the five lookups fails, control leaves this block with id naming the view not
    // found, skipping the constructor.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.tab_message;
      TextView tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }

      id = R.id.tab_friend;
      TextView tabFriend = ViewBindings.findChildViewById(rootView, id);
      if (tabFriend == null) {
        break missingId;
      }

      id = R.id.tab_square;
      TextView tabSquare = ViewBindings.findChildViewById(rootView, id);
      if (tabSquare == null) {
        break missingId;
      }

      id = R.id.tab_mine;
      TextView tabMine = ViewBindings.findChildViewById(rootView, id);
      if (tabMine == null) {
        break missingId;
      }

      // Reached only when all five views were found, so the constructor never receives null.
      return new ActivityHomeBinding((LinearLayout) rootView, frame, tabMessage, tabFriend, tabSquare, tabMine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
