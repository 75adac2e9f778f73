/*
 * Turns a layout id and an inflated root view into this module's binding object. getDataBinder
 * maps the layout id to a case number, checks the root's tag text for that case and constructs the
 * matching Impl; unknown layouts give null. collectDependencies adds the base adapters mapper so
 * it is consulted too. The multi-root lookup, tag lookup and BR name lookup return null or 0 for
 * every input.
 */
package com.bralanix.me;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.me.databinding.FragmentMeMainBindingImpl;
import com.bralanix.me.databinding.MeToolBarBindingImpl;
import com.bralanix.me.databinding.AdapterMeMenuItemBindingImpl;
import com.bralanix.me.databinding.AdapterMyProductsBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes. R.layout.e and b are the short names the code uses for the Me tab and its menu row, so they map to the same bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /** Layout resource id to a local case number; 0 means the layout is not one of these. */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    // Two ids share case 1 and two share case 3, so each case needs only one constructor.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.e, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.me_tool_bar, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_me_menu_item, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.b, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_my_products, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Wraps the androidx base adapters mapper so its layouts resolve alongside these.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, so layouts from other modules fall through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Binding roots carry a layout tag, and a view without one cannot be matched to a case.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
      case 1:
        // Either id in case 1 binds only when the root tag is the fragment_me_main one, so a view
        // from R.layout.e must carry that same tag. Example: the tag "layout/me_tool_bar_0" with
        // the fragment_me_main id throws.
        if ("layout/fragment_me_main_0".equals(tag)) return new FragmentMeMainBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for fragment_me_main is invalid. Received: " + tag);
      case 2:
        if ("layout/me_tool_bar_0".equals(tag)) return new MeToolBarBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for me_tool_bar is invalid. Received: " + tag);
      case 3:
        if ("layout/adapter_me_menu_item_0".equals(tag)) return new AdapterMeMenuItemBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_me_menu_item is invalid. Received: " + tag);
      case 4:
        if ("layout/adapter_my_products_0".equals(tag)) return new AdapterMyProductsBindingImpl(component, view);
        throw new IllegalArgumentException("The tag for adapter_my_products is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here binds across several root views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Every tag maps to 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
