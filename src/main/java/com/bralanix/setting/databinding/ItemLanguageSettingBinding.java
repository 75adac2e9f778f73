/*
 * Gives typed access to a language row's name and check-mark text views and holds its nullable
 * LanguageItemModel, while ItemLanguageSettingBindingImpl implements setViewModel and updates the
 * views. A caller gets an instance from either inflate overload, or from bind on a view already
 * inflated from item_language_setting, and then calls setViewModel. All three factory methods use
 * the default DataBindingComponent. getViewModel returns whatever was last stored.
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
 * Typed handle to the views of R.layout.item_language_setting and to its variables. The subclass does the binding.
 */
public abstract class ItemLanguageSettingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvSelected;

  /**
   * Stays null until setViewModel runs; it is protected so the subclass can read it in each
   * binding pass.
   */
  @Nullable
  protected com.bralanix.setting.model.LanguageItemModel mViewModel;

  protected ItemLanguageSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName, android.widget.TextView tvSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvSelected = tvSelected;
  }

  @NonNull
  public static ItemLanguageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return ViewDataBinding.<ItemLanguageSettingBinding>inflateInternal(inflater, R.layout.item_language_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemLanguageSettingBinding>inflateInternal(inflater, R.layout.item_language_setting, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLanguageSettingBinding bind(@NonNull View view) {
    return (ItemLanguageSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_language_setting);
  }

  @Nullable
  public com.bralanix.setting.model.LanguageItemModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.setting.model.LanguageItemModel viewModel);

}
