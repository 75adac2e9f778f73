/*
 * Inflates or wraps the activity_privacy_list layout, whose root view is itself the list, and
 * holds a view model slot that stays null until set. The static inflate and bind methods pass the
 * work to ViewDataBinding with the default binding component, which builds the concrete subclass.
 * Callers then store a model through the abstract setter, and getViewModel returns the last one
 * stored.
 */
package com.bralanix.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.privacy.R;

/**
 * Typed handle to R.layout.activity_privacy_list (the privacy menu) and to its view model.
 */
public abstract class ActivityPrivacyListBinding extends ViewDataBinding {
  @Nullable
  protected com.bralanix.privacy.list.PrivacyListViewModel mViewModel;

  protected ActivityPrivacyListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityPrivacyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller adds the
    // root itself.
    return ViewDataBinding.<ActivityPrivacyListBinding>inflateInternal(inflater, R.layout.activity_privacy_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityPrivacyListBinding>inflateInternal(inflater, R.layout.activity_privacy_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyListBinding bind(@NonNull View view) {
    return (ActivityPrivacyListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_privacy_list);
  }

  @Nullable
  public com.bralanix.privacy.list.PrivacyListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.privacy.list.PrivacyListViewModel viewModel);

  /**
   * This runs after the base constructor has stored the root, so getRoot() already returns it; a
   * layout whose root is not a RecyclerView fails this cast while the binding is built.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView = (androidx.recyclerview.widget.RecyclerView) getRoot();

}
