/*
 * Declares the two views of the tab layout: the project's MagicIndicator and a ViewPager beneath
 * it. It also gives static ways to obtain a binding: inflate builds a new tree from
 * R.layout.magic_layout_wework_tab, and bind wraps an existing one. The short overloads pass
 * DataBindingUtil's default component to the deprecated overloads, which hand off to
 * ViewDataBinding. The subclass supplies both views to the protected constructor, and they are
 * kept in final fields.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.bralanix.widgets.R;
import com.bralanix.widgets.magicindicator.MagicIndicator;

/**
 * Base binding for the magic_layout_wework_tab layout: a tab indicator over its pager.
 */
public abstract class MagicLayoutWeworkTabBinding extends ViewDataBinding {

  /**
   * Typed as the project's MagicIndicator, so the view at this id must be that class or a subclass
   * of it.
   */
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The view arguments arrive in the order the subclass casts its slots, with the indicator first
   * and the pager second.
   */
  protected MagicLayoutWeworkTabBinding(Object _bindingComponent, View _root, int _localFieldCount, MagicIndicator magicIndicator, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static MagicLayoutWeworkTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicLayoutWeworkTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the library-created binding cast to this
    // class.
    return ViewDataBinding.<MagicLayoutWeworkTabBinding>inflateInternal(inflater, R.layout.magic_layout_wework_tab, root, attachToRoot, component);
  }

  @NonNull
  public static MagicLayoutWeworkTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MagicLayoutWeworkTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the root gets no layout parameters from a container.
    return ViewDataBinding.<MagicLayoutWeworkTabBinding>inflateInternal(inflater, R.layout.magic_layout_wework_tab, null, false, component);
  }

  public static MagicLayoutWeworkTabBinding bind(@NonNull View view) {
    // Wraps an already inflated tree with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MagicLayoutWeworkTabBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from magic_layout_wework_tab for this cast to hold.
    return (MagicLayoutWeworkTabBinding)ViewDataBinding.bind(component, view, R.layout.magic_layout_wework_tab);
  }
}
