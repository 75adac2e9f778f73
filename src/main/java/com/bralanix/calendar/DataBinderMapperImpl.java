/*
 * Turns an inflated activity_booking_list root into an ActivityBookingListBindingImpl and returns
 * null for any other layout. getDataBinder checks the root's tag before building anything, and
 * collectDependencies lets the base adapters mapper answer for the layouts it knows.
 */
package com.bralanix.calendar;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.calendar.databinding.ActivityBookingListBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /** Layout resource id to a local case number; 0 means the layout is not one of these. */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_booking_list, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Layouts outside this module are resolved by this mapper instead.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown ids read back as 0 and fall through to the null return.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      case 1:
        // Any other tag throws IllegalArgumentException instead of returning null.
        if ("layout/activity_booking_list_0".equals(tag)) return new ActivityBookingListBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_booking_list is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is bound from a view array, so the answer is always null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
