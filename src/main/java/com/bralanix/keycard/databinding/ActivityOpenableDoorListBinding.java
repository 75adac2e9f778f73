/*
 * Declares the door list layout's description text and RecyclerView plus the model variable. It
 * also has static inflate and bind factories that go through ViewDataBinding with the default
 * component. The subclass fills the fields through the protected constructor, stores the model,
 * and fills the list when it binds.
 */
package com.bralanix.keycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.R;

/**
 * Typed handle to the views of R.layout.activity_openable_door_list and to its variable. The subclass does the binding.
 */
public abstract class ActivityOpenableDoorListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvDesc;

  /**
   * The subclass sets this list's adapter and items on each binding pass.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Null until the subclass's setModel stores a model.
   */
  @Nullable
  protected com.bralanix.keycard.doorlist.OpenableDoorListViewModel mModel;

  /**
   * _localFieldCount sizes the slots for observed fields; the subclass passes 1, for the door list
   * LiveData.
   */
  protected ActivityOpenableDoorListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvDesc, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityOpenableDoorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only lends layout params.
    return ViewDataBinding.<ActivityOpenableDoorListBinding>inflateInternal(inflater, R.layout.activity_openable_door_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenableDoorListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityOpenableDoorListBinding>inflateInternal(inflater, R.layout.activity_openable_door_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOpenableDoorListBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_openable_door_list layout; its layout tag
    // is checked against this id.
    return (ActivityOpenableDoorListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_openable_door_list);
  }

  @Nullable
  public com.bralanix.keycard.doorlist.OpenableDoorListViewModel getModel() {
    return mModel;
  }

  /**
   * The implementation stores the model and schedules a rebind.
   */
  public abstract void setModel(@Nullable com.bralanix.keycard.doorlist.OpenableDoorListViewModel model);

}
