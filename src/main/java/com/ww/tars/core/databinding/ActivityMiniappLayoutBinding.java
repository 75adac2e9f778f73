/*
 * Gives code typed access to the five views of the mini-app layout without findViewById. The
 * constructor fills the fields once, from views the subclass has found. inflate creates the layout
 * and its binding together, and bind attaches a binding to a view that is already inflated.
 */
package com.ww.tars.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ww.tars.core.R;

/**
 * Typed handle to the views of R.layout.activity_miniapp_layout (a mini-app page with its navigation bar).
 */
public abstract class ActivityMiniappLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutRoot;

  @NonNull
  public final android.widget.RelativeLayout toolBar;

  @NonNull
  public final android.widget.ImageView miniappBarBack;

  @NonNull
  public final android.widget.TextView miniappBarTitle;

  @NonNull
  public final com.ww.tars.core.TWebView twebview;

  /**
   * The subclass passes 0 observed fields, and the views arrive already found and cast.
   */
  protected ActivityMiniappLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout layoutRoot, android.widget.RelativeLayout toolBar, android.widget.ImageView miniappBarBack, android.widget.TextView miniappBarTitle, com.ww.tars.core.TWebView twebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.toolBar = toolBar;
    this.miniappBarBack = miniappBarBack;
    this.miniappBarTitle = miniappBarTitle;
    this.twebview = twebview;
  }

  @NonNull
  public static ActivityMiniappLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<ActivityMiniappLayoutBinding>inflateInternal(inflater, R.layout.activity_miniapp_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMiniappLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityMiniappLayoutBinding>inflateInternal(inflater, R.layout.activity_miniapp_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMiniappLayoutBinding bind(@NonNull View view) {
    // The lookup goes through DataBinderMapperImpl, which throws unless the view's tag is
    // layout/activity_miniapp_layout_0. The cast holds because that mapper returns
    // ActivityMiniappLayoutBindingImpl.
    return (ActivityMiniappLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_miniapp_layout);
  }
}
