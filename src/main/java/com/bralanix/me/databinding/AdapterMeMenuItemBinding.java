/*
 * Declares the icon, title, description and new-tag views and the MeItemModel variable of
 * R.layout.adapter_me_menu_item; the Impl subclass fills the fields and renders the model. The
 * static methods inflate or attach through the default DataBindingComponent. setD is left abstract
 * so that storing the model and rebinding stay together.
 */
package com.bralanix.me.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.me.R;

/**
 * Typed handle to the views of R.layout.adapter_me_menu_item and to its variables. The subclass does the binding.
 */
public abstract class AdapterMeMenuItemBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the views mapBindings found, in the order icon, title,
   * description, new tag.
   */
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvNewTag;

  /**
   * Holds the last MeItemModel given to setD, which getD returns; null until set.
   */
  @Nullable
  protected com.bralanix.me.model.MeItemModel mD;

  protected AdapterMeMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvTitle, android.widget.TextView tvDesc, android.widget.TextView tvNewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.tvNewTag = tvNewTag;
  }

  @NonNull
  public static AdapterMeMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the view is added to root; with false, root is used only for layout
    // parameters.
    return ViewDataBinding.<AdapterMeMenuItemBinding>inflateInternal(inflater, R.layout.adapter_me_menu_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMeMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<AdapterMeMenuItemBinding>inflateInternal(inflater, R.layout.adapter_me_menu_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterMeMenuItemBinding bind(@NonNull View view) {
    // Resolves the binding for a view already inflated from this layout and casts it.
    return (AdapterMeMenuItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.adapter_me_menu_item);
  }

  @Nullable
  public com.bralanix.me.model.MeItemModel getD() {
    return mD;
  }

  public abstract void setD(@Nullable com.bralanix.me.model.MeItemModel d);

}
