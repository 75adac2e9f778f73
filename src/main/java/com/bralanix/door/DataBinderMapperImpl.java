/*
 * Resolves the door module's five layouts to their binding classes. Before building one, it checks
 * that the view still carries the layout tag that layout was inflated with. The lookup turns a
 * layout resource id into a case number from 1 to 5, and getDataBinder uses it to pick both the
 * class and the tag it expects. The base adapters mapper is listed as a dependency, and neither
 * multi-view layouts nor tag lookups are handled here.
 */
package com.bralanix.door;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.door.databinding.DoorActivityOpenDoorSelectorBindingImpl;
import com.bralanix.door.databinding.DoorActivityProxyDoorHelperBindingImpl;
import com.bralanix.door.databinding.DoorFragmentYafuOpenDoorBindingImpl;
import com.bralanix.door.databinding.DoorItemYafuDoorDataBindingImpl;
import com.bralanix.door.databinding.MeFragmentScanQrCodeSeparatedBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the door module's layout ids to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /** Layout resource id to a local case number; 0 means the layout is not one of these. */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.door_activity_open_door_selector, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.door_activity_proxy_door_helper, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.door_fragment_yafu_open_door, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.door_item_yafu_door_data, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_fragment_scan_qr_code_separated, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Listing the data binding library's base adapters mapper means it is consulted alongside this
    // one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.door_item_yafu_door_data gives 4, so the view's tag must equal
    // "layout/door_item_yafu_door_data_0", and then a DoorItemYafuDoorDataBindingImpl is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout from another module gives 0 and falls through to null without the view's tag being
    // read.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag cannot be matched to any of these layouts, so this throws instead of
      // returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      case 1:
        if ("layout/door_activity_open_door_selector_0".equals(tag)) return new DoorActivityOpenDoorSelectorBindingImpl(component, view);
        // A tag belonging to any other layout throws an IllegalArgumentException that names the
        // expected layout and the tag received.
        throw new IllegalArgumentException("The tag for door_activity_open_door_selector is invalid. Received: " + tag);
      case 2:
        if ("layout/door_activity_proxy_door_helper_0".equals(tag)) return new DoorActivityProxyDoorHelperBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for door_activity_proxy_door_helper is invalid. Received: " + tag);
      case 3:
        if ("layout/door_fragment_yafu_open_door_0".equals(tag)) return new DoorFragmentYafuOpenDoorBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for door_fragment_yafu_open_door is invalid. Received: " + tag);
      case 4:
        if ("layout/door_item_yafu_door_data_0".equals(tag)) return new DoorItemYafuDoorDataBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for door_item_yafu_door_data is invalid. Received: " + tag);
      case 5:
        if ("layout/me_fragment_scan_qr_code_separated_0".equals(tag)) return new MeFragmentScanQrCodeSeparatedBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for me_fragment_scan_qr_code_separated is invalid. Received: " + tag);
      }
    }
    // This is reached only for ids missing from the lookup, since each case from 1 to 5 either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning null means none of these layouts is built from several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tag-to-layout-id lookups always give 0 here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
