/*
 * Lets DataBindingUtil find this module's binding classes: getDataBinder turns a layout id into a
 * small index through INTERNAL_LAYOUT_ID_LOOKUP and constructs the matching BindingImpl on the
 * given view. The lookup table and the switch have to agree, because each index set in the static
 * block selects exactly one case.
 */
package com.app.feed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.feed.databinding.FragmentFeedListBindingImpl;
import com.app.feed.databinding.HeaderFeedListBindingImpl;
import com.app.feed.databinding.AdapterFeedItemBindingImpl;
import com.app.feed.databinding.ActivityFeedDetailBindingImpl;
import com.app.feed.databinding.HeaderFeedDetailBindingImpl;
import com.app.feed.databinding.AdapterFeedDetailCommentBindingImpl;
import com.app.feed.databinding.ActivityPostFeedBindingImpl;
import com.app.feed.databinding.ActivitySearchAtBindingImpl;
import com.app.feed.databinding.AdapterSearchAtItemBindingImpl;
import com.app.feed.databinding.AdapterNearAtItemBindingImpl;
import com.app.feed.databinding.AdapterNearAtGroupItemBindingImpl;
import com.app.feed.databinding.ActivityPhotoViewpagerBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout ids to their binding classes; other layouts give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized for the twelve layouts put below; SparseIntArray grows if more are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    // The index values only need to be distinct and match a case below; they are not resource ids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_list, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_feed_list, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_feed_item, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_detail, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_feed_detail, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_feed_detail_comment, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_at, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_search_at_item, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_near_at_item, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_near_at_group_item, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_viewpager, 12);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An empty list means no other module's mapper is reached through this one.
    return new ArrayList<DataBinderMapper>();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key and no case is 0, so any layout not put above
    // falls to default and gets null; for example, R.layout.activity_search_at gives 8 and an
    // ActivitySearchAtBindingImpl.
    switch (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) {
      case 1:
        // Each constructor receives the component and the already inflated root view, and it finds
        // the child views itself.
        return new FragmentFeedListBindingImpl(component, view);
      case 2:
        return new HeaderFeedListBindingImpl(component, view);
      case 3:
        return new AdapterFeedItemBindingImpl(component, view);
      case 4:
        return new ActivityFeedDetailBindingImpl(component, view);
      case 5:
        return new HeaderFeedDetailBindingImpl(component, view);
      case 6:
        return new AdapterFeedDetailCommentBindingImpl(component, view);
      case 7:
        return new ActivityPostFeedBindingImpl(component, view);
      case 8:
        return new ActivitySearchAtBindingImpl(component, view);
      case 9:
        return new AdapterSearchAtItemBindingImpl(component, view);
      case 10:
        return new AdapterNearAtItemBindingImpl(component, view);
      case 11:
        return new AdapterNearAtGroupItemBindingImpl(component, view);
      case 12:
        return new ActivityPhotoViewpagerBindingImpl(component, view);
      default:
        return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns null for every layout id, so this mapper produces no binding for a layout inflated
    // into several root views.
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
