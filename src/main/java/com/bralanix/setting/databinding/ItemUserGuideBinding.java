/*
 * Exposes the title text view of a guide row and an Integer variable named viewModel that carries
 * a string resource id. ItemUserGuideBindingImpl implements setViewModel and shows that resource's
 * text, and getViewModel returns the last value set. Instances come from the inflate overloads, or
 * from bind on a view inflated from item_user_guide, each using the default DataBindingComponent.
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
 * Typed handle to the views of R.layout.item_user_guide and to its variables. The subclass does the binding.
 */
public abstract class ItemUserGuideBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Null until set; when it is null, binding leaves the title as it was.
   */
  @Nullable
  protected java.lang.Integer mViewModel;

  protected ItemUserGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemUserGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false leaves adding the view to the caller and only uses root for layout
    // parameters.
    return ViewDataBinding.<ItemUserGuideBinding>inflateInternal(inflater, R.layout.item_user_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemUserGuideBinding>inflateInternal(inflater, R.layout.item_user_guide, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUserGuideBinding bind(@NonNull View view) {
    return (ItemUserGuideBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_user_guide);
  }

  @Nullable
  public java.lang.Integer getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable java.lang.Integer viewModel);

}
