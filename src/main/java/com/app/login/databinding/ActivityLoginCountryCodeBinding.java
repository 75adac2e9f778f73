/*
 * Holds typed references to the toolbar, search field, list, sidrBar and tvDialog views of
 * activity_login_country_code and to the LoginCountryCodeViewModel bound to them. It also provides
 * inflate and bind entry points for that layout. The concrete subclass passes its views to the
 * constructor and implements setModel. getModel returns the model the subclass last stored.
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
 * Typed handle to the views of R.layout.activity_login_country_code and to its variables. The subclass does the binding.
 */
public abstract class ActivityLoginCountryCodeBinding extends ViewDataBinding {
  /**
   * When the mapped slot for this view is empty, the subclass falls back to findViewById with
   * R.id.tool_bar.
   */
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final android.widget.ListView lv;

  @NonNull
  public final com.app.login.widget.SideBar sidrBar;

  @NonNull
  public final android.widget.TextView tvDialog;

  @Nullable
  protected com.app.login.login.country.LoginCountryCodeViewModel mModel;

  /**
   * All five view fields are final and set once here.
   */
  protected ActivityLoginCountryCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, android.widget.EditText etSearch, android.widget.ListView lv, com.app.login.widget.SideBar sidrBar, android.widget.TextView tvDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.etSearch = etSearch;
    this.lv = lv;
    this.sidrBar = sidrBar;
    this.tvDialog = tvDialog;
  }

  @NonNull
  public static ActivityLoginCountryCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Each entry point uses activity_login_country_code with the default binding component.
    return ViewDataBinding.<ActivityLoginCountryCodeBinding>inflateInternal(inflater, R.layout.activity_login_country_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLoginCountryCodeBinding>inflateInternal(inflater, R.layout.activity_login_country_code, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginCountryCodeBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from activity_login_country_code.
    return (ActivityLoginCountryCodeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_login_country_code);
  }

  @Nullable
  public com.app.login.login.country.LoginCountryCodeViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations store the model, mark the binding dirty and request a rebind.
   */
  public abstract void setModel(@Nullable com.app.login.login.country.LoginCountryCodeViewModel model);

}
