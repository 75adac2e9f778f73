/*
 * Holds typed references to the email, code-entry and tip views of layout R.layout.d and to the
 * LoginCheckEmailViewModel bound to them, and provides inflate and bind entry points for that
 * layout. The subclass passes the views it found to the constructor and implements setModel.
 * getModel returns the model the subclass last stored.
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
 * Typed handle to the views of R.layout.activity_login_check_email and to its variables. The subclass does the binding.
 */
public abstract class ActivityLoginCheckEmailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvEmail;

  @NonNull
  public final com.app.login.widget.VerificationCodeView codeView;

  @NonNull
  public final android.widget.TextView tvTip;

  @Nullable
  protected com.app.login.login.checkemail.LoginCheckEmailViewModel mModel;

  /**
   * The fields are final and filled once; _localFieldCount sizes the LiveData slots the subclass
   * observes.
   */
  protected ActivityLoginCheckEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvEmail, com.app.login.widget.VerificationCodeView codeView, android.widget.TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEmail = tvEmail;
    this.codeView = codeView;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ActivityLoginCheckEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // All three entry points use R.layout.d with the default binding component.
    return ViewDataBinding.<ActivityLoginCheckEmailBinding>inflateInternal(inflater, R.layout.d, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginCheckEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLoginCheckEmailBinding>inflateInternal(inflater, R.layout.d, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginCheckEmailBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from R.layout.d.
    return (ActivityLoginCheckEmailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.d);
  }

  @Nullable
  public com.app.login.login.checkemail.LoginCheckEmailViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.app.login.login.checkemail.LoginCheckEmailViewModel model);

}
