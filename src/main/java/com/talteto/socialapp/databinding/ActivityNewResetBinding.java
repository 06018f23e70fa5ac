/*
 * Holds the activity_new_reset view tree, whose root is a LinearLayout. It exposes a nested
 * LinearLayout named pack, two TextViews, a MagicIndicator, a ViewPager2 and a FrameLayout. bind
 * looks the views up in declaration order and builds the instance only when all six are present.
 * If one is missing, it raises NullPointerException naming that id.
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
import androidx.viewpager2.widget.ViewPager2;
import com.talteto.socialapp.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * References to the views of the activity_new_reset layout.
 */
public final class ActivityNewResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pack;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView number;

  /**
   * MagicIndicator comes from the net.lucode.hackware library; this binding only finds it and does
   * no setup.
   */
  @NonNull
  public final MagicIndicator indicator;

  /**
   * ViewPager2 comes from androidx and, like the other fields, is only found here; no adapter is
   * set.
   */
  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final FrameLayout frame;

  private ActivityNewResetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pack, @NonNull TextView price, @NonNull TextView number, @NonNull MagicIndicator indicator, @NonNull ViewPager2 viewpager, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.pack = pack;
    this.price = price;
    this.number = number;
    this.indicator = indicator;
    this.viewpager = viewpager;
    this.frame = frame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at inflation; attaching depends on attachToParent
    // below.
    View root = inflater.inflate(R.layout.activity_new_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewResetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in field order, so with several ids missing, the one reported is the earliest
      // in this sequence.
      id = R.id.pack;
      LinearLayout pack = ViewBindings.findChildViewById(rootView, id);
      if (pack == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.indicator;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.frame;
      // The FrameLayout is checked last. If every earlier view is present but frame is not, the
      // message names frame.
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Every lookup has succeeded here; the cast requires the root to be a LinearLayout.
      return new ActivityNewResetBinding((LinearLayout) rootView, pack, price, number, indicator, viewpager, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
