/*
 * Holds the single ImageView of the adapter_grid_image layout and the GridPictureItem it shows,
 * with static factories to build it: inflate creates a new view tree from that layout, and bind
 * wraps a tree that already exists. Every factory ends in a library call given
 * R.layout.adapter_grid_image, and the result is cast to this type.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.widgets.R;
import com.bralanix.widgets.recyclerview.grid.GridPictureItem;
import com.bralanix.widgets.utils.ContextExtensionsKt;

/**
 * Base binding for the adapter_grid_image layout: one grid picture.
 */
public abstract class AdapterGridImageBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivPortrait;

  /**
   * Null until setItem stores an item.
   */
  @Nullable
  protected GridPictureItem mItem;

  /**
   * ivPortrait is the one view this layout binds by id.
   */
  protected AdapterGridImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPortrait) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPortrait = ivPortrait;
  }

  public abstract void setItem(@Nullable GridPictureItem item);

  @Nullable
  public GridPictureItem getItem() {
    return mItem;
  }

  @NonNull
  public static AdapterGridImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root is the would-be parent; with attachToRoot false it only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterGridImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterGridImageBinding>inflateInternal(inflater, R.layout.adapter_grid_image, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterGridImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterGridImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as passing a null root and attachToRoot false to the four-argument inflate.
    return ViewDataBinding.<AdapterGridImageBinding>inflateInternal(inflater, R.layout.adapter_grid_image, null, false, component);
  }

  public static AdapterGridImageBinding bind(@NonNull View view) {
    // Uses the default component, and the view must carry this layout's root tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGridImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from adapter_grid_image for this cast to hold.
    return (AdapterGridImageBinding)ViewDataBinding.bind(component, view, R.layout.adapter_grid_image);
  }
}
