/*
 * Holds the adapter_grid_business_need views, a FrameLayout and an ImageView, plus the
 * GridPictureItem shown, and offers static factories: inflate creates a new view tree from that
 * layout, and bind wraps an existing one. Both routes give the layout id to the library and cast
 * the result to this type. For this layout the mapper returns AdapterGridBusinessNeedBindingImpl,
 * which loads the item's picture into ivPortrait.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.widgets.R;
import com.bralanix.widgets.recyclerview.grid.GridPictureItem;
import com.bralanix.widgets.utils.ContextExtensionsKt;

/**
 * Base binding for the adapter_grid_business_need layout: one grid picture.
 */
public abstract class AdapterGridBusinessNeedBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout layoutSquare;

  @NonNull
  public final ImageView ivPortrait;

  /**
   * Null until setItem stores an item; getItem returns it as is.
   */
  @Nullable
  protected GridPictureItem mItem;

  /**
   * layoutSquare and ivPortrait are the views found in the inflated tree, in that order.
   */
  protected AdapterGridBusinessNeedBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout layoutSquare, ImageView ivPortrait) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutSquare = layoutSquare;
    this.ivPortrait = ivPortrait;
  }

  public abstract void setItem(@Nullable GridPictureItem item);

  @Nullable
  public GridPictureItem getItem() {
    return mItem;
  }

  @NonNull
  public static AdapterGridBusinessNeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot true adds the new tree to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterGridBusinessNeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterGridBusinessNeedBinding>inflateInternal(inflater, R.layout.adapter_grid_business_need, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterGridBusinessNeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterGridBusinessNeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated with no parent and never attached.
    return ViewDataBinding.<AdapterGridBusinessNeedBinding>inflateInternal(inflater, R.layout.adapter_grid_business_need, null, false, component);
  }

  public static AdapterGridBusinessNeedBinding bind(@NonNull View view) {
    // Works only on a view tagged "layout/adapter_grid_business_need_0"; the mapper throws for any
    // other tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterGridBusinessNeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from adapter_grid_business_need for this cast to hold.
    return (AdapterGridBusinessNeedBinding)ViewDataBinding.bind(component, view, R.layout.adapter_grid_business_need);
  }
}
