/*
 * Gives typed access to a hint text, a password field, a visibility toggle image, a forgot link
 * and a submit button. It keeps the model behind a getter and an abstract setter, and offers
 * static inflate and bind factories. Each factory hands R.layout.activity_login_password to the
 * data binding library. The library returns the concrete subclass, which installs the listeners
 * and updates these views.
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
 * Typed handle to the views of R.layout.activity_login_password and to its variables. The subclass does the binding.
 */
public abstract class ActivityLoginPasswordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvHint;

  @NonNull
  public final android.widget.EditText etPassword;

  /**
   * An ImageView rather than a TextView. The subclass only attaches a click listener to it.
   */
  @NonNull
  public final android.widget.ImageView ivToggle;

  @NonNull
  public final android.widget.TextView tvForgot;

  @NonNull
  public final android.widget.TextView btnSubmit;

  /**
   * Stays null until setModel runs. The subclass's listeners check for null and ignore input while
   * it is null.
   */
  @Nullable
  protected com.app.login.login.inputpassword.LoginPasswordViewModel mModel;

  /**
   * The views arrive already found by the subclass. _localFieldCount is the number of LiveData the
   * subclass will observe.
   */
  protected ActivityLoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvHint, android.widget.EditText etPassword, android.widget.ImageView ivToggle, android.widget.TextView tvForgot, android.widget.TextView btnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHint = tvHint;
    this.etPassword = etPassword;
    this.ivToggle = ivToggle;
    this.tvForgot = tvForgot;
    this.btnSubmit = btnSubmit;
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the view is not added to root, but root can still supply layout
    // parameters, as with LayoutInflater.
    return ViewDataBinding.<ActivityLoginPasswordBinding>inflateInternal(inflater, R.layout.activity_login_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null root and false.
    return ViewDataBinding.<ActivityLoginPasswordBinding>inflateInternal(inflater, R.layout.activity_login_password, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginPasswordBinding bind(@NonNull View view) {
    // For a view already inflated from this layout. If a different binding type comes back, the
    // cast throws ClassCastException.
    return (ActivityLoginPasswordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login_password);
  }

  @Nullable
  public com.app.login.login.inputpassword.LoginPasswordViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.app.login.login.inputpassword.LoginPasswordViewModel model);

}
