/*
 * Holds typed references to the front face layout's views and the model variable. These are a
 * SurfaceView preview, the top and bottom views, the toolbar, the face image, the text block with
 * its title and description, and the shutter image. The static inflate and bind methods resolve
 * the concrete binding through ViewDataBinding with the default component. The subclass fills
 * every field once, through the protected constructor.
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
 * Typed handle to the views of R.layout.activity_take_front_face and to its variable. The subclass does the binding.
 */
public abstract class ActivityTakeFrontFaceBinding extends ViewDataBinding {
  /**
   * A SurfaceView, whose drawing surface is not ready when the binding is created; code that draws
   * into it has to wait for the SurfaceHolder callbacks.
   */
  @NonNull
  public final android.view.SurfaceView preview;

  /**
   * Typed only as View, like bottomView, so callers must cast it before using anything beyond View
   * methods.
   */
  @NonNull
  public final android.view.View topView;

  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolBar;

  @NonNull
  public final android.widget.ImageView face;

  /**
   * The LinearLayout named desc is a separate view from the TextView tvDesc.
   */
  @NonNull
  public final android.widget.LinearLayout desc;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.view.View bottomView;

  @NonNull
  public final android.widget.ImageView ivTakeFace;

  /**
   * Null until the subclass's setModel stores a model.
   */
  @Nullable
  protected com.bralanix.keycard.frontface.TakeFrontFaceViewModel mModel;

  /**
   * Nine views in field order. The pairs that share a type (topView and bottomView, face and
   * ivTakeFace, tvTitle and tvDesc) would swap without error if passed out of order.
   */
  protected ActivityTakeFrontFaceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.SurfaceView preview, android.view.View topView, com.bralanix.appkit.widget.MyToolBar toolBar, android.widget.ImageView face, android.widget.LinearLayout desc, android.widget.TextView tvTitle, android.widget.TextView tvDesc, android.view.View bottomView, android.widget.ImageView ivTakeFace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.preview = preview;
    this.topView = topView;
    this.toolBar = toolBar;
    this.face = face;
    this.desc = desc;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.bottomView = bottomView;
    this.ivTakeFace = ivTakeFace;
  }

  @NonNull
  public static ActivityTakeFrontFaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only lends layout params.
    return ViewDataBinding.<ActivityTakeFrontFaceBinding>inflateInternal(inflater, R.layout.activity_take_front_face, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTakeFrontFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one.
    return ViewDataBinding.<ActivityTakeFrontFaceBinding>inflateInternal(inflater, R.layout.activity_take_front_face, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTakeFrontFaceBinding bind(@NonNull View view) {
    // The view must be the root of an inflated activity_take_front_face layout; its layout tag is
    // checked against this id.
    return (ActivityTakeFrontFaceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_take_front_face);
  }

  @Nullable
  public com.bralanix.keycard.frontface.TakeFrontFaceViewModel getModel() {
    return mModel;
  }

  /**
   * The implementation stores the model and schedules a rebind.
   */
  public abstract void setModel(@Nullable com.bralanix.keycard.frontface.TakeFrontFaceViewModel model);

}
