/*
 * Declares the typed view holder for the activity_user_guide layout: a RecyclerView plus a
 * nullable viewModel variable of type UserGuideViewModel. Static factories inflate the layout or
 * bind an existing root through ViewDataBinding with the default component. The concrete subclass
 * supplies setViewModel, which stores into the protected field that getViewModel reads back.
 */
package com.bralanix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.setting.R;

/**
 * Typed handle to the views of R.layout.activity_user_guide and to its variables. The subclass does the binding.
 */
public abstract class ActivityUserGuideBinding extends ViewDataBinding {
  /**
   * Taken from the view with id recycler_view when the concrete binding maps the view tree.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Null until setViewModel, or setVariable with BR.viewModel, assigns it.
   */
  @Nullable
  protected com.bralanix.setting.guide.UserGuideViewModel mViewModel;

  protected ActivityUserGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the inflated view is not added
   * to it.
   */
  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityUserGuideBinding>inflateInternal(inflater, R.layout.activity_user_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityUserGuideBinding>inflateInternal(inflater, R.layout.activity_user_guide, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of an inflated activity_user_guide layout.
   */
  @NonNull
  public static ActivityUserGuideBinding bind(@NonNull View view) {
    return (ActivityUserGuideBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_user_guide);
  }

  /**
   * Returns the last value set, or null if none has been set.
   */
  @Nullable
  public com.bralanix.setting.guide.UserGuideViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations must write mViewModel so that getViewModel sees the new value.
   */
  public abstract void setViewModel(@Nullable com.bralanix.setting.guide.UserGuideViewModel viewModel);

}
