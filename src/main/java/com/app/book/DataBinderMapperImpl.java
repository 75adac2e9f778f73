/*
 * Turns an inflated view of one of this module's twelve binding layouts into its generated binding
 * object. A static table maps each layout resource id to a local case number from 1 to 12.
 * getDataBinder looks up that number, checks the view's tag against the name expected for that
 * layout, and then builds the binding. Layout ids not in the table fall through to null.
 * collectDependencies adds the base adapters mapper as the only dependency. The array overload,
 * getLayoutId and convertBrIdToString return fixed empty results.
 */
package com.app.book;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.book.databinding.ActivityRegisterGuestHistoryBindingImpl;
import com.app.book.databinding.ItemRegisterGuestCommonBindingImpl;
import com.app.book.databinding.ItemRegisterGuestDetailBindingImpl;
import com.app.book.databinding.ItemRegisterGuestWifiBindingImpl;
import com.app.book.databinding.ViewRegisterGuestHistoryFooterBindingImpl;
import com.app.book.databinding.ActivitySupportListBindingImpl;
import com.app.book.databinding.ItemSupportListBindingImpl;
import com.app.book.databinding.ActivitySupportFaqBindingImpl;
import com.app.book.databinding.ItemSupportFaqBindingImpl;
import com.app.book.databinding.ActivitySupportGoBindingImpl;
import com.app.book.databinding.ActivitySupportSubmitRequestBindingImpl;
import com.app.book.databinding.ActivitySupportSubmitSuccessBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /** Layout resource id to a local case number; 0 means the layout is not one of these. */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // Each case number must be unique and above zero, and it must match a case in getDataBinder's
    // switch. Adding a layout needs both a put here and a matching case there; otherwise its id
    // maps to a number with no case, and getDataBinder returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_guest_history, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_register_guest_common, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_register_guest_detail, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_register_guest_wifi, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_register_guest_history_footer, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_list, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_support_list, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_faq, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_support_faq, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_go, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_submit_request, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_support_submit_success, 12);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added. The list holds only the base adapters
    // mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so 0 marks a layout from another
    // module. For example, R.layout.item_support_faq gives 9, while any unlisted layout id gives 0
    // and skips to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A listed layout whose root view has no tag cannot be matched to a binding, so this throws
      // instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      case 1:
        // The tag must be exactly "layout/<layout name>_0". For case 9, for example, only
        // "layout/item_support_faq_0" builds ItemSupportFaqBindingImpl. Any other tag on a listed
        // layout throws IllegalArgumentException, which names the layout and the tag received.
        if ("layout/activity_register_guest_history_0".equals(tag)) return new ActivityRegisterGuestHistoryBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_register_guest_history is invalid. Received: " + tag);
      case 2:
        if ("layout/item_register_guest_common_0".equals(tag)) return new ItemRegisterGuestCommonBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_register_guest_common is invalid. Received: " + tag);
      case 3:
        if ("layout/item_register_guest_detail_0".equals(tag)) return new ItemRegisterGuestDetailBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_register_guest_detail is invalid. Received: " + tag);
      case 4:
        if ("layout/item_register_guest_wifi_0".equals(tag)) return new ItemRegisterGuestWifiBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_register_guest_wifi is invalid. Received: " + tag);
      case 5:
        if ("layout/view_register_guest_history_footer_0".equals(tag)) return new ViewRegisterGuestHistoryFooterBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for view_register_guest_history_footer is invalid. Received: " + tag);
      case 6:
        if ("layout/activity_support_list_0".equals(tag)) return new ActivitySupportListBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_support_list is invalid. Received: " + tag);
      case 7:
        if ("layout/item_support_list_0".equals(tag)) return new ItemSupportListBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_support_list is invalid. Received: " + tag);
      case 8:
        if ("layout/activity_support_faq_0".equals(tag)) return new ActivitySupportFaqBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_support_faq is invalid. Received: " + tag);
      case 9:
        if ("layout/item_support_faq_0".equals(tag)) return new ItemSupportFaqBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for item_support_faq is invalid. Received: " + tag);
      case 10:
        if ("layout/activity_support_go_0".equals(tag)) return new ActivitySupportGoBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_support_go is invalid. Received: " + tag);
      case 11:
        if ("layout/activity_support_submit_request_0".equals(tag)) return new ActivitySupportSubmitRequestBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_support_submit_request is invalid. Received: " + tag);
      case 12:
        if ("layout/activity_support_submit_success_0".equals(tag)) return new ActivitySupportSubmitSuccessBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for activity_support_submit_success is invalid. Received: " + tag);
      }
    }
    // Null means this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every layout id and view array.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, so no tag resolves to a layout id here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id, including the ids 0 to 2 that BR defines.
    return null;
  }
}
