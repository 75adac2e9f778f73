/*
 * Turns a layout resource id and its inflated view into the right binding for this module's four
 * layouts. The view's tag must be "layout/<name>_0"; a missing tag or any other value throws
 * instead of binding. Layout ids outside the lookup get null, and so do calls with a view array.
 * collectDependencies names the base adapters mapper as the one other mapper this one depends on.
 */
package com.bralanix.guest;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.guest.databinding.ActivityGuestRegistrationBindingImpl;
import com.bralanix.guest.databinding.ItemGuestBindingImpl;
import com.bralanix.guest.databinding.ActivityConfirmGuestInfoBindingImpl;
import com.bralanix.guest.databinding.ItemConfirmGuestBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /** Layout resource id to a local case number; 0 means the layout is not one of these. */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guest_registration, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_guest, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirm_guest_info, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_confirm_guest, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The one dependency is the base adapters mapper from the data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout id not put in the lookup fails
    // the check below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view of a known layout with no tag at all throws a RuntimeException rather than
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      case 1:
        // For example, item_guest with tag "layout/item_guest_0" builds an ItemGuestBindingImpl,
        // while "layout/item_guest_1" falls through to the IllegalArgumentException.
        if ("layout/activity_guest_registration_0".equals(tag)) return new ActivityGuestRegistrationBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_guest_registration is invalid. Received: " + tag);
      case 2:
        if ("layout/item_guest_0".equals(tag)) return new ItemGuestBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_guest is invalid. Received: " + tag);
      case 3:
        if ("layout/activity_confirm_guest_info_0".equals(tag)) return new ActivityConfirmGuestInfoBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_confirm_guest_info is invalid. Received: " + tag);
      case 4:
        if ("layout/item_confirm_guest_0".equals(tag)) return new ItemConfirmGuestBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_confirm_guest is invalid. Received: " + tag);
      }
    }
    // Reached only for a layout id not in the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Ignores every layout id and returns null for any array of views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, so no tag maps to a layout id here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
