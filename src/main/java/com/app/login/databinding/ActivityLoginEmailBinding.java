/*
 * Declares typed fields for a title, a subtitle, an editable email field and a next button, a
 * model getter with an abstract setter, and static factories that inflate or bind a layout and
 * return the concrete binding the data binding library builds for it. Callers get an instance from
 * inflate or bind and then call setModel. The subclass supplies setModel, the listeners and every
 * view update.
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
 * Typed handle to the views of R.layout.activity_login_email and to its variables. The subclass does the binding.
 */
public abstract class ActivityLoginEmailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.EditText etEmail;

  @NonNull
  public final android.widget.TextView btnNext;

  /**
   * Only the subclass's setModel writes this, and it stays null until then. The subclass's
   * listeners do nothing while it is null.
   */
  @Nullable
  protected com.app.login.login.inputemail.LoginEmailViewModel mModel;

  /**
   * The views arrive already found by the subclass. _localFieldCount tells the base class how many
   * observable slots to keep for the subclass's LiveData registrations.
   */
  protected ActivityLoginEmailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.TextView tvSubtitle, android.widget.EditText etEmail, android.widget.TextView btnNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.etEmail = etEmail;
    this.btnNext = btnNext;
  }

  @NonNull
  public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // All three factories pass R.layout.g and the default component. The library uses that layout
    // id to choose which concrete binding class it returns.
    return ViewDataBinding.<ActivityLoginEmailBinding>inflateInternal(inflater, R.layout.g, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityLoginEmailBinding>inflateInternal(inflater, R.layout.g, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLoginEmailBinding bind(@NonNull View view) {
    // Binds the views of a layout that is already inflated. The cast throws ClassCastException if
    // the library returns a binding of another type for that view.
    return (ActivityLoginEmailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.g);
  }

  @Nullable
  public com.app.login.login.inputemail.LoginEmailViewModel getModel() {
    return mModel;
  }

  public abstract void setModel(@Nullable com.app.login.login.inputemail.LoginEmailViewModel model);

}
