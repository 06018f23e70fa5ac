/*
 * Binds the activity_modify_privactivity view tree: one TextView, tvSave, and four SuperTextView
 * rows, sp1 to sp4, all under a LinearLayout root. inflate creates the tree. bind resolves the
 * five views by id in order and throws on the first one that is missing, so a returned instance
 * always has every field set.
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
import com.allen.library.SuperTextView;
import com.talteto.socialapp.R;

/**
 * References to the views of the activity_modify_privactivity layout.
 */
public final class ActivityModifyPrivactivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSave;

  /**
   * SuperTextView comes from com.allen.library. The generic result of findChildViewById is cast
   * only when assigned, so a view of another class under sp_1 fails with ClassCastException.
   */
  @NonNull
  public final SuperTextView sp1;

  @NonNull
  public final SuperTextView sp2;

  @NonNull
  public final SuperTextView sp3;

  @NonNull
  public final SuperTextView sp4;

  private ActivityModifyPrivactivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSave, @NonNull SuperTextView sp1, @NonNull SuperTextView sp2, @NonNull SuperTextView sp3, @NonNull SuperTextView sp4) {
    this.rootView = rootView;
    this.tvSave = tvSave;
    this.sp1 = sp1;
    this.sp2 = sp2;
    this.sp3 = sp3;
    this.sp4 = sp4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPrivactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPrivactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_privactivity, parent, false);
    if (attachToParent) {
      // Runs only on request, after inflation; addView fails with NullPointerException if parent
      // is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPrivactivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Each SuperTextView lookup follows the same pattern, and the first null jumps past the
      // constructor call.
      id = R.id.sp_1;
      SuperTextView sp1 = ViewBindings.findChildViewById(rootView, id);
      if (sp1 == null) {
        break missingId;
      }

      id = R.id.sp_2;
      SuperTextView sp2 = ViewBindings.findChildViewById(rootView, id);
      if (sp2 == null) {
        break missingId;
      }

      id = R.id.sp_3;
      SuperTextView sp3 = ViewBindings.findChildViewById(rootView, id);
      if (sp3 == null) {
        break missingId;
      }

      id = R.id.sp_4;
      SuperTextView sp4 = ViewBindings.findChildViewById(rootView, id);
      if (sp4 == null) {
        break missingId;
      }

      // All five views are non-null here; the root must be a LinearLayout for the cast to succeed.
      return new ActivityModifyPrivactivityBinding((LinearLayout) rootView, tvSave, sp1, sp2, sp3, sp4);
    }
    // NullPointerException is the failure type, and its message carries the resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
