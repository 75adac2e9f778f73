/*
 * Exposes the done button as a typed field and the model through a getter and an abstract setter.
 * Static factories inflate or bind R.layout.activity_login_portrait through the data binding
 * library, which returns the concrete subclass. Only one view is captured, and the subclass
 * forwards its clicks to the model.
 */
package com.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.login.R;

/**
 * Typed handle to the views of R.layout.activity_login_portrait and to its variables. The subclass does the binding.
 */
public abstract class ActivityLoginPortraitBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnDone;

  /**
   * Null until setModel runs. The subclass's click listener does nothing while it is null.
   */
  @Nullable
  protected com.app.login.login.portrait.LoginPortraitViewModel mModel;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no LiveData.
   */
  protected ActivityLoginPortraitBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnDone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
  }

  @NonNull
  public static ActivityLoginPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false leaves it detached.
    return ViewDataBinding.<ActivityLoginPortraitBinding>inflateInternal(inflater, R.layout.activity_login_portrait, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLoginPortraitBinding>inflateInternal(inflater, R.layout.activity_login_portrait, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginPortraitBinding bind(@NonNull View view) {
    // Expects a view from this layout. The cast throws ClassCastException for another binding
    // type.
    return (ActivityLoginPortraitBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login_portrait);
  }

  @Nullable
  public com.app.login.login.portrait.LoginPortraitViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.app.login.login.portrait.LoginPortraitViewModel model);

}
