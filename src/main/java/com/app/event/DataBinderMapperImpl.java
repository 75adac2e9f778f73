/*
 * Picks the binding class to build for an inflated or bound view of this module. A layout id is
 * first turned into a local case number through a lookup table. The root view's tag must then name
 * that layout's first variant before the matching BindingImpl is constructed. Ids outside the
 * table yield null, and collectDependencies returns the base adapters mapper alongside this one.
 * Only the single-root getDataBinder does real work; the other overrides return fixed values.
 */
package com.app.event;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.event.databinding.FragmentEventListBindingImpl;
import com.app.event.databinding.ItemEventBindingImpl;
import com.app.event.databinding.ActivityEventDetailBindingImpl;
import com.app.event.databinding.FragmentRecommendEventBindingImpl;
import com.app.event.databinding.ItemRecommendEventBindingImpl;
import com.app.event.databinding.DialogEventFilterBindingImpl;
import com.app.event.databinding.HeaderEventFilterLocationBindingImpl;
import com.app.event.databinding.ItemEventFilterGroupBindingImpl;
import com.app.event.databinding.ItemEventFilterChildBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes. R.layout.d, e, g and l are the short names the filter code
 * uses for its child, group, dialog and header layouts, so they map to the same bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /** Layout resource id to a local case number; 0 means the layout is not one of these. */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Case numbers run from 1 to 9 and must match the switch in getDataBinder. Two layout ids may
    // share one number, as the short names below do.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_event_list, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_detail, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend_event, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_event, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_event_filter, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.g, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_event_filter_location, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.l, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_filter_group, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.e, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_event_filter_child, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 fits the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper is returned as the only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id that was never put, which is why 0 means the layout
    // is not one of these and the method falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root view's tag names the layout variant it was inflated from. Without a tag there is
      // nothing to check the layout id against, so the method throws instead of guessing.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag. For example, R.layout.e reaches case 8 and still
      // needs "layout/item_event_filter_group_0". A view tagged for any other layout throws rather
      // than getting a mismatched binding.
      switch (localizedLayoutId) {
      case 1:
        if ("layout/fragment_event_list_0".equals(tag)) return new FragmentEventListBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_event_list is invalid. Received: " + tag);
      case 2:
        if ("layout/item_event_0".equals(tag)) return new ItemEventBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_event is invalid. Received: " + tag);
      case 3:
        if ("layout/activity_event_detail_0".equals(tag)) return new ActivityEventDetailBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_event_detail is invalid. Received: " + tag);
      case 4:
        if ("layout/fragment_recommend_event_0".equals(tag)) return new FragmentRecommendEventBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_recommend_event is invalid. Received: " + tag);
      case 5:
        if ("layout/item_recommend_event_0".equals(tag)) return new ItemRecommendEventBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_recommend_event is invalid. Received: " + tag);
      case 6:
        if ("layout/dialog_event_filter_0".equals(tag)) return new DialogEventFilterBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for dialog_event_filter is invalid. Received: " + tag);
      case 7:
        if ("layout/header_event_filter_location_0".equals(tag)) return new HeaderEventFilterLocationBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for header_event_filter_location is invalid. Received: " + tag);
      case 8:
        if ("layout/item_event_filter_group_0".equals(tag)) return new ItemEventFilterGroupBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_event_filter_group is invalid. Received: " + tag);
      case 9:
        if ("layout/item_event_filter_child_0".equals(tag)) return new ItemEventFilterChildBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_event_filter_child is invalid. Received: " + tag);
      }
    }
    // Null tells the caller that this mapper has no binding for the id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every layout id, so this mapper never builds a binding over an array of
    // root views.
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
