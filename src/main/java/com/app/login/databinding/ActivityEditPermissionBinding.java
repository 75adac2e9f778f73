/*
 * Abstract binding for activity_edit_permission. It exposes four TextViews and the
 * EditUserPermissionViewModel variable. Its static factories inflate or bind through
 * ViewDataBinding with the default component. The login module's DataBinderMapperImpl maps this
 * layout to case 16, which builds ActivityEditPermissionBindingImpl to supply the views.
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
 * Typed handle to the views of R.layout.activity_edit_permission and to its variables. The subclass does the binding.
 */
public abstract class ActivityEditPermissionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvEmailMessage;

  @NonNull
  public final android.widget.TextView tvAddEmail;

  @NonNull
  public final android.widget.TextView tvInviteCode;

  @NonNull
  public final android.widget.TextView tvContact;

  @Nullable
  protected com.app.login.login.editpermission.EditUserPermissionViewModel mViewModel;

  /**
   * The subclass passes in the views it found; the fields are final, so they stay fixed for the
   * binding's lifetime.
   */
  protected ActivityEditPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvEmailMessage, android.widget.TextView tvAddEmail, android.widget.TextView tvInviteCode, android.widget.TextView tvContact) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEmailMessage = tvEmailMessage;
    this.tvAddEmail = tvAddEmail;
    this.tvInviteCode = tvInviteCode;
    this.tvContact = tvContact;
  }

  @NonNull
  public static ActivityEditPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root.
    return ViewDataBinding.<ActivityEditPermissionBinding>inflateInternal(inflater, R.layout.activity_edit_permission, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityEditPermissionBinding>inflateInternal(inflater, R.layout.activity_edit_permission, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEditPermissionBinding bind(@NonNull View view) {
    // Through the login mapper shown, the view's tag must be "layout/activity_edit_permission_0";
    // any other tag throws IllegalArgumentException, and no tag throws RuntimeException.
    return (ActivityEditPermissionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_edit_permission);
  }

  @Nullable
  public com.app.login.login.editpermission.EditUserPermissionViewModel getViewModel() {
    // Returns the last model given to setViewModel, or null before any.
    return mViewModel;
  }

  /**
   * The implementation stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable com.app.login.login.editpermission.EditUserPermissionViewModel viewModel);

}
