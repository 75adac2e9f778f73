/*
 * Declares the binding for one day's desk list: a paging recycler view and a nullable
 * HotDeskListFragmentViewModel. Static factories inflate fragment_hot_desk_list or bind an
 * existing view of it. getViewModel returns whatever the subclass's setViewModel last stored, or
 * null before the first call.
 */
package com.bralanix.bookhotdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.bookhotdesk.R;

/**
 * Base binding for the fragment_hot_desk_list layout: the desks of one day.
 */
public abstract class FragmentHotDeskListBinding extends ViewDataBinding {

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  /**
   * Written by the subclass's setViewModel. Each binding instance holds its own reference.
   */
  @Nullable
  protected com.bralanix.bookhotdesk.desklist.fragment.HotDeskListFragmentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the subclass watches, and recyclerView comes
   * from its id map.
   */
  protected FragmentHotDeskListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookhotdesk.desklist.fragment.HotDeskListFragmentViewModel viewModel);

  @Nullable
  public com.bralanix.bookhotdesk.desklist.fragment.HotDeskListFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHotDeskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the list is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHotDeskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHotDeskListBinding>inflateInternal(inflater, R.layout.fragment_hot_desk_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHotDeskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHotDeskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentHotDeskListBinding>inflateInternal(inflater, R.layout.fragment_hot_desk_list, null, false, component);
  }

  public static FragmentHotDeskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHotDeskListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_hot_desk_list layout.
    return (FragmentHotDeskListBinding)ViewDataBinding.bind(component, view, R.layout.fragment_hot_desk_list);
  }
}
