/*
 * Declares the views of the popup action dialog layout and gives static ways to get a binding for
 * it. inflate builds a new view tree from R.layout.dialog_layout_popup_action, and bind wraps a
 * tree that already exists. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads that take one. Those overloads hand the work to
 * ViewDataBinding. A concrete subclass supplies the six views to the protected constructor, and
 * each one is stored once in a final field.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.bralanix.widgets.R;

/**
 * Base binding for the dialog_layout_popup_action layout: title, close icon, custom content and the action list.
 */
public abstract class DialogLayoutPopupActionBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout rlDialogRoot;

  @NonNull
  public final LinearLayout llPopupContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout flPopupContent;

  @NonNull
  public final RecyclerView rvActions;

  /**
   * Receives views the subclass has already looked up by id. The local field count goes unchanged
   * to ViewDataBinding.
   */
  protected DialogLayoutPopupActionBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlDialogRoot, LinearLayout llPopupContainer, TextView tvTitle, ImageView ivClose, FrameLayout flPopupContent, RecyclerView rvActions) {
    super(_bindingComponent, _root, _localFieldCount);
    // The order of these parameters must match the order in which the subclass casts its mapped
    // slots. Otherwise a view lands in the wrong field.
    this.rlDialogRoot = rlDialogRoot;
    this.llPopupContainer = llPopupContainer;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.flPopupContent = flPopupContent;
    this.rvActions = rvActions;
  }

  @NonNull
  public static DialogLayoutPopupActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the new tree is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutPopupActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the binding the data binding library
    // creates for it, typed as this class.
    return ViewDataBinding.<DialogLayoutPopupActionBinding>inflateInternal(inflater, R.layout.dialog_layout_popup_action, root, attachToRoot, component);
  }

  @NonNull
  public static DialogLayoutPopupActionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached and the caller must add it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLayoutPopupActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false means the root view gets no layout parameters from a
    // parent.
    return ViewDataBinding.<DialogLayoutPopupActionBinding>inflateInternal(inflater, R.layout.dialog_layout_popup_action, null, false, component);
  }

  public static DialogLayoutPopupActionBinding bind(@NonNull View view) {
    // Wraps a tree that is already inflated, using the default component, instead of building a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLayoutPopupActionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from dialog_layout_popup_action for this cast to hold.
    return (DialogLayoutPopupActionBinding)ViewDataBinding.bind(component, view, R.layout.dialog_layout_popup_action);
  }
}
