/*
 * Exposes eight views of fragment_register as public final fields, including the account field,
 * the mode switch and the register button, and stores the LoginViewModel in a protected field. The
 * static inflate and bind methods all pass the default component from DataBindingUtil. Because
 * this class is abstract and leaves setViewModel unimplemented, they return a concrete subclass.
 * getViewModel returns the stored field, or null before a model is set.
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
 * Typed handle to the views of R.layout.fragment_register and to its variables. The subclass does the binding.
 */
public abstract class FragmentRegisterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutFragmentLogin;

  @NonNull
  public final android.widget.TextView tvTermClick;

  @NonNull
  public final android.widget.CheckedTextView termsCheck;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvCountryCode;

  @NonNull
  public final android.widget.EditText etAccount;

  @NonNull
  public final android.widget.TextView tvSwitchMode;

  @NonNull
  public final android.widget.TextView btnRegister;

  /**
   * Read directly by the subclass's listeners and bindings. Null is allowed and turns taps into
   * no-ops.
   */
  @Nullable
  protected com.app.login.login.main.fragment.LoginViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed slots to allocate. The views are
   * already located and stay fixed once assigned.
   */
  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout layoutFragmentLogin, android.widget.TextView tvTermClick, android.widget.CheckedTextView termsCheck, android.widget.ImageView ivBack, android.widget.TextView tvCountryCode, android.widget.EditText etAccount, android.widget.TextView tvSwitchMode, android.widget.TextView btnRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFragmentLogin = layoutFragmentLogin;
    this.tvTermClick = tvTermClick;
    this.termsCheck = termsCheck;
    this.ivBack = ivBack;
    this.tvCountryCode = tvCountryCode;
    this.etAccount = etAccount;
    this.tvSwitchMode = tvSwitchMode;
    this.btnRegister = btnRegister;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and attachToRoot false, so the root view is left for the
    // caller to attach.
    return ViewDataBinding.<FragmentRegisterBinding>inflateInternal(inflater, R.layout.fragment_register, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the result is cast to this type.
    return (FragmentRegisterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_register);
  }

  @Nullable
  public com.app.login.login.main.fragment.LoginViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.app.login.login.main.fragment.LoginViewModel viewModel);

}
