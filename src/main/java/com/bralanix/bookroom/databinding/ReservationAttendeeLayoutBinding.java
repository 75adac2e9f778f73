/*
 * Gives callers a typed handle for a booking's attendee section: three text views for a title,
 * content and description, and a NoPageRecyclerView for the attendee list. It also holds the
 * AttendeeListItem that the subclass binds. The factories inflate reservation_attendee_layout or
 * wrap an existing view from it, and setItem stores the item and schedules binding. The list view
 * is only exposed here; the binding itself gives it no adapter or data.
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
 * Typed handle to the views of R.layout.reservation_attendee_layout and to its variables. The subclass does the binding.
 */
public abstract class ReservationAttendeeLayoutBinding extends ViewDataBinding {
  /**
   * Each final view field is set once in the constructor from views the subclass found by id.
   */
  @NonNull
  public final android.widget.TextView tvShowTitle;

  @NonNull
  public final android.widget.TextView tvShowContent;

  @NonNull
  public final android.widget.TextView tvShowDesc;

  /**
   * Typed as NoPageRecyclerView, so callers reach that type's methods without casting.
   */
  @NonNull
  public final com.bralanix.widgets.recyclerview.NoPageRecyclerView rvAttendeeList;

  @Nullable
  protected com.bralanix.bookroom.model.AttendeeListItem mItem;

  /**
   * Views arrive in the order title, content, description, list, matching the slots the subclass
   * collects.
   */
  protected ReservationAttendeeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvShowTitle, android.widget.TextView tvShowContent, android.widget.TextView tvShowDesc, com.bralanix.widgets.recyclerview.NoPageRecyclerView rvAttendeeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvShowTitle = tvShowTitle;
    this.tvShowContent = tvShowContent;
    this.tvShowDesc = tvShowDesc;
    this.rvAttendeeList = rvAttendeeList;
  }

  @NonNull
  public static ReservationAttendeeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ReservationAttendeeLayoutBinding>inflateInternal(inflater, R.layout.reservation_attendee_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReservationAttendeeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ReservationAttendeeLayoutBinding>inflateInternal(inflater, R.layout.reservation_attendee_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReservationAttendeeLayoutBinding bind(@NonNull View view) {
    // The view must come from reservation_attendee_layout for the cast to hold.
    return (ReservationAttendeeLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.reservation_attendee_layout);
  }

  @Nullable
  public com.bralanix.bookroom.model.AttendeeListItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.bookroom.model.AttendeeListItem item);

}
