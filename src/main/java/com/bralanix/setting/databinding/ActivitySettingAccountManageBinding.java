/*
 * Abstract base giving typed access to the account management layout's two recyclers and delete
 * text; the layout declares no variable, so there is no view model accessor, and static inflate
 * and bind build the concrete binding.
 */
package com.bralanix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.setting.R;

/**
 * Typed handle to the views of R.layout.activity_setting_account_manage and to its variables. The subclass does the binding.
 */
public abstract class ActivitySettingAccountManageBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBindingsManage;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPasswordManage;

  @NonNull
  public final android.widget.TextView delete;

  /**
   * Takes the three views the subclass found, in the order bindings list, password list, delete.
   */
  protected ActivitySettingAccountManageBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView rvBindingsManage, androidx.recyclerview.widget.RecyclerView rvPasswordManage, android.widget.TextView delete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvBindingsManage = rvBindingsManage;
    this.rvPasswordManage = rvPasswordManage;
    this.delete = delete;
  }

  /**
   * Creates the binding through the default component; with attachToRoot true the view is added to
   * root as well.
   */
  @NonNull
  public static ActivitySettingAccountManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySettingAccountManageBinding>inflateInternal(inflater, R.layout.activity_setting_account_manage, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the view stays unattached.
   */
  @NonNull
  public static ActivitySettingAccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySettingAccountManageBinding>inflateInternal(inflater, R.layout.activity_setting_account_manage, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of this layout with its layout tag, else the mapper throws
   * IllegalArgumentException.
   */
  @NonNull
  public static ActivitySettingAccountManageBinding bind(@NonNull View view) {
    return (ActivitySettingAccountManageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_setting_account_manage);
  }

}
