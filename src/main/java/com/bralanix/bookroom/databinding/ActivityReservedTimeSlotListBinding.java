/*
 * Typed references to the room name text and the reserved slot list of the reserved time slot
 * layout, and to its view model variable. inflate and bind resolve the concrete subclass through
 * ViewDataBinding using the layout id. That subclass fills the name and the list's items from the
 * view model's LiveData.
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
 * Typed handle to the views of R.layout.activity_reserved_time_slot_list and to its variables. The subclass does the binding.
 */
public abstract class ActivityReservedTimeSlotListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvRoomName;

  /**
   * Its adapter must be set by whoever owns the binding. The subclass only pushes items when that
   * adapter is an AbstractAdapter.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvReservedList;

  /**
   * Null until setViewModel runs. Without a view model the subclass sets the name text to null and
   * leaves the list untouched.
   */
  @Nullable
  protected com.bralanix.bookroom.reserved.ReservedTimeSlotListViewModel mViewModel;

  protected ActivityReservedTimeSlotListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvRoomName, androidx.recyclerview.widget.RecyclerView rvReservedList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRoomName = tvRoomName;
    this.rvReservedList = rvReservedList;
  }

  @NonNull
  public static ActivityReservedTimeSlotListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component from DataBindingUtil, so bind adapters registered there
    // apply to this layout too.
    return ViewDataBinding.<ActivityReservedTimeSlotListBinding>inflateInternal(inflater, R.layout.activity_reserved_time_slot_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReservedTimeSlotListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityReservedTimeSlotListBinding>inflateInternal(inflater, R.layout.activity_reserved_time_slot_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReservedTimeSlotListBinding bind(@NonNull View view) {
    // The view must come from activity_reserved_time_slot_list, because the cast assumes the
    // binding found for it is of this type.
    return (ActivityReservedTimeSlotListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_reserved_time_slot_list);
  }

  @Nullable
  public com.bralanix.bookroom.reserved.ReservedTimeSlotListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookroom.reserved.ReservedTimeSlotListViewModel viewModel);

}
