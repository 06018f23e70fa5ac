/*
 * Binds the five named child views of the activity_search_person layout, whose root is a
 * LinearLayout, to typed final fields. Either inflate overload builds the tree and hands it to
 * bind. bind finds each view by ID, throws naming the first absent one, and otherwise wraps them
 * with the root in a new instance.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talteto.socialapp.R;

public final class ActivitySearchPersonBinding implements ViewBinding {
  /**
   * The root is a LinearLayout; bind's cast fails with ClassCastException for any other root
   * class, and getRoot returns that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgvDelete;

  @NonNull
  public final RelativeLayout relatSearch;

  /**
   * This class sets no adapter or layout manager on it; it only keeps the reference.
   */
  @NonNull
  public final RecyclerView searchContent;

  private ActivitySearchPersonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull EditText edtSearch, @NonNull ImageView imgvDelete,
      @NonNull RelativeLayout relatSearch, @NonNull RecyclerView searchContent) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.edtSearch = edtSearch;
    this.imgvDelete = imgvDelete;
    this.relatSearch = relatSearch;
    this.searchContent = searchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind casts, not
    // parent.
    View root = inflater.inflate(R.layout.activity_search_person, parent, false);
    // A null parent with attachToParent true throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchPersonBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends in an exception.
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves the one that failed. For
    // instance, if edt_search is absent, cancel_button has already been found and the message
    // names edt_search.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgv_delete;
      ImageView imgvDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgvDelete == null) {
        break missingId;
      }

      id = R.id.relat_search;
      RelativeLayout relatSearch = ViewBindings.findChildViewById(rootView, id);
      if (relatSearch == null) {
        break missingId;
      }

      id = R.id.search_content;
      RecyclerView searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      // All five views were found; the root cast requires a LinearLayout.
      return new ActivitySearchPersonBinding((LinearLayout) rootView, cancelButton, edtSearch,
          imgvDelete, relatSearch, searchContent);
    }
    // getResourceName gives a readable name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
