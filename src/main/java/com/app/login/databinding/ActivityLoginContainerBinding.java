/*
 * Gives typed access to the ConstraintLayout with id root_view in activity_login_container, and
 * offers inflate and bind entry points for that layout. The layout declares no variables, so the
 * concrete subclass only passes in the view it found.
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
 * Typed handle to the views of R.layout.activity_login_container. The subclass does the binding.
 */
public abstract class ActivityLoginContainerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * rootView is final and set once, from what the subclass found.
   */
  protected ActivityLoginContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityLoginContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityLoginContainerBinding>inflateInternal(inflater, R.layout.activity_login_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLoginContainerBinding>inflateInternal(inflater, R.layout.activity_login_container, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginContainerBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from activity_login_container.
    return (ActivityLoginContainerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login_container);
  }

}
