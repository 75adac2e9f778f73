/*
 * Exposes the single text view of the activity_publicity layout and the PublicityViewModel slot,
 * with static factories to inflate or bind that layout. Each factory without a component forwards
 * to its overload using DataBindingUtil's default component. Each one ends in ViewDataBinding with
 * R.layout.activity_publicity, which builds the concrete subclass and hands tvContent to the
 * protected constructor.
 */
package com.bralanix.building.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.building.R;

/**
 * Base binding for the activity_publicity layout: a text page.
 */
public abstract class ActivityPublicityBinding extends ViewDataBinding {

  @NonNull
  public final android.widget.TextView tvContent;

  /**
   * Null until the subclass's setViewModel stores one, and getViewModel returns it unchanged.
   */
  @Nullable
  protected com.bralanix.building.publicity.PublicityViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding as the number of observable fields the
   * subclass will register.
   */
  protected ActivityPublicityBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  public abstract void setViewModel(@Nullable com.bralanix.building.publicity.PublicityViewModel viewModel);

  @Nullable
  public com.bralanix.building.publicity.PublicityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPublicityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublicityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityPublicityBinding>inflateInternal(inflater, R.layout.activity_publicity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPublicityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublicityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the inflated root is not attached and gets no parent layout parameters.
    return ViewDataBinding.<ActivityPublicityBinding>inflateInternal(inflater, R.layout.activity_publicity, null, false, component);
  }

  public static ActivityPublicityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublicityBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_publicity layout, since the result is cast to this
    // type.
    return (ActivityPublicityBinding)ViewDataBinding.bind(component, view, R.layout.activity_publicity);
  }
}
