/*
 * Gives callers a typed handle for the header of a reservation detail, exposing four text views
 * for the room name, date and time, capacity and time zone. It holds the
 * RoomReservationDetailViewModel that a concrete subclass binds to those views. The static
 * factories inflate R.layout.v or wrap a view already built from it. setViewModel is abstract, so
 * what the header shows is decided by that subclass.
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
 * Typed handle to the views of R.layout.v and to its variables. The subclass does the binding.
 */
public abstract class RoomDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvRoomName;

  @NonNull
  public final android.widget.TextView tvDateTime;

  @NonNull
  public final android.widget.TextView tvCapacity;

  @NonNull
  public final android.widget.TextView tvTimeZone;

  /**
   * Protected so the subclass can read it while binding; getViewModel returns whatever was last
   * set, which may be null.
   */
  @Nullable
  protected com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel mViewModel;

  /**
   * The four text views arrive in the order name, date and time, capacity, time zone, and are kept
   * as final fields.
   */
  protected RoomDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvRoomName, android.widget.TextView tvDateTime, android.widget.TextView tvCapacity, android.widget.TextView tvTimeZone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRoomName = tvRoomName;
    this.tvDateTime = tvDateTime;
    this.tvCapacity = tvCapacity;
    this.tvTimeZone = tvTimeZone;
  }

  @NonNull
  public static RoomDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RoomDetailHeaderBinding>inflateInternal(inflater, R.layout.v, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<RoomDetailHeaderBinding>inflateInternal(inflater, R.layout.v, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailHeaderBinding bind(@NonNull View view) {
    // The view must be inflated from R.layout.v, because the cast assumes the binding found for it
    // is this type.
    return (RoomDetailHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.v);
  }

  @Nullable
  public com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel viewModel);

}
