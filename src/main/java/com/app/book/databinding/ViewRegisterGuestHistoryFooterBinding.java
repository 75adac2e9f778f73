/*
 * Gives typed access to the add-to-calendar text of the guest registration history footer, along
 * with a slot for its RegisterGuestHistoryViewModel. The static inflate and bind methods create or
 * attach a binding through the data binding library and cast the result to this type. The concrete
 * subclass stores the model in setModel and routes taps on the add-to-calendar view to that model.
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
 * Typed handle to the guest registration footer (R.layout.view_register_guest_history_footer).
 */
public abstract class ViewRegisterGuestHistoryFooterBinding extends ViewDataBinding {
  /**
   * This view is final and non-null, and the constructor sets it once.
   */
  @NonNull
  public final android.widget.TextView tvAddCalendar;

  /**
   * This field is null until setModel runs. It is read each time the add-to-calendar view is
   * tapped.
   */
  @Nullable
  protected com.app.book.viewmodel.RegisterGuestHistoryViewModel mModel;

  /**
   * Stores a view that the subclass has already found by id.
   */
  protected ViewRegisterGuestHistoryFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvAddCalendar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddCalendar = tvAddCalendar;
  }

  /**
   * With attachToRoot true, the footer is added to root. With false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ViewRegisterGuestHistoryFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ViewRegisterGuestHistoryFooterBinding>inflateInternal(inflater, R.layout.view_register_guest_history_footer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and leaves attaching to the caller.
   */
  @NonNull
  public static ViewRegisterGuestHistoryFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ViewRegisterGuestHistoryFooterBinding>inflateInternal(inflater, R.layout.view_register_guest_history_footer, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  @NonNull
  public static ViewRegisterGuestHistoryFooterBinding bind(@NonNull View view) {
    return (ViewRegisterGuestHistoryFooterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_register_guest_history_footer);
  }

  @Nullable
  public com.app.book.viewmodel.RegisterGuestHistoryViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model, which may be null, and schedule a rebind.
   */
  public abstract void setModel(@Nullable com.app.book.viewmodel.RegisterGuestHistoryViewModel model);
}
