/*
 * Holds typed references to the six views of activity_login_bind_email_or_phone and to the
 * LoginBindMobileViewModel they are bound to, and offers the inflate and bind entry points for
 * that layout. The concrete binding calls the constructor once with the views it found, and the
 * fields keep those views. Only the subclass's setViewModel writes the view model, and
 * getViewModel reads it back.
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
 * Typed handle to the views of R.layout.activity_login_bind_email_or_phone and to its variables. The subclass does the binding.
 */
public abstract class ActivityLoginBindEmailOrPhoneBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView tvCountryCode;

  @NonNull
  public final android.widget.EditText etAccount;

  @NonNull
  public final android.widget.TextView tvSwitchMode;

  @NonNull
  public final android.widget.TextView btnNext;

  @Nullable
  protected com.app.login.login.bind.LoginBindMobileViewModel mViewModel;

  /**
   * _localFieldCount is the number of LiveData slots the subclass observes; the view fields are
   * final and set only here.
   */
  protected ActivityLoginBindEmailOrPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvSubtitle, android.widget.TextView tvCountryCode, android.widget.EditText etAccount, android.widget.TextView tvSwitchMode, android.widget.TextView btnNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvCountryCode = tvCountryCode;
    this.etAccount = etAccount;
    this.tvSwitchMode = tvSwitchMode;
    this.btnNext = btnNext;
  }

  @NonNull
  public static ActivityLoginBindEmailOrPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the layout with the default binding component; when attachToRoot is false, root
    // only supplies layout params.
    return ViewDataBinding.<ActivityLoginBindEmailOrPhoneBinding>inflateInternal(inflater, R.layout.activity_login_bind_email_or_phone, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBindEmailOrPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as above but with no parent, so no layout params are taken from a container.
    return ViewDataBinding.<ActivityLoginBindEmailOrPhoneBinding>inflateInternal(inflater, R.layout.activity_login_bind_email_or_phone, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginBindEmailOrPhoneBinding bind(@NonNull View view) {
    // Binds a view that was already inflated; the cast assumes that view came from
    // activity_login_bind_email_or_phone.
    return (ActivityLoginBindEmailOrPhoneBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login_bind_email_or_phone);
  }

  @Nullable
  public com.app.login.login.bind.LoginBindMobileViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model, mark the binding dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable com.app.login.login.bind.LoginBindMobileViewModel viewModel);

}
