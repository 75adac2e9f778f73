/*
 * Holds final, typed references to the four views of the open-door selector layout: the pager, the
 * bottom bar and its two text tabs. All three static entry points go through ViewDataBinding with
 * the layout id and the default binding component. The object they return is a subclass that fills
 * these fields through the protected constructor.
 */
package com.bralanix.door.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.door.R;

/**
 * Typed handle to the views of R.layout.door_activity_open_door_selector. The subclass does the binding.
 */
public abstract class DoorActivityOpenDoorSelectorBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager doorViewPager;

  @NonNull
  public final android.widget.LinearLayout bottomLayout;

  @NonNull
  public final android.widget.TextView tvScanQrCode;

  @NonNull
  public final android.widget.TextView tvOneTouchDoor;

  /**
   * Each view is stored once in a final field, so it points at the view found at inflation for the
   * binding's whole life.
   */
  protected DoorActivityOpenDoorSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.viewpager.widget.ViewPager doorViewPager, android.widget.LinearLayout bottomLayout, android.widget.TextView tvScanQrCode, android.widget.TextView tvOneTouchDoor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doorViewPager = doorViewPager;
    this.bottomLayout = bottomLayout;
    this.tvScanQrCode = tvScanQrCode;
    this.tvOneTouchDoor = tvOneTouchDoor;
  }

  @NonNull
  public static DoorActivityOpenDoorSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the root the parent's layout params without
    // adding it to the parent.
    return ViewDataBinding.<DoorActivityOpenDoorSelectorBinding>inflateInternal(inflater, R.layout.door_activity_open_door_selector, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorActivityOpenDoorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls inflateInternal with a null parent and attachToRoot false, so the root comes back
    // detached.
    return ViewDataBinding.<DoorActivityOpenDoorSelectorBinding>inflateInternal(inflater, R.layout.door_activity_open_door_selector, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorActivityOpenDoorSelectorBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (DoorActivityOpenDoorSelectorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.door_activity_open_door_selector);
  }

}
