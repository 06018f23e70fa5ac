/*
 * Binds the activity_recharge view tree: three TextViews and one EditText, editPrice, under a
 * LinearLayout root. Callers get the instance from inflate or bind. bind resolves the four ids in
 * field order and throws NullPointerException with the resource name of the first missing one, so
 * no field is ever null.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talteto.socialapp.R;

/**
 * References to the views of the activity_recharge layout.
 */
public final class ActivityRechargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name follows the id tv_zfb_nunmber as spelled in the layout.
   */
  @NonNull
  public final TextView tvZfbNunmber;

  @NonNull
  public final TextView price;

  /**
   * editPrice is the only EditText. Its type is checked only at the assignment in bind, so a
   * different view class under edit_price fails with ClassCastException.
   */
  @NonNull
  public final EditText editPrice;

  @NonNull
  public final TextView tvZdJe;

  private ActivityRechargeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvZfbNunmber, @NonNull TextView price, @NonNull EditText editPrice, @NonNull TextView tvZdJe) {
    this.rootView = rootView;
    this.tvZfbNunmber = tvZfbNunmber;
    this.price = price;
    this.editPrice = editPrice;
    this.tvZdJe = tvZdJe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout params from parent; adding to parent happens
    // only in the branch below.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_zfb_nunmber;
      TextView tvZfbNunmber = ViewBindings.findChildViewById(rootView, id);
      if (tvZfbNunmber == null) {
        break missingId;
      }

      // R.id.price is shared with other layouts, but here it is looked up only under this root.
      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.edit_price;
      EditText editPrice = ViewBindings.findChildViewById(rootView, id);
      if (editPrice == null) {
        break missingId;
      }

      id = R.id.tv_zd_je;
      TextView tvZdJe = ViewBindings.findChildViewById(rootView, id);
      if (tvZdJe == null) {
        break missingId;
      }

      // All four views were found; the cast requires a LinearLayout root.
      return new ActivityRechargeBinding((LinearLayout) rootView, tvZfbNunmber, price, editPrice, tvZdJe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
