/*
 * Declares the events list screen's binding: the location text, the empty hint and the custom
 * recycler view, plus a nullable EventsViewModel. The static inflate and bind methods produce
 * FragmentEventListBindingImpl through the module's mapper, and subclasses supply setViewModel.
 */
package com.app.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.event.R;

/**
 * Typed handle to the views of R.layout.fragment_event_list (location bar, empty hint, event list) and to its view model.
 */
public abstract class FragmentEventListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvLocation;

  @NonNull
  public final android.widget.TextView tvEmpty;

  /**
   * The binding never sets this recycler view's adapter or items, so the fragment must set them up
   * itself.
   */
  @NonNull
  public final com.app.event.list.ForceLazyLoadingRecyclerView recyclerView;

  /**
   * This field is null until setViewModel runs. Until then, taps on the location are ignored and
   * the bound texts are null.
   */
  @Nullable
  protected com.app.event.list.EventsViewModel mViewModel;

  /**
   * The implementation passes 2, one slot for the location name and one for the empty flag.
   */
  protected FragmentEventListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvLocation, android.widget.TextView tvEmpty, com.app.event.list.ForceLazyLoadingRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLocation = tvLocation;
    this.tvEmpty = tvEmpty;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters for the inflated view.
    return ViewDataBinding.<FragmentEventListBinding>inflateInternal(inflater, R.layout.fragment_event_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentEventListBinding>inflateInternal(inflater, R.layout.fragment_event_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventListBinding bind(@NonNull View view) {
    // The cast relies on the mapper's case 1. It throws unless the view's tag is
    // "layout/fragment_event_list_0".
    return (FragmentEventListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_event_list);
  }

  @Nullable
  public com.app.event.list.EventsViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.app.event.list.EventsViewModel viewModel);
}
