/*
 * Maps this module's data-binding layouts to their binding classes. A static SparseIntArray turns
 * each layout resource id into a local number from 1 to 13. getDataBinder switches on that number,
 * checks the root view's tag and constructs the matching BindingImpl. Layout ids missing from the
 * table give null, and collectDependencies lists the mappers of other modules that the
 * data-binding library consults as well. The array-of-views overload, getLayoutId and
 * convertBrIdToString return no bindings, ids or names.
 */
package com.bralanix.building;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.building.databinding.ActivityBuildingDetailBindingImpl;
import com.bralanix.building.databinding.ActivityBuildingListBindingImpl;
import com.bralanix.building.databinding.ActivityPublicityBindingImpl;
import com.bralanix.building.databinding.AdapterBuildingBindingImpl;
import com.bralanix.building.databinding.AdapterBuildingDetailChildBindingImpl;
import com.bralanix.building.databinding.AdapterBuildingDetailChildPrintBindingImpl;
import com.bralanix.building.databinding.AdapterBuildingDetailChildWifiBindingImpl;
import com.bralanix.building.databinding.AdapterBuildingDetailDataBindingImpl;
import com.bralanix.building.databinding.AdapterBuildingDetailDataContentBindingImpl;
import com.bralanix.building.databinding.AdapterBuildingDetailFooterBindingImpl;
import com.bralanix.building.databinding.AdapterBuildingDetailGroupBindingImpl;
import com.bralanix.building.databinding.AdapterBuildingListBindingImpl;
import com.bralanix.building.databinding.FlowBuildingLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The capacity of 13 matches the entries put below. SparseIntArray.get returns 0 for a missing
   * key, so local numbers start at 1 and 0 means the layout is not one of this module's.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Numbers follow the alphabetical order of layout names; adding a layout needs an entry here
    // and a case with the same number in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_building_detail, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_building_list, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publicity, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_building, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_building_detail_child, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_building_detail_child_print, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_building_detail_child_wifi, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_building_detail_data, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_building_detail_data_content, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_building_detail_footer, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_building_detail_group, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_building_list, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flow_building_layout, 13);
  }

  /**
   * Mappers of the library modules whose layouts this module may bind (those with layouts here;
   * the app-level mapper adds them too).
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call creates new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bralanix.appkit.DataBinderMapperImpl());
    result.add(new com.bralanix.widgets.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.adapter_building gives 4, and any id missing from the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout requires a tag on the given root view; an untagged view throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact "layout/<name>_0" tag of its own layout and otherwise
      // throws IllegalArgumentException naming the tag it received.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // instead of throwing.
          if ("layout/activity_building_detail_0".equals(tag)) {
            return new ActivityBuildingDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_building_detail is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_building_list_0".equals(tag)) {
            return new ActivityBuildingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_building_list is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_publicity_0".equals(tag)) {
            return new ActivityPublicityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_publicity is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/adapter_building_0".equals(tag)) {
            return new AdapterBuildingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_building is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/adapter_building_detail_child_0".equals(tag)) {
            return new AdapterBuildingDetailChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_building_detail_child is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/adapter_building_detail_child_print_0".equals(tag)) {
            return new AdapterBuildingDetailChildPrintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_building_detail_child_print is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/adapter_building_detail_child_wifi_0".equals(tag)) {
            return new AdapterBuildingDetailChildWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_building_detail_child_wifi is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/adapter_building_detail_data_0".equals(tag)) {
            return new AdapterBuildingDetailDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_building_detail_data is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/adapter_building_detail_data_content_0".equals(tag)) {
            return new AdapterBuildingDetailDataContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_building_detail_data_content is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/adapter_building_detail_footer_0".equals(tag)) {
            return new AdapterBuildingDetailFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_building_detail_footer is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/adapter_building_detail_group_0".equals(tag)) {
            return new AdapterBuildingDetailGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_building_detail_group is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/adapter_building_list_0".equals(tag)) {
            return new AdapterBuildingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_building_list is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/flow_building_layout_0".equals(tag)) {
            return new FlowBuildingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for flow_building_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and an untagged first view throws;
    // every path that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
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
