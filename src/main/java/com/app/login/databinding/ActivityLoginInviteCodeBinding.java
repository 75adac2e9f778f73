/*
 * Exposes the code field, the submit button and the skip and help texts as typed fields, plus a
 * model getter and an abstract setter. Instances come from static inflate and bind factories. Each
 * factory passes R.layout.activity_login_invite_code to the data binding library, which picks the
 * concrete subclass from that id. Callers then set the model, and the subclass binds the views to
 * it.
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
 * Typed handle to the views of R.layout.activity_login_invite_code and to its variables. The subclass does the binding.
 */
public abstract class ActivityLoginInviteCodeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etCode;

  @NonNull
  public final android.widget.TextView btnSubmit;

  @NonNull
  public final android.widget.TextView tvSkip;

  @NonNull
  public final android.widget.TextView tvHelp;

  /**
   * Protected so the subclass can read it from its listeners and from executeBindings. It stays
   * null until setModel runs.
   */
  @Nullable
  protected com.app.login.login.invitecode.LoginInviteCodeViewModel mModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields. The subclass passes the
   * number of LiveData it registers.
   */
  protected ActivityLoginInviteCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etCode, android.widget.TextView btnSubmit, android.widget.TextView tvSkip, android.widget.TextView tvHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.btnSubmit = btnSubmit;
    this.tvSkip = tvSkip;
    this.tvHelp = tvHelp;
  }

  @NonNull
  public static ActivityLoginInviteCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep LayoutInflater's meaning: true adds the inflated view to root,
    // while false uses root only for layout parameters.
    return ViewDataBinding.<ActivityLoginInviteCodeBinding>inflateInternal(inflater, R.layout.activity_login_invite_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginInviteCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return ViewDataBinding.<ActivityLoginInviteCodeBinding>inflateInternal(inflater, R.layout.activity_login_invite_code, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginInviteCodeBinding bind(@NonNull View view) {
    // Expects a view inflated from this same layout. The cast throws ClassCastException if the
    // library returns a different binding type.
    return (ActivityLoginInviteCodeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login_invite_code);
  }

  @Nullable
  public com.app.login.login.invitecode.LoginInviteCodeViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.app.login.login.invitecode.LoginInviteCodeViewModel model);

}
