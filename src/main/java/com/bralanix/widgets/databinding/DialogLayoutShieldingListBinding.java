/*
 * Declares the views of the shielding list dialog layout and gives static ways to obtain a binding
 * for it. inflate creates a new tree from R.layout.dialog_layout_shielding_list, and bind wraps a
 * tree that already exists. The shorter overloads pass DataBindingUtil's default component to the
 * deprecated overloads, which call ViewDataBinding. The three views come from the subclass through
 * the protected constructor and stay fixed in final fields.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.widgets.R;
import com.bralanix.widgets.recyclerview.PageRecyclerView;

/**
 * Base binding for the dialog_layout_shielding_list layout: the choice list and its cancel button.
 */
public abstract class DialogLayoutShieldingListBinding extends ViewDataBinding {

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RelativeLayout reLayout;

  /**
   * Typed as the project's PageRecyclerView, so the view found at this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final PageRecyclerView recyclerView;

  /**
   * The view arguments arrive in the order the subclass casts its mapped slots, and must stay in
   * that order.
   */
  protected DialogLayoutShieldingListBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancelButton, RelativeLayout reLayout, PageRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.reLayout = reLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DialogLayoutShieldingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only lends layout parameters and the tree is returned
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutShieldingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the library-created binding cast to this
    // class.
    return ViewDataBinding.<DialogLayoutShieldingListBinding>inflateInternal(inflater, R.layout.dialog_layout_shielding_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLayoutShieldingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the new tree is detached, and the caller adds it to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutShieldingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogLayoutShieldingListBinding>inflateInternal(inflater, R.layout.dialog_layout_shielding_list, null, false, component);
  }

  public static DialogLayoutShieldingListBinding bind(@NonNull View view) {
    // Wraps an already inflated tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutShieldingListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from dialog_layout_shielding_list for this cast to hold.
    return (DialogLayoutShieldingListBinding)ViewDataBinding.bind(component, view, R.layout.dialog_layout_shielding_list);
  }
}
