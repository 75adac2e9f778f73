/*
 * Declares the typed view holder for the activity_settting_password layout, exposing its one
 * RecyclerView. Static factories either inflate the layout or attach to a view that is already
 * inflated. Each factory goes through ViewDataBinding with the default binding component, which
 * yields the concrete subclass for this layout.
 */
package com.bralanix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.setting.R;

/**
 * Typed handle to the views of R.layout.activity_settting_password and to its variables. The subclass does the binding.
 */
public abstract class ActivitySetttingPasswordBinding extends ViewDataBinding {
  /**
   * Taken from the view with id rv_password when the concrete binding maps the view tree.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPassword;

  /**
   * The subclass passes the RecyclerView it has already resolved; _localFieldCount sizes the base
   * class's table of observed values.
   */
  protected ActivitySetttingPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPassword = rvPassword;
  }

  /**
   * With attachToRoot false, root only supplies layout params, and the inflated view is not added
   * to it.
   */
  @NonNull
  public static ActivitySetttingPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySetttingPasswordBinding>inflateInternal(inflater, R.layout.activity_settting_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument form with no parent, so the inflated root gets no parent layout
   * params.
   */
  @NonNull
  public static ActivitySetttingPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySetttingPasswordBinding>inflateInternal(inflater, R.layout.activity_settting_password, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of an inflated activity_settting_password layout.
   */
  @NonNull
  public static ActivitySetttingPasswordBinding bind(@NonNull View view) {
    return (ActivitySetttingPasswordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_settting_password);
  }

}
