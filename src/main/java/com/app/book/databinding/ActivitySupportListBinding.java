/*
 * Declares the toolbar, the category list and the submit-request view for the support list layout,
 * together with the model slot and the static ways to get a binding. inflate builds
 * activity_support_list and bind wraps an existing tree. setModel in the subclass then drives the
 * views.
 */
package com.app.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.book.R;

/**
 * Typed handle to the views of R.layout.activity_support_list and to its view model.
 */
public abstract class ActivitySupportListBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolbar;

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvSubmitRequest;

  /**
   * Model last passed to setModel, or null; the submit-request listener reads it at click time.
   */
  @Nullable
  protected com.app.book.viewmodel.SupportListViewModel mModel;

  /**
   * _localFieldCount is the number of observable slots; ActivitySupportListBindingImpl uses one,
   * for the item list.
   */
  protected ActivitySupportListBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolbar, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView, android.widget.TextView tvSubmitRequest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.tvSubmitRequest = tvSubmitRequest;
  }

  @NonNull
  public static ActivitySupportListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the new view is not added to
    // it.
    return ViewDataBinding.<ActivitySupportListBinding>inflateInternal(inflater, R.layout.activity_support_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySupportListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters stay unset until the view is placed in a container.
    return ViewDataBinding.<ActivitySupportListBinding>inflateInternal(inflater, R.layout.activity_support_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySupportListBinding bind(@NonNull View view) {
    // Expects the root of a tree built from activity_support_list; the result is cast to this
    // type.
    return (ActivitySupportListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_support_list);
  }

  @Nullable
  public com.app.book.viewmodel.SupportListViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model and schedule a rebind, so the list updates after this call
   * returns.
   */
  public abstract void setModel(@Nullable com.app.book.viewmodel.SupportListViewModel model);
}
