/*
 * Holds the location filter dialog's close text, expandable list and confirm text, together with a
 * nullable EventFilterViewModel. The static inflate and bind methods produce
 * DialogEventFilterBindingImpl through the module's mapper.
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
 * Typed handle to the views of the location filter dialog (R.layout.g of com.app.event: dialog_event_filter).
 */
public abstract class DialogEventFilterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvClose;

  /**
   * The binding only exposes this list and never sets its adapter, so the code that shows the
   * dialog must fill it directly.
   */
  @NonNull
  public final android.widget.ExpandableListView expandableLv;

  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * This field is null until setViewModel runs, and taps on close or confirm are ignored while it
   * is null.
   */
  @Nullable
  protected com.app.event.filter.EventFilterViewModel mViewModel;

  /**
   * The implementation passes 1, for its single confirmEnabled LiveData.
   */
  protected DialogEventFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvClose, android.widget.ExpandableListView expandableLv, android.widget.TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvClose = tvClose;
    this.expandableLv = expandableLv;
    this.tvConfirm = tvConfirm;
  }

  @NonNull
  public static DialogEventFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses dialog_event_filter itself. The mapper also accepts R.layout.g for the same binding
    // when it resolves a view.
    return ViewDataBinding.<DialogEventFilterBinding>inflateInternal(inflater, R.layout.dialog_event_filter, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEventFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DialogEventFilterBinding>inflateInternal(inflater, R.layout.dialog_event_filter, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEventFilterBinding bind(@NonNull View view) {
    // The cast relies on the mapper's case for this layout. It throws if the view's tag is not
    // "layout/dialog_event_filter_0".
    return (DialogEventFilterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_event_filter);
  }

  @Nullable
  public com.app.event.filter.EventFilterViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.app.event.filter.EventFilterViewModel viewModel);
}
