/*
 * Gives typed access to five views of R.layout.activity_booking_list and to its
 * MyBookingListViewModel variable. The static inflate and bind methods go through ViewDataBinding
 * with DataBindingUtil's default component, which picks the concrete subclass for this layout.
 * setViewModel is left to that subclass, and getViewModel reads back what it stored.
 */
package com.bralanix.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.calendar.R;

/**
 * Typed handle to the views of R.layout.activity_booking_list and to its variables. The subclass does the binding.
 */
public abstract class ActivityBookingListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckedTextView ctMyself;

  @NonNull
  public final android.widget.TextView tvMoreCalendar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerTags;

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageableRecyclerView recyclerBooking;

  @NonNull
  public final android.widget.ImageView ivBackToTop;

  /**
   * Null until setViewModel is called.
   */
  @Nullable
  protected com.bralanix.calendar.bookinglist.MyBookingListViewModel mViewModel;

  protected ActivityBookingListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckedTextView ctMyself, android.widget.TextView tvMoreCalendar, androidx.recyclerview.widget.RecyclerView recyclerTags, com.bralanix.widgets.recyclerview.PageableRecyclerView recyclerBooking, android.widget.ImageView ivBackToTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctMyself = ctMyself;
    this.tvMoreCalendar = tvMoreCalendar;
    this.recyclerTags = recyclerTags;
    this.recyclerBooking = recyclerBooking;
    this.ivBackToTop = ivBackToTop;
  }

  @NonNull
  public static ActivityBookingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // also added to it.
    return ViewDataBinding.<ActivityBookingListBinding>inflateInternal(inflater, R.layout.activity_booking_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBookingListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the layout's root element have nothing to
    // resolve against and are ignored.
    return ViewDataBinding.<ActivityBookingListBinding>inflateInternal(inflater, R.layout.activity_booking_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBookingListBinding bind(@NonNull View view) {
    // The view must be the root of this layout with its layout tag still in place, since this
    // module's mapper throws on a missing or wrong tag.
    return (ActivityBookingListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_booking_list);
  }

  @Nullable
  public com.bralanix.calendar.bookinglist.MyBookingListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.calendar.bookinglist.MyBookingListViewModel viewModel);

}
