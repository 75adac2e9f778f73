/*
 * Turns an inflated fragment_community_main or layout_community_tab root into its binding class,
 * and returns null for any other layout id. getDataBinder builds from the layout id alone and
 * never looks at the view's tag. collectDependencies names no other mapper.
 */
package com.bralanix.community;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.community.databinding.FragmentCommunityMainBindingImpl;
import com.bralanix.community.databinding.LayoutCommunityTabBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes; other layouts give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_community_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_community_tab, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<DataBinderMapper>();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the lookup reads back as 0 and takes the default branch.
    switch (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
      case 1:
        return new FragmentCommunityMainBindingImpl(component, view);
      case 2:
        return new LayoutCommunityTabBindingImpl(component, view);
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here is bound from several views, so the answer is always null.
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
