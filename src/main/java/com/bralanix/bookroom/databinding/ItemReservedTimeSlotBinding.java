/*
 * Gives callers a typed handle for one reserved time slot row, with text views for the time and
 * the holder, and holds the ReservedTimeSlot that the subclass binds. The static factories inflate
 * item_reserved_time_slot or wrap a view already inflated from it. setItem then stores the slot
 * and schedules the text update.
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
 * Typed handle to the views of R.layout.item_reserved_time_slot and to its variables. The subclass does the binding.
 */
public abstract class ItemReservedTimeSlotBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvHolder;

  @Nullable
  protected com.bralanix.bookroom.model.ReservedTimeSlot mItem;

  /**
   * Receives the two text views the subclass found; they stay fixed for the life of this binding.
   */
  protected ItemReservedTimeSlotBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTime, android.widget.TextView tvHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTime = tvTime;
    this.tvHolder = tvHolder;
  }

  @NonNull
  public static ItemReservedTimeSlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemReservedTimeSlotBinding>inflateInternal(inflater, R.layout.item_reserved_time_slot, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReservedTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemReservedTimeSlotBinding>inflateInternal(inflater, R.layout.item_reserved_time_slot, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReservedTimeSlotBinding bind(@NonNull View view) {
    // Expects a view inflated from item_reserved_time_slot, and casts the returned binding on that
    // assumption.
    return (ItemReservedTimeSlotBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_reserved_time_slot);
  }

  @Nullable
  public com.bralanix.bookroom.model.ReservedTimeSlot getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable com.bralanix.bookroom.model.ReservedTimeSlot item);

}
