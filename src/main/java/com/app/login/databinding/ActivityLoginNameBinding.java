/*
 * Holds the name field and the next button as typed fields, plus the model reference with its
 * getter and abstract setter. Static factories inflate or bind R.layout.activity_login_name
 * through the data binding library. These factories return the concrete subclass, which sets up
 * all listeners and view updates.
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
 * Typed handle to the views of R.layout.activity_login_name and to its variables. The subclass does the binding.
 */
public abstract class ActivityLoginNameBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etName;

  @NonNull
  public final android.widget.TextView btnNext;

  /**
   * Null until the subclass's setModel stores a model. That subclass's listeners read it directly.
   */
  @Nullable
  protected com.app.login.login.inputname.LoginNameViewModel mModel;

  /**
   * Both views are passed in already found. The base class keeps _localFieldCount observable slots
   * for the subclass.
   */
  protected ActivityLoginNameBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etName, android.widget.TextView btnNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.btnNext = btnNext;
  }

  @NonNull
  public static ActivityLoginNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added under root. The return value is still the
    // binding, and getRoot gives the inflated view, not root.
    return ViewDataBinding.<ActivityLoginNameBinding>inflateInternal(inflater, R.layout.activity_login_name, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginNameBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLoginNameBinding>inflateInternal(inflater, R.layout.activity_login_name, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginNameBinding bind(@NonNull View view) {
    // Works on a view from this layout. The cast throws ClassCastException if another binding type
    // comes back.
    return (ActivityLoginNameBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login_name);
  }

  @Nullable
  public com.app.login.login.inputname.LoginNameViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.app.login.login.inputname.LoginNameViewModel model);

}
