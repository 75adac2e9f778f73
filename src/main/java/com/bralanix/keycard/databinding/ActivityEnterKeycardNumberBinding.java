/*
 * Holds typed references to the views of the keycard-number entry screen plus its
 * InputCardNumberViewModel variable. The static inflate and bind calls go through the default
 * DataBindingComponent, whose mapper checks the root tag and builds the concrete subclass. That
 * subclass receives the views in its constructor and implements setModel; mModel stays null until
 * a model is set.
 */
package com.bralanix.keycard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.keycard.R;

/**
 * Typed handle to the views of R.layout.activity_enter_keycard_number and to its variable. The subclass does the binding.
 */
public abstract class ActivityEnterKeycardNumberBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final android.view.View layoutView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.EditText etLeftNumber;

  @NonNull
  public final android.widget.EditText etRightNumber;

  @NonNull
  public final android.widget.TextView tvNext;

  /**
   * Null until setModel is called; getModel returns it as it is.
   */
  @Nullable
  protected com.bralanix.keycard.inputnumber.InputCardNumberViewModel mModel;

  /**
   * The six views fill final fields, so they are fixed for the binding's life; the subclass
   * supplies them from its id table.
   */
  protected ActivityEnterKeycardNumberBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolBar, android.view.View layoutView, android.widget.TextView tvTitle, android.widget.EditText etLeftNumber, android.widget.EditText etRightNumber, android.widget.TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolBar = toolBar;
    this.layoutView = layoutView;
    this.tvTitle = tvTitle;
    this.etLeftNumber = etLeftNumber;
    this.etRightNumber = etRightNumber;
    this.tvNext = tvNext;
  }

  @NonNull
  public static ActivityEnterKeycardNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityEnterKeycardNumberBinding>inflateInternal(inflater, R.layout.activity_enter_keycard_number, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEnterKeycardNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and its XML layout parameters are not
    // applied.
    return ViewDataBinding.<ActivityEnterKeycardNumberBinding>inflateInternal(inflater, R.layout.activity_enter_keycard_number, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEnterKeycardNumberBinding bind(@NonNull View view) {
    // The view must come from this layout and carry its data binding tag, or the mapper's tag
    // check throws.
    return (ActivityEnterKeycardNumberBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_enter_keycard_number);
  }

  @Nullable
  public com.bralanix.keycard.inputnumber.InputCardNumberViewModel getModel() {
    return mModel;
  }

  /**
   * Implemented by the subclass; this class only declares the mModel slot it fills.
   */
  public abstract void setModel(@Nullable com.bralanix.keycard.inputnumber.InputCardNumberViewModel model);

}
