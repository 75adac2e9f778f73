/*
 * Turns a layout id into the binding for ten appkit layouts through a two-step lookup.
 * INTERNAL_LAYOUT_ID_LOOKUP maps the resource id to a case number from 1 to 10, and a switch
 * builds the matching binding. Unlike the account mapper, it does not check the root view's tag
 * before building. It declares no dependent mappers and gives null for multi-root bindings, 0 for
 * any tag and null for any variable id, so only the single-view lookup resolves anything.
 */
package com.bralanix.appkit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.appkit.databinding.AdapterCommentBindingImpl;
import com.bralanix.appkit.databinding.BaseLayoutBindingImpl;
import com.bralanix.appkit.databinding.BaseUpdatableLayoutBindingImpl;
import com.bralanix.appkit.databinding.DialogLayoutRatingBindingImpl;
import com.bralanix.appkit.databinding.FlowLayoutBindingImpl;
import com.bralanix.appkit.databinding.LayoutBusinessNeedItemBindingImpl;
import com.bralanix.appkit.databinding.LayoutBusinessNeedStatusBindingImpl;
import com.bralanix.appkit.databinding.LayoutCommentItemBindingImpl;
import com.bralanix.appkit.databinding.WidgetShareBindingImpl;
import com.bralanix.appkit.databinding.WidgetToolBarBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps appkit's layout ids to their binding classes; other layouts give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized for the ten entries. The case numbers must stay in step with the switch below, because a
   * number that points at the wrong case builds the wrong binding class.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_layout, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_updatable_layout, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flow_layout, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_business_need_item, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_business_need_status, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_comment_item, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.N, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_tool_bar, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_comment, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_layout_rating, 10);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new empty list on each call, so no other module's mapper is reached through this
    // one.
    return new ArrayList<DataBinderMapper>();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id it lacks, and no case matches 0, so layouts outside
    // appkit fall to default and give null.
    switch (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
      case 1:
        return new BaseLayoutBindingImpl(component, view);
      case 2:
        return new BaseUpdatableLayoutBindingImpl(component, view);
      case 3:
        return new FlowLayoutBindingImpl(component, view);
      case 4:
        return new LayoutBusinessNeedItemBindingImpl(component, view);
      case 5:
        return new LayoutBusinessNeedStatusBindingImpl(component, view);
      case 6:
        return new LayoutCommentItemBindingImpl(component, view);
      case 7:
        return new WidgetShareBindingImpl(component, view);
      case 8:
        return new WidgetToolBarBindingImpl(component, view);
      case 9:
        return new AdapterCommentBindingImpl(component, view);
      case 10:
        return new DialogLayoutRatingBindingImpl(component, view);
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
