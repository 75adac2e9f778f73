/*
 * Abstract base holding the settings layout's recycler, version row, version and update texts and
 * logout text, plus a SettingViewModel variable; static inflate and bind create the concrete
 * binding, which reads the view model's LiveData into these views.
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
 * Typed handle to the views of R.layout.activity_setting and to its variables. The subclass does the binding.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The version row; the subclass makes tapping it call the view model's emitPendingUpdate.
   */
  @NonNull
  public final android.widget.LinearLayout llVersion;

  @NonNull
  public final android.widget.TextView tvVersion;

  /**
   * Shown only while the view model's Boolean LiveData holds TRUE.
   */
  @NonNull
  public final android.widget.TextView tvUpdate;

  @NonNull
  public final android.widget.TextView mbLogout;

  /**
   * Null until setViewModel; with null the subclass sets tvVersion's text to null and hides
   * tvUpdate, and leaves the recycler as it was.
   */
  @Nullable
  protected com.bralanix.setting.setting.SettingViewModel mViewModel;

  /**
   * Views are taken in layout order; the subclass passes 3 as _localFieldCount, one slot per
   * watched LiveData.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.LinearLayout llVersion, android.widget.TextView tvVersion, android.widget.TextView tvUpdate, android.widget.TextView mbLogout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.llVersion = llVersion;
    this.tvVersion = tvVersion;
    this.tvUpdate = tvUpdate;
    this.mbLogout = mbLogout;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be this layout's root carrying its layout tag, or the mapper throws.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view) {
    return (ActivitySettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_setting);
  }

  @Nullable
  public com.bralanix.setting.setting.SettingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.setting.setting.SettingViewModel viewModel);

}
