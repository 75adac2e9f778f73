/*
 * Declares typed fields for the toolbar and the start button of the facial verification layout,
 * plus the model variable, and static factories that create or attach a binding. inflate and bind
 * go through ViewDataBinding with the default binding component and return the concrete subclass.
 * The caller then passes in the model through setModel.
 */
package com.bralanix.keycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.R;

/**
 * Typed handle to the views of R.layout.activity_facial_verification and to its variable. The subclass does the binding.
 */
public abstract class ActivityFacialVerificationBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final android.widget.TextView tvStart;

  /**
   * Written only by the subclass's setModel, and null until then.
   */
  @Nullable
  protected com.bralanix.keycard.facialverification.FacialVerificationViewModel mModel;

  /**
   * _localFieldCount sizes the slots for observed fields; the subclass passes 0.
   */
  protected ActivityFacialVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, android.widget.TextView tvStart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.tvStart = tvStart;
  }

  @NonNull
  public static ActivityFacialVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params and the new view is not
    // added to it.
    return ViewDataBinding.<ActivityFacialVerificationBinding>inflateInternal(inflater, R.layout.activity_facial_verification, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFacialVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from one and stays detached.
    return ViewDataBinding.<ActivityFacialVerificationBinding>inflateInternal(inflater, R.layout.activity_facial_verification, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFacialVerificationBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_facial_verification layout, because its
    // layout tag is checked against this layout id.
    return (ActivityFacialVerificationBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_facial_verification);
  }

  @Nullable
  public com.bralanix.keycard.facialverification.FacialVerificationViewModel getModel() {
    return mModel;
  }

  /**
   * The implementation stores the model and schedules a rebind.
   */
  public abstract void setModel(@Nullable com.bralanix.keycard.facialverification.FacialVerificationViewModel model);

}
