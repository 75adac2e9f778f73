/*
 * Gives callers a typed handle for the footer of a reservation detail, with the two text views
 * tvAddCalendar and tvCancel. It holds the RoomReservationDetailViewModel that the subclass wires
 * to those views. The factories inflate or bind R.layout.u, and setViewModel stores the view model
 * whose methods the subclass's click handlers then call.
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
 * Typed handle to the views of R.layout.u and to its variables. The subclass does the binding.
 */
public abstract class RoomDetailFooterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvAddCalendar;

  @NonNull
  public final android.widget.TextView tvCancel;

  /**
   * The subclass's click handlers read this at click time, so it may be replaced or set to null
   * without re-setting the listeners.
   */
  @Nullable
  protected com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel mViewModel;

  /**
   * The subclass supplies both text views after finding them by id and attaches their click
   * listeners.
   */
  protected RoomDetailFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvAddCalendar, android.widget.TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddCalendar = tvAddCalendar;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static RoomDetailFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RoomDetailFooterBinding>inflateInternal(inflater, R.layout.u, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<RoomDetailFooterBinding>inflateInternal(inflater, R.layout.u, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomDetailFooterBinding bind(@NonNull View view) {
    // Expects a view inflated from R.layout.u; the cast assumes its binding is this type.
    return (RoomDetailFooterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.u);
  }

  @Nullable
  public com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookroom.roomconfirmation.RoomReservationDetailViewModel viewModel);

}
