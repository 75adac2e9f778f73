/*
 * Declares the typed binding for the code-entry layout: final fields for the title, the subtitle,
 * the VerificationCodeView and the resend text, plus a nullable PinCodeViewModel variable. The
 * static factories inflate or attach the layout through the data binding runtime, which builds the
 * concrete subclass. getModel returns the stored variable, and in the subclass the abstract
 * setModel marks the binding dirty and schedules a rebind.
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
 * Typed handle to the views of R.layout.activity_pin_code and to its variables. The subclass does the binding.
 */
public abstract class ActivityPinCodeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  /**
   * A custom view whose code-finish listener is replaced on every binding pass of the subclass.
   */
  @NonNull
  public final com.app.login.widget.VerificationCodeView codeView;

  @NonNull
  public final android.widget.TextView tvResend;

  /**
   * Null until setModel is called. The subclass's resend listener reads it when it fires and does
   * nothing while it is null.
   */
  @Nullable
  protected com.app.login.login.verifycode.PinCodeViewModel mModel;

  /**
   * The subclass passes the four views in mapped slot order, 1 to 4.
   */
  protected ActivityPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvSubtitle, com.app.login.widget.VerificationCodeView codeView, android.widget.TextView tvResend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.codeView = codeView;
    this.tvResend = tvResend;
  }

  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityPinCodeBinding>inflateInternal(inflater, R.layout.activity_pin_code, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPinCodeBinding bind(@NonNull View view) {
    return (ActivityPinCodeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_pin_code);
  }

  @Nullable
  public com.app.login.login.verifycode.PinCodeViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.app.login.login.verifycode.PinCodeViewModel model);

}
