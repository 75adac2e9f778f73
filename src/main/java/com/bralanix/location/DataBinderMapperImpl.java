/*
 * Lets the data-binding runtime build this module's bindings. getDataBinder looks a layout id up
 * in INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the single tag that case
 * accepts, and constructs the matching BindingImpl on the view. Layouts outside the table give
 * null, which leaves them to the mappers returned by collectDependencies. The multi-root,
 * tag-lookup and BR-name methods give no answer here.
 */
package com.bralanix.location;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.location.databinding.ActivityCitySelectBindingImpl;
import com.bralanix.location.databinding.ActivityLocationSelectBindingImpl;
import com.bralanix.location.databinding.LocationCityChildBindingImpl;
import com.bralanix.location.databinding.LocationCityGroupBindingImpl;
import com.bralanix.location.databinding.AdapterLocationSelectBindingImpl;
import com.bralanix.location.databinding.ActivityLocationSingleSelectBindingImpl;
import com.bralanix.location.databinding.AdapterLocationSingleSelectBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /** Layout resource id to a local case number; 0 means the layout is not one of these. */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    // Case numbers run from 1 to 7 and must stay in step with the switch in getDataBinder. A
    // layout put here without a matching case there falls through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.a, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.b, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.e, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.f, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_single_select, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_location_single_select, 7);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base-adapter mapper of the data-binding library is the one other mapper listed.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put, and the check below treats 0 as
    // not this module's layout. Example: the id of R.layout.activity_location_single_select maps
    // to 6, so the view's tag must be "layout/activity_location_single_select_0", and an
    // ActivityLocationSingleSelectBindingImpl is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be matched, so it fails here instead of
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      case 1:
        if ("layout/location_a_0".equals(tag)) return new ActivityCitySelectBindingImpl(component, view);
        // Only the exact tag is accepted. Any other tag on a known layout throws rather than
        // falling back to another binding.
        throw new IllegalArgumentException("The tag for location_a is invalid. Received: " + tag);
      case 2:
        if ("layout/location_b_0".equals(tag)) return new ActivityLocationSelectBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for location_b is invalid. Received: " + tag);
      case 3:
        if ("layout/location_d_0".equals(tag)) return new LocationCityChildBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for location_d is invalid. Received: " + tag);
      case 4:
        if ("layout/location_e_0".equals(tag)) return new LocationCityGroupBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for location_e is invalid. Received: " + tag);
      case 5:
        if ("layout/location_f_0".equals(tag)) return new AdapterLocationSelectBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for location_f is invalid. Received: " + tag);
      case 6:
        if ("layout/activity_location_single_select_0".equals(tag)) return new ActivityLocationSingleSelectBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_location_single_select is invalid. Received: " + tag);
      case 7:
        if ("layout/adapter_location_single_select_0".equals(tag)) return new AdapterLocationSingleSelectBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_location_single_select is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts with more than one root are never bound by this mapper.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means no layout id is known for any tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
