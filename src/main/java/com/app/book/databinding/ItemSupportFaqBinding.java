/*
 * Gives typed access to the question text of one FAQ row, along with a slot for its
 * SupportFAQListItemModel. The static inflate and bind methods create or attach a binding through
 * the data binding library and cast it to this type. The concrete subclass stores the model in
 * setModel, shows the question, and handles taps on the row.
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
 * Typed handle to one FAQ (R.layout.item_support_faq).
 */
public abstract class ItemSupportFaqBinding extends ViewDataBinding {
  /**
   * This view is final and non-null, and the constructor sets it once.
   */
  @NonNull
  public final android.widget.TextView tvQuestion;

  /**
   * This field is null until setModel runs. It is read both when binding and when the row is
   * tapped.
   */
  @Nullable
  protected com.app.book.viewmodel.SupportFAQListItemModel mModel;

  protected ItemSupportFaqBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvQuestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvQuestion = tvQuestion;
  }

  /**
   * With attachToRoot true, the row is added to root. With false, root only provides layout
   * parameters.
   */
  @NonNull
  public static ItemSupportFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemSupportFaqBinding>inflateInternal(inflater, R.layout.item_support_faq, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach.
   */
  @NonNull
  public static ItemSupportFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemSupportFaqBinding>inflateInternal(inflater, R.layout.item_support_faq, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  @NonNull
  public static ItemSupportFaqBinding bind(@NonNull View view) {
    return (ItemSupportFaqBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_support_faq);
  }

  @Nullable
  public com.app.book.viewmodel.SupportFAQListItemModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model, which may be null, and schedule a rebind.
   */
  public abstract void setModel(@Nullable com.app.book.viewmodel.SupportFAQListItemModel model);
}
