/*
 * Declares the views of the business tag layout, a list of tags and a confirm text. It also gives
 * static ways to get a binding: inflate creates a new tree from R.layout.layout_business_tag, and
 * bind wraps an existing one. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated ones that take it, and those call ViewDataBinding. The subclass
 * passes both views into the protected constructor, which keeps them in final fields.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.bralanix.widgets.R;

/**
 * Base binding for the layout_business_tag layout: the tag row and its confirm button.
 */
public abstract class LayoutBusinessTagBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvBusinessConfirm;

  /**
   * The view arguments follow the subclass's slot order, with the list in slot 1 and the confirm
   * text in slot 2.
   */
  protected LayoutBusinessTagBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, TextView tvBusinessConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvBusinessConfirm = tvBusinessConfirm;
  }

  @NonNull
  public static LayoutBusinessTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters and the tree stays detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBusinessTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the library-created binding cast to this
    // class.
    return ViewDataBinding.<LayoutBusinessTagBinding>inflateInternal(inflater, R.layout.layout_business_tag, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBusinessTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the caller must add the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBusinessTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and a false attachToRoot give a detached tree with no parent layout
    // parameters.
    return ViewDataBinding.<LayoutBusinessTagBinding>inflateInternal(inflater, R.layout.layout_business_tag, null, false, component);
  }

  public static LayoutBusinessTagBinding bind(@NonNull View view) {
    // Wraps an already inflated tree, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBusinessTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from layout_business_tag for this cast to hold.
    return (LayoutBusinessTagBinding)ViewDataBinding.bind(component, view, R.layout.layout_business_tag);
  }
}
