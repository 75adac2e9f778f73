/*
 * Holds typed references to the hint, code-entry and tip views of layout R.layout.c and to the
 * LoginChangeEmailViewModel bound to them, and provides inflate and bind entry points for that
 * layout. The concrete subclass supplies the views through the constructor and implements
 * setModel. getModel returns whatever model the subclass last stored.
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
 * Typed handle to the views of R.layout.activity_login_change_email and to its variables. The subclass does the binding.
 */
public abstract class ActivityLoginChangeEmailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final com.app.login.widget.VerificationCodeView codeView;

  @NonNull
  public final android.widget.TextView tvTip;

  @Nullable
  protected com.app.login.login.changeemail.LoginChangeEmailViewModel mModel;

  /**
   * The three views are final and set once here, from what the subclass found in the layout.
   */
  protected ActivityLoginChangeEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvHint, com.app.login.widget.VerificationCodeView codeView, android.widget.TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHint = tvHint;
    this.codeView = codeView;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ActivityLoginChangeEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Every entry point passes R.layout.c and the default binding component, so the returned
    // binding belongs to that layout only.
    return ViewDataBinding.<ActivityLoginChangeEmailBinding>inflateInternal(inflater, R.layout.c, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLoginChangeEmailBinding>inflateInternal(inflater, R.layout.c, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginChangeEmailBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from R.layout.c.
    return (ActivityLoginChangeEmailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.c);
  }

  @Nullable
  public com.app.login.login.changeemail.LoginChangeEmailViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.app.login.login.changeemail.LoginChangeEmailViewModel model);

}
