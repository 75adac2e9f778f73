/*
 * Declares the toolbar, the three text views and the model slot for the concierge intro layout,
 * with the static ways to get a binding. inflate builds activity_support_go and bind wraps a tree
 * already built from it. The subclass's setModel then drives the views.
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
 * Typed handle to the views of R.layout.activity_support_go and to its view model.
 */
public abstract class ActivitySupportGoBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolbar;

  @NonNull
  public final android.widget.TextView des;

  @NonNull
  public final android.widget.TextView tvHelper;

  @NonNull
  public final android.widget.TextView tvIntro;

  /**
   * Model last passed to setModel, or null; the intro click listener reads it when it fires.
   */
  @Nullable
  protected com.app.book.viewmodel.SupportGoViewModel mModel;

  /**
   * _localFieldCount is how many observable slots the subclass registers;
   * ActivitySupportGoBindingImpl passes one.
   */
  protected ActivitySupportGoBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolbar, android.widget.TextView des, android.widget.TextView tvHelper, android.widget.TextView tvIntro) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.des = des;
    this.tvHelper = tvHelper;
    this.tvIntro = tvIntro;
  }

  @NonNull
  public static ActivitySupportGoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root lends only layout parameters and the new view stays
    // unattached.
    return ViewDataBinding.<ActivitySupportGoBinding>inflateInternal(inflater, R.layout.activity_support_go, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySupportGoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters stay unset until the view joins a container.
    return ViewDataBinding.<ActivitySupportGoBinding>inflateInternal(inflater, R.layout.activity_support_go, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySupportGoBinding bind(@NonNull View view) {
    // Expects the root of a tree inflated from activity_support_go; the binding returned is cast
    // to this type.
    return (ActivitySupportGoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_support_go);
  }

  @Nullable
  public com.app.book.viewmodel.SupportGoViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model and schedule a rebind, so the helper text changes after this
   * call returns.
   */
  public abstract void setModel(@Nullable com.app.book.viewmodel.SupportGoViewModel model);
}
