/*
 * Binds the activity_with_draw layout to its ConstraintLayout root and nineteen typed child views,
 * including an EditText, an MNPasswordEditText, a SuperButton and an AgentWebView. inflate builds
 * the tree from the layout resource and always hands it to bind. bind looks up each child by id in
 * declaration order and either returns a fully populated binding or throws, naming the first
 * absent id. Fields are public and final, so once bind succeeds every reference stays tied to that
 * tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allen.library.SuperButton;
import com.talteto.socialapp.R;
import com.just.agentweb.AgentWebView;
import com.maning.pswedittextlibrary.MNPasswordEditText;

public final class ActivityWithDrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editPrice;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iv1;

  /**
   * Declared as RelativeLayout. The generic lookup result is cast to this type on assignment, so a
   * different widget under R.id.ll fails with ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final TextView price;

  @NonNull
  public final MNPasswordEditText pwd;

  /**
   * Typed only as View, as is view1, so callers get no widget-specific methods without casting;
   * bind accepts whatever view carries this id.
   */
  @NonNull
  public final View pwdHide;

  @NonNull
  public final LinearLayout pwsShow;

  @NonNull
  public final TextView spAll;

  @NonNull
  public final SuperButton spRecharge;

  @NonNull
  public final TextView tttt;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvTimem;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTongDao;

  @NonNull
  public final TextView tvZfbNunmber;

  @NonNull
  public final TextView tvtx;

  @NonNull
  public final View view1;

  @NonNull
  public final AgentWebView web;

  /**
   * Parameters follow the same order as the field declarations and the lookups in bind, so adding
   * a view means extending all three in step.
   */
  private ActivityWithDrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editPrice, @NonNull ImageView iconBack, @NonNull ImageView iv1,
      @NonNull RelativeLayout ll, @NonNull TextView price, @NonNull MNPasswordEditText pwd,
      @NonNull View pwdHide, @NonNull LinearLayout pwsShow, @NonNull TextView spAll,
      @NonNull SuperButton spRecharge, @NonNull TextView tttt, @NonNull TextView tv1,
      @NonNull TextView tvTimem, @NonNull TextView tvTitle, @NonNull TextView tvTongDao,
      @NonNull TextView tvZfbNunmber, @NonNull TextView tvtx, @NonNull View view1,
      @NonNull AgentWebView web) {
    this.rootView = rootView;
    this.editPrice = editPrice;
    this.iconBack = iconBack;
    this.iv1 = iv1;
    this.ll = ll;
    this.price = price;
    this.pwd = pwd;
    this.pwdHide = pwdHide;
    this.pwsShow = pwsShow;
    this.spAll = spAll;
    this.spRecharge = spRecharge;
    this.tttt = tttt;
    this.tv1 = tv1;
    this.tvTimem = tvTimem;
    this.tvTitle = tvTitle;
    this.tvTongDao = tvTongDao;
    this.tvZfbNunmber = tvZfbNunmber;
    this.tvtx = tvtx;
    this.view1 = view1;
    this.web = web;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithDrawBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached and
    // gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root view, which bind needs to
    // cast to ConstraintLayout. With attach true, LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.activity_with_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithDrawBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the failing view. With
    // nineteen checks in sequence, a missing web is reported only after eighteen successful
    // searches.
    missingId: {
      id = R.id.edit_price;
      EditText editPrice = ViewBindings.findChildViewById(rootView, id);
      if (editPrice == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ll;
      RelativeLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.pwd;
      // The layout must declare the library's MNPasswordEditText under R.id.pwd, or the implicit
      // cast on assignment fails.
      MNPasswordEditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.pwd_hide;
      View pwdHide = ViewBindings.findChildViewById(rootView, id);
      if (pwdHide == null) {
        break missingId;
      }

      id = R.id.pws_show;
      LinearLayout pwsShow = ViewBindings.findChildViewById(rootView, id);
      if (pwsShow == null) {
        break missingId;
      }

      id = R.id.sp_all;
      TextView spAll = ViewBindings.findChildViewById(rootView, id);
      if (spAll == null) {
        break missingId;
      }

      id = R.id.sp_recharge;
      SuperButton spRecharge = ViewBindings.findChildViewById(rootView, id);
      if (spRecharge == null) {
        break missingId;
      }

      id = R.id.tttt;
      TextView tttt = ViewBindings.findChildViewById(rootView, id);
      if (tttt == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tvTimem;
      TextView tvTimem = ViewBindings.findChildViewById(rootView, id);
      if (tvTimem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTongDao;
      TextView tvTongDao = ViewBindings.findChildViewById(rootView, id);
      if (tvTongDao == null) {
        break missingId;
      }

      id = R.id.tvZfbNunmber;
      TextView tvZfbNunmber = ViewBindings.findChildViewById(rootView, id);
      if (tvZfbNunmber == null) {
        break missingId;
      }

      id = R.id.tvtx;
      TextView tvtx = ViewBindings.findChildViewById(rootView, id);
      if (tvtx == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.web;
      // Last lookup, so reaching the constructor below means all nineteen ids resolved.
      AgentWebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // Every argument is non-null here, because each null result broke out of the block earlier.
      return new ActivityWithDrawBinding((ConstraintLayout) rootView, editPrice, iconBack, iv1, ll,
          price, pwd, pwdHide, pwsShow, spAll, spRecharge, tttt, tv1, tvTimem, tvTitle, tvTongDao,
          tvZfbNunmber, tvtx, view1, web);
    }
    // Reached only through a break. getResourceName renders id in the package:type/name form used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
