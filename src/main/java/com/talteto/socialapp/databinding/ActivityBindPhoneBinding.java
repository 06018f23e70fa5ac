/*
 * Gives typed access to the views of the activity_bind_phone layout. inflate builds the layout
 * without letting the inflater attach it, adds it to the parent itself only when asked, and passes
 * the root to bind. bind looks up each required child by ID in a fixed order. It either returns a
 * binding holding all thirteen views or throws at the first one that is absent, so a returned
 * binding never holds a null view.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.talteto.socialapp.R;

public final class ActivityBindPhoneBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind casts the view it receives to ConstraintLayout, so
   * a different root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * Field names follow the layout IDs: R.id.newPwd1 becomes newPwd1 and R.id.sp_code becomes
   * spCode.
   */
  @NonNull
  public final EditText newPwd;

  @NonNull
  public final EditText newPwd1;

  @NonNull
  public final EditText oldPwd;

  @NonNull
  public final SuperButton spCode;

  @NonNull
  public final SuperButton spReset;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityBindPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconBack,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull EditText newPwd,
      @NonNull EditText newPwd1, @NonNull EditText oldPwd, @NonNull SuperButton spCode,
      @NonNull SuperButton spReset, @NonNull TextView t1, @NonNull TextView t2,
      @NonNull TextView t3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconBack = iconBack;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.newPwd = newPwd;
    this.newPwd1 = newPwd1;
    this.oldPwd = oldPwd;
    this.spCode = spCode;
    this.spReset = spReset;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps attachment in this method's hands.
    // With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, so the code after the block can name it.
    missingId: {
      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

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

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.newPwd;
      EditText newPwd = ViewBindings.findChildViewById(rootView, id);
      if (newPwd == null) {
        break missingId;
      }

      id = R.id.newPwd1;
      EditText newPwd1 = ViewBindings.findChildViewById(rootView, id);
      if (newPwd1 == null) {
        break missingId;
      }

      id = R.id.oldPwd;
      EditText oldPwd = ViewBindings.findChildViewById(rootView, id);
      if (oldPwd == null) {
        break missingId;
      }

      id = R.id.sp_code;
      SuperButton spCode = ViewBindings.findChildViewById(rootView, id);
      if (spCode == null) {
        break missingId;
      }

      id = R.id.sp_reset;
      SuperButton spReset = ViewBindings.findChildViewById(rootView, id);
      if (spReset == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = ViewBindings.findChildViewById(rootView, id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = ViewBindings.findChildViewById(rootView, id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = ViewBindings.findChildViewById(rootView, id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new ActivityBindPhoneBinding((ConstraintLayout) rootView, iconBack, line1, line2,
          line3, newPwd, newPwd1, oldPwd, spCode, spReset, t1, t2, t3, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. Only the
    // first missing view in lookup order is reported: a missing sp_code is named even if tv_title
    // is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
