/*
 * Declares the seven view fields and the model slot for the guest-history layout, along with the
 * static entry points that produce a binding. Both inflate overloads build the layout from
 * R.layout.activity_register_guest_history. bind instead wraps a tree that already exists. After
 * that, calls to setModel, which a subclass implements, fill these views.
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
 * Typed handle to the views of R.layout.activity_register_guest_history and to its view model.
 */
public abstract class ActivityRegisterGuestHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvLabel;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvEmail;

  @NonNull
  public final android.widget.TextView tvMobile;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  /**
   * Holds the model last passed to setModel and may be null; getModel returns it unchanged.
   */
  @Nullable
  protected com.app.book.viewmodel.RegisterGuestHistoryViewModel mModel;

  /**
   * Takes the views already found in the inflated tree; _localFieldCount is how many observable
   * slots the subclass will register.
   */
  protected ActivityRegisterGuestHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvLabel, android.widget.TextView tvName, android.widget.TextView tvEmail, android.widget.TextView tvMobile, android.widget.TextView tvDate, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvEmail = tvEmail;
    this.tvMobile = tvMobile;
    this.tvDate = tvDate;
    this.recyclerView = recyclerView;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters and the new view is not added
   * to it.
   */
  @NonNull
  public static ActivityRegisterGuestHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityRegisterGuestHistoryBinding>inflateInternal(inflater, R.layout.activity_register_guest_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegisterGuestHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view has no layout parameters until the caller places it in
    // a container.
    return ViewDataBinding.<ActivityRegisterGuestHistoryBinding>inflateInternal(inflater, R.layout.activity_register_guest_history, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRegisterGuestHistoryBinding bind(@NonNull View view) {
    // The view should be the root of a tree built from this same layout; the result is cast to
    // this type.
    return (ActivityRegisterGuestHistoryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_register_guest_history);
  }

  @Nullable
  public com.app.book.viewmodel.RegisterGuestHistoryViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model and request a rebind, so the views change after this call
   * returns rather than during it.
   */
  public abstract void setModel(@Nullable com.app.book.viewmodel.RegisterGuestHistoryViewModel model);
}
