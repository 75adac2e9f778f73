/*
 * Holds the one view of the activity_main layout that code reaches, the loading animation, which
 * the subclass hands in once it has found it in the inflated tree.
 */
package com.app.wwc.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Base binding for the activity_main layout: the splash's loading animation.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

  @NonNull
  public final LottieAnimationView animationView;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
  }
}
