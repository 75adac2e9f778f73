/*
 * Exposes the pager and the dot row of the photo viewer layout as final fields. The static inflate
 * and bind factories all use the default binding component.
 */
package com.app.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.feed.R;

/**
 * Typed handle to the views of R.layout.activity_photo_viewpager and to its variables. The subclass does the binding.
 */
public abstract class ActivityPhotoViewpagerBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.viewpager.HackyViewPager viewPager;

  @NonNull
  public final android.widget.LinearLayout llPoint;

  /**
   * Takes views already found in the inflated tree; the local field count tells the base class how
   * many observables a subclass may register.
   */
  protected ActivityPhotoViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.viewpager.HackyViewPager viewPager, android.widget.LinearLayout llPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.llPoint = llPoint;
  }

  @NonNull
  public static ActivityPhotoViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new view is added to root; the binding is returned either way.
    return ViewDataBinding.<ActivityPhotoViewpagerBinding>inflateInternal(inflater, R.layout.activity_photo_viewpager, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPhotoViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container.
    return ViewDataBinding.<ActivityPhotoViewpagerBinding>inflateInternal(inflater, R.layout.activity_photo_viewpager, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPhotoViewpagerBinding bind(@NonNull View view) {
    // Returns the binding tied to a view already inflated from this layout.
    return (ActivityPhotoViewpagerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_photo_viewpager);
  }

}
