/*
 * Gives callers a typed handle for an attendee avatar cell, with an image view for the picture and
 * a text view shown in its place. It holds the AttendeeInfo that the concrete subclass binds. The
 * factories inflate item_attendee_avatar or wrap a view already inflated from it, and setItem then
 * stores the attendee and schedules the view update.
 */
package com.bralanix.bookroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.bookroom.R;

/**
 * Typed handle to the views of R.layout.item_attendee_avatar and to its variables. The subclass does the binding.
 */
public abstract class ItemAttendeeAvatarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvMore;

  @Nullable
  protected com.bralanix.serviceapi.bean.bookroom.AttendeeInfo mItem;

  /**
   * Both view references come from the subclass's lookup in the inflated tree and are final, so
   * they never change afterwards.
   */
  protected ItemAttendeeAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvMore = tvMore;
  }

  @NonNull
  public static ItemAttendeeAvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemAttendeeAvatarBinding>inflateInternal(inflater, R.layout.item_attendee_avatar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAttendeeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemAttendeeAvatarBinding>inflateInternal(inflater, R.layout.item_attendee_avatar, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemAttendeeAvatarBinding bind(@NonNull View view) {
    // Returns the binding for a view inflated from item_attendee_avatar; the cast relies on that
    // layout.
    return (ItemAttendeeAvatarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_attendee_avatar);
  }

  @Nullable
  public com.bralanix.serviceapi.bean.bookroom.AttendeeInfo getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.serviceapi.bean.bookroom.AttendeeInfo item);

}
