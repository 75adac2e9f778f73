/*
 * Declares the typed binding for the activity_lottie layout, whose one bound view is a Lottie
 * animation view. The static factories inflate or attach the layout through the data binding
 * runtime, which builds the concrete subclass, and the constructor keeps the view it found in a
 * final field.
 */
package com.app.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.login.R;

/**
 * Typed handle to the views of R.layout.activity_lottie. The subclass does the binding.
 */
public abstract class ActivityLottieBinding extends ViewDataBinding {
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView animationView;

  /**
   * The views arrive already found and cast by the subclass, and _localFieldCount is how many
   * observable slots that subclass may register.
   */
  protected ActivityLottieBinding(Object _bindingComponent, View _root, int _localFieldCount, com.airbnb.lottie.LottieAnimationView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
  }

  @NonNull
  public static ActivityLottieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is left
    // unattached, as with LayoutInflater.
    return ViewDataBinding.<ActivityLottieBinding>inflateInternal(inflater, R.layout.activity_lottie, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLottieBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityLottieBinding>inflateInternal(inflater, R.layout.activity_lottie, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLottieBinding bind(@NonNull View view) {
    // The view must come from activity_lottie, because the layout id tells the runtime which
    // binding to build for it.
    return (ActivityLottieBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_lottie);
  }

}
