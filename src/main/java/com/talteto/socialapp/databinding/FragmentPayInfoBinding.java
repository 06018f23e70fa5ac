/*
 * Wraps the fragment_pay_info view tree: a back ImageView, a SuperTextView, a SmartRefreshLayout
 * and a RecyclerView under a LinearLayout root. bind finds the four views in that order and builds
 * the binding only when all exist. Otherwise it throws NullPointerException with the resource name
 * of the first missing id.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.allen.library.SuperTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talteto.socialapp.R;

/**
 * References to the views of the fragment_pay_info layout.
 */
public final class FragmentPayInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.icon_back; no listener is attached here.
   */
  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final SuperTextView spCalendar;

  /**
   * SmartRefreshLayout comes from com.scwang.smart.refresh. recycle is looked up apart from
   * refresh, so it is found wherever it sits under the root, inside the refresh layout or not.
   */
  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView recycle;

  private FragmentPayInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconBack, @NonNull SuperTextView spCalendar, @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView recycle) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.spCalendar = spCalendar;
    this.refresh = refresh;
    this.recycle = recycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the parent's layout params and leaves attaching to the explicit branch
    // below.
    View root = inflater.inflate(R.layout.fragment_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.sp_calendar;
      SuperTextView spCalendar = ViewBindings.findChildViewById(rootView, id);
      if (spCalendar == null) {
        break missingId;
      }

      // A missing refresh layout stops bind here, before recycle is looked up.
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

      // All four lookups succeeded; the cast requires the root to be a LinearLayout.
      return new FragmentPayInfoBinding((LinearLayout) rootView, iconBack, spCalendar, refresh, recycle);
    }
    // The message names the id whose lookup returned null, in "package:id/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
