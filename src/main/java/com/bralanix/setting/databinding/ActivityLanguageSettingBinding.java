/*
 * Abstract base holding the language screen's recycler and a LanguageSettingViewModel variable;
 * static inflate and bind methods build the concrete binding, which stores the variable.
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
 * Typed handle to the views of R.layout.activity_language_setting and to its variables. The subclass does the binding.
 */
public abstract class ActivityLanguageSettingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Null until setViewModel is called; the subclass's executeBindings never reads it, so it
   * reaches no view.
   */
  @Nullable
  protected com.bralanix.setting.languagesetting.LanguageSettingViewModel mViewModel;

  /**
   * Gets the recycler the subclass found; the subclass passes 0 slots, as it watches no LiveData.
   */
  protected ActivityLanguageSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityLanguageSettingBinding>inflateInternal(inflater, R.layout.activity_language_setting, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the layout's root parameters are not matched to any container
   * and the view is not attached.
   */
  @NonNull
  public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLanguageSettingBinding>inflateInternal(inflater, R.layout.activity_language_setting, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result; the view must carry this layout's tag or the mapper throws.
   */
  @NonNull
  public static ActivityLanguageSettingBinding bind(@NonNull View view) {
    return (ActivityLanguageSettingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_language_setting);
  }

  @Nullable
  public com.bralanix.setting.languagesetting.LanguageSettingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.setting.languagesetting.LanguageSettingViewModel viewModel);

}
