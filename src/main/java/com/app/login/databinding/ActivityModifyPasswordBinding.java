/*
 * Declares the typed binding for the set-password layout: final fields for the password field and
 * the submit button, and a nullable view-model variable that the concrete subclass binds. The
 * static factories inflate or attach the layout through the data binding runtime. getModel returns
 * the stored variable, and setModel is left to the subclass, which must also schedule a rebind.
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
 * Typed handle to the views of R.layout.activity_modify_password and to its variables. The subclass does the binding.
 */
public abstract class ActivityModifyPasswordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etPassword;

  @NonNull
  public final android.widget.TextView btnSubmit;

  /**
   * Protected so the subclass's listeners and binding pass can read it. It stays null until
   * setModel is called.
   */
  @Nullable
  protected com.app.login.login.modifypassword.ModifyPasswordViewModel mModel;

  protected ActivityModifyPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etPassword, android.widget.TextView btnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPassword = etPassword;
    this.btnSubmit = btnSubmit;
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityModifyPasswordBinding>inflateInternal(inflater, R.layout.activity_modify_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityModifyPasswordBinding>inflateInternal(inflater, R.layout.activity_modify_password, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityModifyPasswordBinding bind(@NonNull View view) {
    return (ActivityModifyPasswordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_modify_password);
  }

  @Nullable
  public com.app.login.login.modifypassword.ModifyPasswordViewModel getModel() {
    return mModel;
  }

  /**
   * The subclass stores the model, marks itself dirty, notifies BR.model observers and requests a
   * rebind.
   */
  public abstract void setModel(@Nullable com.app.login.login.modifypassword.ModifyPasswordViewModel model);

}
