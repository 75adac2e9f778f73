/*
 * Gives the survey banner's typed fields: the message text, the go area with its button text, and
 * the close area. The banner can be built on its own through inflate or bind, or inside the tab
 * screen, whose binding calls bind on the included view. Each route goes through the mapper with
 * R.layout.layout_system_message, which throws unless the root carries that layout's tag.
 */
package com.app.wwc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.gcapp.R;

/**
 * Typed handle to the views of R.layout.layout_system_message. The subclass does the binding.
 */
public abstract class LayoutSystemMessageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView snackbarTvMessage;

  @NonNull
  public final android.widget.LinearLayout snackbarLayoutGo;

  @NonNull
  public final android.widget.TextView snackbarBtnGo;

  @NonNull
  public final android.widget.FrameLayout snackbarLayoutClose;

  /**
   * Stores the four views found by the subclass; each is marked non-null.
   */
  protected LayoutSystemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView snackbarTvMessage, android.widget.LinearLayout snackbarLayoutGo, android.widget.TextView snackbarBtnGo, android.widget.FrameLayout snackbarLayoutClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.snackbarTvMessage = snackbarTvMessage;
    this.snackbarLayoutGo = snackbarLayoutGo;
    this.snackbarBtnGo = snackbarBtnGo;
    this.snackbarLayoutClose = snackbarLayoutClose;
  }

  @NonNull
  public static LayoutSystemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LayoutSystemMessageBinding>inflateInternal(inflater, R.layout.layout_system_message, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutSystemMessageBinding>inflateInternal(inflater, R.layout.layout_system_message, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * ActivityTabBindingImpl calls this on the included root. A view inflated from another layout
   * fails the tag check.
   */
  @NonNull
  public static LayoutSystemMessageBinding bind(@NonNull View view) {
    return (LayoutSystemMessageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_system_message);
  }

}
