/*
 * Declares the typed binding for the forgotten-password form: final fields for a back image, the
 * email field and the send button, and a nullable LoginViewModel variable named viewModel. The
 * static factories inflate or attach the layout through the data binding runtime, which builds the
 * concrete subclass. getViewModel returns the stored variable, and the subclass's setViewModel
 * stores it and schedules a rebind.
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
 * Typed handle to the views of R.layout.fragment_forget_password and to its variables. The subclass does the binding.
 */
public abstract class FragmentForgetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.EditText etEmail;

  @NonNull
  public final android.widget.TextView btnSend;

  /**
   * Shared by the subclass's listeners and its binding pass. While it is null, clicks and edits
   * are ignored and both observed LiveData slots are cleared.
   */
  @Nullable
  protected com.app.login.login.main.fragment.LoginViewModel mViewModel;

  /**
   * The subclass passes 2 as the count, one slot for each observed LiveData.
   */
  protected FragmentForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.EditText etEmail, android.widget.TextView btnSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.etEmail = etEmail;
    this.btnSend = btnSend;
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentForgetPasswordBinding>inflateInternal(inflater, R.layout.fragment_forget_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentForgetPasswordBinding>inflateInternal(inflater, R.layout.fragment_forget_password, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View view) {
    return (FragmentForgetPasswordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_forget_password);
  }

  @Nullable
  public com.app.login.login.main.fragment.LoginViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.app.login.login.main.fragment.LoginViewModel viewModel);

}
