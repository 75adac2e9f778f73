/*
 * Gives typed access to the toolbar, description text and done button of the support submit
 * success layout, along with a slot for its view model. The static inflate and bind methods create
 * or attach a binding through the data binding library, and each returns the concrete subclass
 * cast to this type. That subclass fills the view fields and implements setModel; after that,
 * getModel returns the last model set.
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
 * Typed handle to the views of R.layout.activity_support_submit_success and to its view model.
 */
public abstract class ActivitySupportSubmitSuccessBinding extends ViewDataBinding {
  /**
   * The three view fields are final and non-null. The constructor sets each once, from views the
   * subclass found in the layout.
   */
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolbar;

  @NonNull
  public final android.widget.TextView des;

  @NonNull
  public final android.widget.TextView tvDone;

  /**
   * This field is null until setModel runs. The subclass reads it whenever it binds and whenever
   * the done button is tapped.
   */
  @Nullable
  protected com.app.book.viewmodel.SupportSubmitSuccessViewModel mModel;

  /**
   * The views arrive already looked up, so this constructor only stores them. _localFieldCount
   * tells the base class how many observed fields to track.
   */
  protected ActivitySupportSubmitSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolbar, android.widget.TextView des, android.widget.TextView tvDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.des = des;
    this.tvDone = tvDone;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters, and root may be null.
   */
  @NonNull
  public static ActivitySupportSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySupportSubmitSuccessBinding>inflateInternal(inflater, R.layout.activity_support_submit_success, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is the three-argument form with no parent and attachToRoot false, so the caller must add
   * the returned root view itself.
   */
  @NonNull
  public static ActivitySupportSubmitSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySupportSubmitSuccessBinding>inflateInternal(inflater, R.layout.activity_support_submit_success, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  @NonNull
  public static ActivitySupportSubmitSuccessBinding bind(@NonNull View view) {
    return (ActivitySupportSubmitSuccessBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_support_submit_success);
  }

  @Nullable
  public com.app.book.viewmodel.SupportSubmitSuccessViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model and schedule a rebind; null is allowed.
   */
  public abstract void setModel(@Nullable com.app.book.viewmodel.SupportSubmitSuccessViewModel model);
}
