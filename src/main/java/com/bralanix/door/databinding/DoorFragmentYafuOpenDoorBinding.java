/*
 * Holds the six views of the remote-unlock page: the toolbar, the help text, the door list, the
 * empty layout and its two refresh texts. Both inflate overloads and bind route through
 * ViewDataBinding with this layout id and the default component. getRoot narrows the base result
 * to ConstraintLayout, so callers can use it without casting.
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
 * Typed handle to the views of R.layout.door_fragment_yafu_open_door. The subclass does the binding.
 */
public abstract class DoorFragmentYafuOpenDoorBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final android.widget.TextView tvDoorHelp;

  @NonNull
  public final com.github.jdsjlzx.recyclerview.LRecyclerView rvDoors;

  @NonNull
  public final android.widget.LinearLayout emptyLayout;

  @NonNull
  public final android.widget.TextView tvRefreshDesc;

  @NonNull
  public final android.widget.TextView tvRefresh;

  /**
   * The subclass passes the views in the order their ids were mapped, slots 1 to 6. The fields are
   * final, so they never change after construction.
   */
  protected DoorFragmentYafuOpenDoorBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, android.widget.TextView tvDoorHelp, com.github.jdsjlzx.recyclerview.LRecyclerView rvDoors, android.widget.LinearLayout emptyLayout, android.widget.TextView tvRefreshDesc, android.widget.TextView tvRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.tvDoorHelp = tvDoorHelp;
    this.rvDoors = rvDoors;
    this.emptyLayout = emptyLayout;
    this.tvRefreshDesc = tvRefreshDesc;
    this.tvRefresh = tvRefresh;
  }

  @NonNull
  public static DoorFragmentYafuOpenDoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the root gets the parent's layout params but stays
    // detached.
    return ViewDataBinding.<DoorFragmentYafuOpenDoorBinding>inflateInternal(inflater, R.layout.door_fragment_yafu_open_door, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorFragmentYafuOpenDoorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are generated for the root.
    return ViewDataBinding.<DoorFragmentYafuOpenDoorBinding>inflateInternal(inflater, R.layout.door_fragment_yafu_open_door, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorFragmentYafuOpenDoorBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout; the result is cast to this binding type.
    return (DoorFragmentYafuOpenDoorBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.door_fragment_yafu_open_door);
  }

  @NonNull
  @Override
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // This cast only holds when the layout's outermost view is a ConstraintLayout; any other root
    // type throws ClassCastException here.
    return (androidx.constraintlayout.widget.ConstraintLayout) super.getRoot();
  }

}
