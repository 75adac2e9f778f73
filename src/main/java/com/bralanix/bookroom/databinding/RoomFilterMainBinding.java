/*
 * Abstract base for the filter screen. It holds two pickers, the facility view and the result
 * text, together with the filter view model. The static inflate and bind methods return the
 * concrete subclass through the default data binding component. The view model set afterwards
 * receives the user's choices and supplies the result text.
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
 * Typed handle to the views of R.layout.room_filter_main and to its variables. The subclass does the binding.
 */
public abstract class RoomFilterMainBinding extends ViewDataBinding {
  /**
   * A BookFilterPicker. This binding neither reads nor writes it, so callers reach it through this
   * field.
   */
  @NonNull
  public final com.bralanix.bookroom.widget.BookFilterPicker npTime;

  @NonNull
  public final com.bralanix.bookroom.widget.BookFilterPicker npDuration;

  /**
   * The concrete subclass attaches its capacity and amenity listeners to this view.
   */
  @NonNull
  public final com.bralanix.bookroom.widget.BookFacilityView bookFacility;

  @NonNull
  public final android.widget.TextView tvResult;

  @Nullable
  protected com.bralanix.bookroom.roomfilter.RoomFilterViewModel mViewModel;

  /**
   * The subclass finds the four views and passes them in. _localFieldCount sizes the observer
   * slots.
   */
  protected RoomFilterMainBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.bookroom.widget.BookFilterPicker npTime, com.bralanix.bookroom.widget.BookFilterPicker npDuration, com.bralanix.bookroom.widget.BookFacilityView bookFacility, android.widget.TextView tvResult) {
    super(_bindingComponent, _root, _localFieldCount);
    this.npTime = npTime;
    this.npDuration = npDuration;
    this.bookFacility = bookFacility;
    this.tvResult = tvResult;
  }

  @NonNull
  public static RoomFilterMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies only layout parameters, and the caller attaches the
    // returned root view.
    return ViewDataBinding.<RoomFilterMainBinding>inflateInternal(inflater, R.layout.room_filter_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomFilterMainBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<RoomFilterMainBinding>inflateInternal(inflater, R.layout.room_filter_main, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RoomFilterMainBinding bind(@NonNull View view) {
    // The view must be the root of room_filter_main, because the binding found for it is cast to
    // this type.
    return (RoomFilterMainBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.room_filter_main);
  }

  @Nullable
  public com.bralanix.bookroom.roomfilter.RoomFilterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass stores the view model and schedules a rebind that observes its LiveData.
   */
  public abstract void setViewModel(@Nullable com.bralanix.bookroom.roomfilter.RoomFilterViewModel viewModel);

}
