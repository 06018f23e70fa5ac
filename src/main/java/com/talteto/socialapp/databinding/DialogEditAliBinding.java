/*
 * Binds the dialog_edit_ali layout, exposing two EditText inputs, three TextViews and four plain
 * Views alongside the ConstraintLayout root. bind resolves all nine children by id in a fixed
 * order. A failed lookup leaves through the labeled block to a NullPointerException that names the
 * first id not found. The private constructor runs only when every lookup succeeds. inflate always
 * routes through bind, so both entry paths share the same checks.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talteto.socialapp.R;

public final class DialogEditAliBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * line1, line2, lineName and linePhone are typed as View, so any view class placed under these
   * ids in the layout satisfies bind.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View lineName;

  @NonNull
  public final View linePhone;

  /**
   * Typed EditText, as is tvName, though both share the tv prefix of the TextView fields; go by
   * the declared type when calling editing methods.
   */
  @NonNull
  public final EditText tvAccount;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final EditText tvName;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after all nine lookups have returned non-null
   * views.
   */
  private DialogEditAliBinding(@NonNull ConstraintLayout rootView, @NonNull View line1,
      @NonNull View line2, @NonNull View lineName, @NonNull View linePhone,
      @NonNull EditText tvAccount, @NonNull TextView tvCancel, @NonNull EditText tvName,
      @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.lineName = lineName;
    this.linePhone = linePhone;
    this.tvAccount = tvAccount;
    this.tvCancel = tvCancel;
    this.tvName = tvName;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditAliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditAliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are resolved against it, but false so the method
    // returns the root itself. addView then attaches the root when requested.
    View root = inflater.inflate(R.layout.dialog_edit_ali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditAliBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tv_sure is missing, line1 through tv_name are found, the break leaves id as
    // R.id.tv_sure, and tv_title is never searched.
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_name;
      View lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.line_phone;
      View linePhone = ViewBindings.findChildViewById(rootView, id);
      if (linePhone == null) {
        break missingId;
      }

      id = R.id.tv_account;
      EditText tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      EditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogEditAliBinding((ConstraintLayout) rootView, line1, line2, lineName,
          linePhone, tvAccount, tvCancel, tvName, tvSure, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
