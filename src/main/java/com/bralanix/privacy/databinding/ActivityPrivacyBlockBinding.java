/*
 * Abstract binding for the layout of the blocked or hidden members screen. It exposes the title
 * view and a paged recycler view, and holds the PrivacyBlockViewModel variable. Inflating or
 * binding goes through ViewDataBinding, which the privacy module's DataBinderMapperImpl resolves
 * to ActivityPrivacyBlockBindingImpl after checking the root view's tag.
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
 * Typed handle to the views of R.layout.activity_privacy_block (blocked or hidden members) and to its view model. The subclass does the binding.
 */
public abstract class ActivityPrivacyBlockBinding extends ViewDataBinding {
  /**
   * Gets the view model's title text and is hidden while that text is null or empty.
   */
  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The subclass gives it each new list of block items and passes it the load-failed flag on every
   * rebind.
   */
  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  /**
   * Null until setViewModel is called; the subclass then reads this view model's LiveData on each
   * rebind.
   */
  @Nullable
  protected com.bralanix.privacy.block.PrivacyBlockViewModel mViewModel;

  protected ActivityPrivacyBlockBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView) {
    // The subclass passes 3 here, one slot for each LiveData it observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityPrivacyBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityPrivacyBlockBinding>inflateInternal(inflater, R.layout.activity_privacy_block, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityPrivacyBlockBinding>inflateInternal(inflater, R.layout.activity_privacy_block, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPrivacyBlockBinding bind(@NonNull View view) {
    // The mapper throws IllegalArgumentException if the view's tag is not the one for
    // activity_privacy_block.
    return (ActivityPrivacyBlockBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_privacy_block);
  }

  @Nullable
  public com.bralanix.privacy.block.PrivacyBlockViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass stores the view model, marks itself dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable com.bralanix.privacy.block.PrivacyBlockViewModel viewModel);

}
