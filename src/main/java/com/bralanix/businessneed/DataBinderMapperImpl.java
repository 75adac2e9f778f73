/*
 * Resolves a layout resource id to the binding class for one of this module's seven layouts. The
 * static table turns the resource id into a small index, and getDataBinder switches on that index
 * to build the matching Impl around the given root view. Layouts outside the table, multi-root
 * view arrays, tag lookups and variable-name lookups yield null or 0, and the mapper declares no
 * dependent mappers.
 */
package com.bralanix.businessneed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.businessneed.databinding.ActivityBusinessNeedDetailBindingImpl;
import com.bralanix.businessneed.databinding.ActivityPostBusinessNeedBindingImpl;
import com.bralanix.businessneed.databinding.BusinessNeedRemindLayoutBindingImpl;
import com.bralanix.businessneed.databinding.FragmentBusinessNeedBoardBindingImpl;
import com.bralanix.businessneed.databinding.HeaderBusinessNeedDetailBindingImpl;
import com.bralanix.businessneed.databinding.LayoutBusinessNeedListItemBindingImpl;
import com.bralanix.businessneed.databinding.LayoutBusinessNeedTypeItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes; other layouts give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 7 fits the seven entries put below; the indexes 1 to 7 keep 0 free as the not-found
   * value.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_business_need_detail, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_post_business_need, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.business_need_remind_layout, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_business_need_board, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_business_need_detail, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_business_need_list_item, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_business_need_type_item, 7);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new empty list on each call, so no other module's mapper is consulted through this one.
    return new ArrayList<DataBinderMapper>();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, and no case matches 0, so such layouts reach
    // the default branch and get null.
    switch (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
      case 1:
        return new ActivityBusinessNeedDetailBindingImpl(component, view);
      case 2:
        return new ActivityPostBusinessNeedBindingImpl(component, view);
      case 3:
        return new BusinessNeedRemindLayoutBindingImpl(component, view);
      case 4:
        return new FragmentBusinessNeedBoardBindingImpl(component, view);
      case 5:
        return new HeaderBusinessNeedDetailBindingImpl(component, view);
      case 6:
        return new LayoutBusinessNeedListItemBindingImpl(component, view);
      case 7:
        return new LayoutBusinessNeedTypeItemBindingImpl(component, view);
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Layouts bound from several root views are never resolved here; every such request gets null.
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
