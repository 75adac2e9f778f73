/*
 * Exposes eight views of fragment_login_with_phone_number as public final fields beside a
 * protected LoginViewModel field. These include three image icons, the terms check, the country
 * code and the mobile field. The static inflate and bind methods all use the default component
 * from DataBindingUtil. Because this class is abstract and leaves setViewModel to a subclass, they
 * return a concrete subclass. getViewModel returns the stored field, which is null until a model
 * is set.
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
 * Typed handle to the views of R.layout.fragment_login_with_phone_number and to its variables. The subclass does the binding.
 */
public abstract class FragmentLoginWithPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivWechat;

  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.ImageView ivEmail;

  @NonNull
  public final android.widget.CheckedTextView termsCheck;

  @NonNull
  public final android.widget.TextView tvTermClick;

  @NonNull
  public final android.widget.TextView tvCountryCode;

  @NonNull
  public final android.widget.EditText etMobile;

  @NonNull
  public final android.widget.TextView btnLogin;

  /**
   * Null is a valid value here, and subclass listeners check for it before calling the model.
   */
  @Nullable
  protected com.app.login.login.main.fragment.LoginViewModel mViewModel;

  /**
   * Assigned once from views the subclass has already located. _localFieldCount is the number of
   * observed slots the subclass will use.
   */
  protected FragmentLoginWithPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivWechat, android.widget.ImageView ivMore, android.widget.ImageView ivEmail, android.widget.CheckedTextView termsCheck, android.widget.TextView tvTermClick, android.widget.TextView tvCountryCode, android.widget.EditText etMobile, android.widget.TextView btnLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivWechat = ivWechat;
    this.ivMore = ivMore;
    this.ivEmail = ivEmail;
    this.termsCheck = termsCheck;
    this.tvTermClick = tvTermClick;
    this.tvCountryCode = tvCountryCode;
    this.etMobile = etMobile;
    this.btnLogin = btnLogin;
  }

  @NonNull
  public static FragmentLoginWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentLoginWithPhoneNumberBinding>inflateInternal(inflater, R.layout.fragment_login_with_phone_number, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must place the returned root view.
    return ViewDataBinding.<FragmentLoginWithPhoneNumberBinding>inflateInternal(inflater, R.layout.fragment_login_with_phone_number, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginWithPhoneNumberBinding bind(@NonNull View view) {
    // Use this when the view already exists; the result is cast to this type.
    return (FragmentLoginWithPhoneNumberBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_login_with_phone_number);
  }

  @Nullable
  public com.app.login.login.main.fragment.LoginViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.app.login.login.main.fragment.LoginViewModel viewModel);

}
