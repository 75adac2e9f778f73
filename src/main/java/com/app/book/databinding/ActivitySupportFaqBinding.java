/*
 * Declares the toolbar, category label, question list and submit-request view for the support FAQ
 * layout, plus the model slot and the static ways to get a binding. inflate builds the layout,
 * while bind wraps an existing tree. setModel, left to the subclass, then drives the views from
 * the model.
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
 * Typed handle to the views of R.layout.activity_support_faq and to its view model.
 */
public abstract class ActivitySupportFaqBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolbar;

  @NonNull
  public final android.widget.TextView tvCategory;

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvSubmitRequest;

  /**
   * Model last given to setModel, or null; the subclass's click listeners read it at click time.
   */
  @Nullable
  protected com.app.book.viewmodel.SupportFAQListViewModel mModel;

  /**
   * Views come from the inflated tree; _localFieldCount is the number of observable slots the
   * subclass uses, two in ActivitySupportFaqBindingImpl.
   */
  protected ActivitySupportFaqBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolbar, android.widget.TextView tvCategory, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView, android.widget.TextView tvSubmitRequest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.tvCategory = tvCategory;
    this.recyclerView = recyclerView;
    this.tvSubmitRequest = tvSubmitRequest;
  }

  @NonNull
  public static ActivitySupportFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the returned view is left
    // unattached.
    return ViewDataBinding.<ActivitySupportFaqBinding>inflateInternal(inflater, R.layout.activity_support_faq, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySupportFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving layout parameters unset until the view is added to a
    // container.
    return ViewDataBinding.<ActivitySupportFaqBinding>inflateInternal(inflater, R.layout.activity_support_faq, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySupportFaqBinding bind(@NonNull View view) {
    // Expects the root of a tree built from activity_support_faq; the returned binding is cast to
    // this type.
    return (ActivitySupportFaqBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_support_faq);
  }

  @Nullable
  public com.app.book.viewmodel.SupportFAQListViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views update after the call
   * returns.
   */
  public abstract void setModel(@Nullable com.app.book.viewmodel.SupportFAQListViewModel model);
}
