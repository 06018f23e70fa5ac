/*
 * Binds the fragment_hb layout to three child views: a RecyclerView, a SmartRefreshLayout and a
 * SuperTextView. It also keeps the LinearLayoutCompat root for getRoot. inflate creates the view
 * tree and delegates to bind. bind looks up the three ids in order and throws at the first one not
 * found, so every field of a returned binding refers to a real view.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperTextView;
import com.talteto.socialapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHbBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final SuperTextView spCalendar;

  /**
   * Called only from bind once all three views are non-null.
   */
  private FragmentHbBinding(@NonNull LinearLayoutCompat rootView, @NonNull RecyclerView recycle,
      @NonNull SmartRefreshLayout refresh, @NonNull SuperTextView spCalendar) {
    this.rootView = rootView;
    this.recycle = recycle;
    this.refresh = refresh;
    this.spCalendar = spCalendar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent for layout params. Attaching here with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.fragment_hb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHbBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run recycle, refresh, sp_calendar. If refresh is missing, the loop stops there and
    // the message names refresh even when sp_calendar is also absent.
    missingId: {
      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.sp_calendar;
      // Assigning the generic result to SuperTextView casts it, so a view of another type under
      // this id throws ClassCastException.
      SuperTextView spCalendar = ViewBindings.findChildViewById(rootView, id);
      if (spCalendar == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails this cast.
      return new FragmentHbBinding((LinearLayoutCompat) rootView, recycle, refresh, spCalendar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
