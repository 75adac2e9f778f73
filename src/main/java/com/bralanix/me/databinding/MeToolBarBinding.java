/*
 * Abstract binding for the me_tool_bar layout. It exposes the title text view and declares no
 * variables, so callers only inflate or bind it and then read tvTitle. The inflate overloads and
 * bind delegate to ViewDataBinding with the default component, which yields the concrete subclass
 * for this layout.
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
 * Typed handle to the views of R.layout.me_tool_bar and to its variables. The subclass does the binding.
 */
public abstract class MeToolBarBinding extends ViewDataBinding {
  /**
   * The only view with an id in this layout; the binding itself never writes to it.
   */
  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * The subclass passes 0 local fields, since it observes nothing.
   */
  protected MeToolBarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static MeToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<MeToolBarBinding>inflateInternal(inflater, R.layout.me_tool_bar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MeToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<MeToolBarBinding>inflateInternal(inflater, R.layout.me_tool_bar, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MeToolBarBinding bind(@NonNull View view) {
    // The view must be the root of a me_tool_bar layout.
    return (MeToolBarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.me_tool_bar);
  }

}
