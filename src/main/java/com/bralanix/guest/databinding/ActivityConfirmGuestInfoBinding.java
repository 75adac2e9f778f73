/*
 * Holds typed references to the confirmation layout's list, location row, time row and confirm
 * label, plus the nullable view model the layout binds. The static inflate and bind methods hand
 * the layout id to the data binding library, which builds the concrete subclass and passes the
 * looked-up views into the protected constructor. That subclass implements setModel, and getModel
 * reads the field setModel writes.
 */
package com.bralanix.guest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.guest.R;

/**
 * Typed handle to the views of R.layout.activity_confirm_guest_info and to its view model.
 */
public abstract class ActivityConfirmGuestInfoBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout locationLayout;

  @NonNull
  public final android.widget.TextView tvLocation;

  @NonNull
  public final android.widget.LinearLayout timeLayout;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * Stays null until a subclass's setModel stores a model, and getModel returns it as is.
   */
  @Nullable
  protected com.bralanix.guest.confirm.ConfirmGuestInfoViewModel mModel;

  /**
   * The views arrive already found and cast, in layout order. _localFieldCount sizes the
   * observable slots the subclass may register.
   */
  protected ActivityConfirmGuestInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.LinearLayout locationLayout, android.widget.TextView tvLocation, android.widget.LinearLayout timeLayout, android.widget.TextView tvTime, android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.locationLayout = locationLayout;
    this.tvLocation = tvLocation;
    this.timeLayout = timeLayout;
    this.tvTime = tvTime;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static ActivityConfirmGuestInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityConfirmGuestInfoBinding>inflateInternal(inflater, R.layout.activity_confirm_guest_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConfirmGuestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the caller must add the
    // returned root view to a container itself.
    return ViewDataBinding.<ActivityConfirmGuestInfoBinding>inflateInternal(inflater, R.layout.activity_confirm_guest_info, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConfirmGuestInfoBinding bind(@NonNull View view) {
    return (ActivityConfirmGuestInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_confirm_guest_info);
  }

  @Nullable
  public com.bralanix.guest.confirm.ConfirmGuestInfoViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.bralanix.guest.confirm.ConfirmGuestInfoViewModel model);
}
