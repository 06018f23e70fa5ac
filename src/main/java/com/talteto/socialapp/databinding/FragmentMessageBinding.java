/*
 * Binds the fragment_message layout to twenty typed child views, drawn from the platform,
 * Material, and several libraries. These include a Banner, a SpinKitView, a SlideLayout and an
 * UnreadCountTextView. The inflate overloads inflate the layout and always finish in bind. bind
 * resolves the twenty ids one after another and returns a fully populated binding, or throws
 * naming the first id it could not find. Beyond these final references and the ConstraintLayout
 * root, no state is held.
 */
package com.talteto.socialapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talteto.socialapp.R;
import com.talteto.tuicore.component.UnreadCountTextView;
import com.d.lib.slidelayout.SlideLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.tamsiree.rxui.view.loadingview.SpinKitView;
import com.youth.banner.Banner;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ShapeableImageView conversationIcon;

  @NonNull
  public final TextView conversationLastMsg;

  @NonNull
  public final TextView conversationTime;

  @NonNull
  public final TextView conversationTitle;

  @NonNull
  public final UnreadCountTextView conversationUnread;

  @NonNull
  public final TextView delete;

  @NonNull
  public final FrameLayout frameMessage;

  @NonNull
  public final ImageView gz;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView notDisturb;

  @NonNull
  public final SpinKitView scan;

  @NonNull
  public final SlideLayout slide;

  @NonNull
  public final TextView title;

  @NonNull
  public final View viewGz;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewTop;

  /**
   * Private and reached only from bind, so every field is guaranteed non-null and fixed for the
   * life of the binding. The argument order must match the call in bind, since many parameters
   * share a type. For example, swapping two TextView or two ImageView arguments would still
   * compile but leave fields pointing at the wrong views.
   */
  private FragmentMessageBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ShapeableImageView conversationIcon, @NonNull TextView conversationLastMsg,
      @NonNull TextView conversationTime, @NonNull TextView conversationTitle,
      @NonNull UnreadCountTextView conversationUnread, @NonNull TextView delete,
      @NonNull FrameLayout frameMessage, @NonNull ImageView gz, @NonNull ImageView imgAdd,
      @NonNull ImageView imgSearch, @NonNull View line, @NonNull LinearLayout ll,
      @NonNull ImageView notDisturb, @NonNull SpinKitView scan, @NonNull SlideLayout slide,
      @NonNull TextView title, @NonNull View viewGz, @NonNull View viewLine,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.banner = banner;
    this.conversationIcon = conversationIcon;
    this.conversationLastMsg = conversationLastMsg;
    this.conversationTime = conversationTime;
    this.conversationTitle = conversationTitle;
    this.conversationUnread = conversationUnread;
    this.delete = delete;
    this.frameMessage = frameMessage;
    this.gz = gz;
    this.imgAdd = imgAdd;
    this.imgSearch = imgSearch;
    this.line = line;
    this.ll = ll;
    this.notDisturb = notDisturb;
    this.scan = scan;
    this.slide = slide;
    this.title = title;
    this.viewGz = viewGz;
    this.viewLine = viewLine;
    this.viewTop = viewTop;
  }

  /**
   * Returns the same root that was bound, so callers can hand it to whatever hosts the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is returned unattached and bind always sees the layout's
    // own root. Passing parent still lets the inflater apply its layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The twenty lookups run in declaration order, and any null breaks out at once, leaving id on
    // that step. For example, if banner through delete resolve but frame_message does not, the
    // exception names frame_message. Views after it are never searched.
    missingId: {
      id = R.id.banner;
      // findChildViewById returns a generic type, so assigning to Banner casts the result. A view
      // with this id of another class throws ClassCastException here rather than the missing-view
      // exception.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.conversation_icon;
      ShapeableImageView conversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationIcon == null) {
        break missingId;
      }

      id = R.id.conversation_last_msg;
      TextView conversationLastMsg = ViewBindings.findChildViewById(rootView, id);
      if (conversationLastMsg == null) {
        break missingId;
      }

      id = R.id.conversation_time;
      TextView conversationTime = ViewBindings.findChildViewById(rootView, id);
      if (conversationTime == null) {
        break missingId;
      }

      id = R.id.conversation_title;
      TextView conversationTitle = ViewBindings.findChildViewById(rootView, id);
      if (conversationTitle == null) {
        break missingId;
      }

      id = R.id.conversation_unread;
      // The field's type is UnreadCountTextView, so the element with this id must be that class or
      // a subclass, or the cast on assignment fails.
      UnreadCountTextView conversationUnread = ViewBindings.findChildViewById(rootView, id);
      if (conversationUnread == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.frame_message;
      FrameLayout frameMessage = ViewBindings.findChildViewById(rootView, id);
      if (frameMessage == null) {
        break missingId;
      }

      id = R.id.gz;
      ImageView gz = ViewBindings.findChildViewById(rootView, id);
      if (gz == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.not_disturb;
      ImageView notDisturb = ViewBindings.findChildViewById(rootView, id);
      if (notDisturb == null) {
        break missingId;
      }

      id = R.id.scan;
      // As with the other library views, the assignment casts to SpinKitView, so this id must
      // resolve to that class.
      SpinKitView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.slide;
      // The SlideLayout is found the same way as the other views, and the search reaches any depth
      // below rootView.
      SlideLayout slide = ViewBindings.findChildViewById(rootView, id);
      if (slide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_gz;
      View viewGz = ViewBindings.findChildViewById(rootView, id);
      if (viewGz == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast requires the layout's root
      // element to be a ConstraintLayout.
      return new FragmentMessageBinding((ConstraintLayout) rootView, banner, conversationIcon,
          conversationLastMsg, conversationTime, conversationTitle, conversationUnread, delete,
          frameMessage, gz, imgAdd, imgSearch, line, ll, notDisturb, scan, slide, title, viewGz,
          viewLine, viewTop);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message says
    // which view was missing rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
