/*
 * Exposes eight views of fragment_login_with_email as public final fields, among them the back
 * arrow, the email and password fields and the login button, and keeps the LoginViewModel in a
 * protected field. Every static inflate and bind method passes the default component from
 * DataBindingUtil. Because this type is abstract, those methods return a subclass that implements
 * setViewModel. getViewModel reads back whatever that setter stored, or null before any call.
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
 * Typed handle to the views of R.layout.fragment_login_with_email and to its variables. The subclass does the binding.
 */
public abstract class FragmentLoginWithEmailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutFragmentLogin;

  @NonNull
  public final android.widget.TextView tvForgetPassword;

  @NonNull
  public final android.widget.TextView tvTermClick;

  @NonNull
  public final android.widget.CheckedTextView termsCheck;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.EditText etEmail;

  @NonNull
  public final android.widget.EditText etPassword;

  @NonNull
  public final android.widget.TextView btnLogin;

  /**
   * Subclass listeners read this field at the moment they fire, so replacing it redirects later
   * events without installing new listeners.
   */
  @Nullable
  protected com.app.login.login.main.fragment.LoginViewModel mViewModel;

  /**
   * Stores views the subclass has already found. _localFieldCount tells the base class how many
   * observed slots to reserve.
   */
  protected FragmentLoginWithEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout layoutFragmentLogin, android.widget.TextView tvForgetPassword, android.widget.TextView tvTermClick, android.widget.CheckedTextView termsCheck, android.widget.ImageView ivBack, android.widget.EditText etEmail, android.widget.EditText etPassword, android.widget.TextView btnLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutFragmentLogin = layoutFragmentLogin;
    this.tvForgetPassword = tvForgetPassword;
    this.tvTermClick = tvTermClick;
    this.termsCheck = termsCheck;
    this.ivBack = ivBack;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.btnLogin = btnLogin;
  }

  @NonNull
  public static FragmentLoginWithEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed straight through, and with a null root nothing is attached.
    return ViewDataBinding.<FragmentLoginWithEmailBinding>inflateInternal(inflater, R.layout.fragment_login_with_email, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for no parent and no attach, so the caller adds the root view to a container.
    return ViewDataBinding.<FragmentLoginWithEmailBinding>inflateInternal(inflater, R.layout.fragment_login_with_email, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginWithEmailBinding bind(@NonNull View view) {
    return (FragmentLoginWithEmailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_with_email);
  }

  @Nullable
  public com.app.login.login.main.fragment.LoginViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.app.login.login.main.fragment.LoginViewModel viewModel);

}
