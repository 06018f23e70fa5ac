/*
 * Gives typed access to the twelve views of the activity_create_ali layout: two EditTexts, an
 * MNPasswordEditText, two LinearLayouts, four TextViews, a SuperButton, a back icon and a plain
 * View. inflate never lets the inflater attach, and adds the root to the parent only when
 * attachToParent is true. bind returns a binding only after every lookup has found its view.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.talteto.socialapp.R;
import com.maning.pswedittextlibrary.MNPasswordEditText;

public final class ActivityCreateAliBinding implements ViewBinding {
  /**
   * The layout root. bind gets it by casting the view it was given, which throws
   * ClassCastException if that root is not a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editAccount;

  @NonNull
  public final EditText editName;

  @NonNull
  public final ImageView iconBack;

  /**
   * Underscore IDs become camel-case fields: ll_ali becomes llAli, and tips_1 becomes tips1.
   */
  @NonNull
  public final LinearLayout llAli;

  @NonNull
  public final LinearLayout llPwd;

  @NonNull
  public final MNPasswordEditText pwdSet;

  @NonNull
  public final TextView skip;

  @NonNull
  public final SuperButton spReset;

  @NonNull
  public final TextView tips1;

  @NonNull
  public final TextView tips2;

  @NonNull
  public final TextView title;

  /**
   * A plain View field named view, bound from R.id.view; it is required like every other view.
   */
  @NonNull
  public final View view;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private ActivityCreateAliBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editAccount, @NonNull EditText editName, @NonNull ImageView iconBack,
      @NonNull LinearLayout llAli, @NonNull LinearLayout llPwd,
      @NonNull MNPasswordEditText pwdSet, @NonNull TextView skip, @NonNull SuperButton spReset,
      @NonNull TextView tips1, @NonNull TextView tips2, @NonNull TextView title,
      @NonNull View view) {
    this.rootView = rootView;
    this.editAccount = editAccount;
    this.editName = editName;
    this.iconBack = iconBack;
    this.llAli = llAli;
    this.llPwd = llPwd;
    this.pwdSet = pwdSet;
    this.skip = skip;
    this.spReset = spReset;
    this.tips1 = tips1;
    this.tips2 = tips2;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateAliBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the root is added with addView, which throws NullPointerException
    // when parent is null.
    View root = inflater.inflate(R.layout.activity_create_ali, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateAliBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup that returns null breaks out of this block with id left at the failing ID. The
    // lookups run in the order listed, edit_account first and view last.
    missingId: {
      id = R.id.edit_account;
      EditText editAccount = ViewBindings.findChildViewById(rootView, id);
      if (editAccount == null) {
        break missingId;
      }

      id = R.id.edit_name;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.ll_ali;
      LinearLayout llAli = ViewBindings.findChildViewById(rootView, id);
      if (llAli == null) {
        break missingId;
      }

      id = R.id.ll_pwd;
      LinearLayout llPwd = ViewBindings.findChildViewById(rootView, id);
      if (llPwd == null) {
        break missingId;
      }

      id = R.id.pwd_set;
      MNPasswordEditText pwdSet = ViewBindings.findChildViewById(rootView, id);
      if (pwdSet == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.sp_reset;
      SuperButton spReset = ViewBindings.findChildViewById(rootView, id);
      if (spReset == null) {
        break missingId;
      }

      id = R.id.tips_1;
      TextView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      id = R.id.tips_2;
      TextView tips2 = ViewBindings.findChildViewById(rootView, id);
      if (tips2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All twelve views were found, so every field of the binding is non-null.
      return new ActivityCreateAliBinding((ConstraintLayout) rootView, editAccount, editName,
          iconBack, llAli, llPwd, pwdSet, skip, spReset, tips1, tips2, title, view);
    }
    // The numeric ID becomes its resource name for the message; only the first missing ID in
    // lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
