/*
 * Base type for the tab title layout binding. It holds the one title view and offers static
 * inflate and bind entry points through the default binding component, leaving observation and
 * rebinds to its subclass.
 */
package com.bralanix.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.community.R;

/**
 * Typed handle to the views of R.layout.layout_community_tab and to its variables. The subclass does the binding.
 */
public abstract class LayoutCommunityTabBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView communityTvTitle;

  /**
   * The local field count is passed to ViewDataBinding, which sizes its observer slots from it.
   */
  protected LayoutCommunityTabBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView communityTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityTvTitle = communityTvTitle;
  }

  @NonNull
  public static LayoutCommunityTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutCommunityTabBinding>inflateInternal(inflater, R.layout.layout_community_tab, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCommunityTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root to a view
    // group.
    return ViewDataBinding.<LayoutCommunityTabBinding>inflateInternal(inflater, R.layout.layout_community_tab, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutCommunityTabBinding bind(@NonNull View view) {
    // The view must have been inflated from layout_community_tab for the cast to this type to
    // hold.
    return (LayoutCommunityTabBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_community_tab);
  }

}
