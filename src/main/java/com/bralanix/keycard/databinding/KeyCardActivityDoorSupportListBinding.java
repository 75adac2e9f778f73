/*
 * An abstract base for the screen that lists unlock methods. It holds the layout's toolbar and
 * RecyclerView and offers inflate and bind factories. It narrows getRoot to the LinearLayout at
 * the root of the layout. It declares no variables, so code fills the screen through the two view
 * fields.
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
 * Typed handle to the views of R.layout.key_card_activity_door_support_list. The subclass does the binding.
 */
public abstract class KeyCardActivityDoorSupportListBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDoorList;

  /**
   * The views arrive already looked up from the layout by the subclass. No binding variables or
   * observed fields are declared here.
   */
  protected KeyCardActivityDoorSupportListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, androidx.recyclerview.widget.RecyclerView rvDoorList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.rvDoorList = rvDoorList;
  }

  @NonNull
  public static KeyCardActivityDoorSupportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root is the inflation parent. When attachToRoot is true, the inflated view is also added to
    // root.
    return ViewDataBinding.<KeyCardActivityDoorSupportListBinding>inflateInternal(inflater, R.layout.key_card_activity_door_support_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeyCardActivityDoorSupportListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached, for an activity that sets it as
    // its content itself.
    return ViewDataBinding.<KeyCardActivityDoorSupportListBinding>inflateInternal(inflater, R.layout.key_card_activity_door_support_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static KeyCardActivityDoorSupportListBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a second copy.
    return (KeyCardActivityDoorSupportListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.key_card_activity_door_support_list);
  }

  @NonNull
  @Override
  public android.widget.LinearLayout getRoot() {
    // The cast assumes the layout's root element is a LinearLayout, so callers get that type
    // without casting it themselves.
    return (android.widget.LinearLayout) super.getRoot();
  }

}
