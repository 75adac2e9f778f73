/*
 * Declares the toolbar, the category picker view, the description field and the submit view for
 * the support request form, plus the model slot and the static ways to get a binding. inflate
 * builds activity_support_submit_request and bind wraps an existing tree. The subclass's setModel
 * then wires these views to the model.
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
 * Typed handle to the views of R.layout.activity_support_submit_request and to its view model.
 */
public abstract class ActivitySupportSubmitRequestBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolbar;

  @NonNull
  public final android.widget.TextView selectButton;

  @NonNull
  public final android.widget.EditText edittext;

  @NonNull
  public final android.widget.TextView tvSubmit;

  /**
   * Model last passed to setModel, or null; the click and text listeners read it each time they
   * fire.
   */
  @Nullable
  protected com.app.book.viewmodel.SupportSubmitRequestViewModel mModel;

  /**
   * _localFieldCount is the number of observable slots; ActivitySupportSubmitRequestBindingImpl
   * uses two.
   */
  protected ActivitySupportSubmitRequestBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolbar, android.widget.TextView selectButton, android.widget.EditText edittext, android.widget.TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.selectButton = selectButton;
    this.edittext = edittext;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivitySupportSubmitRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view stays
    // unattached.
    return ViewDataBinding.<ActivitySupportSubmitRequestBinding>inflateInternal(inflater, R.layout.activity_support_submit_request, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySupportSubmitRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters stay unset until the form is added to a container.
    return ViewDataBinding.<ActivitySupportSubmitRequestBinding>inflateInternal(inflater, R.layout.activity_support_submit_request, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySupportSubmitRequestBinding bind(@NonNull View view) {
    // Expects the root of a tree inflated from activity_support_submit_request; the result is cast
    // to this type.
    return (ActivitySupportSubmitRequestBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_support_submit_request);
  }

  @Nullable
  public com.app.book.viewmodel.SupportSubmitRequestViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model and schedule a rebind, so the picker text and submit state
   * change after this returns.
   */
  public abstract void setModel(@Nullable com.app.book.viewmodel.SupportSubmitRequestViewModel model);
}
