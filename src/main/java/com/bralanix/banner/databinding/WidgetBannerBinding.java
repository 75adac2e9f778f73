/*
 * Holds the two views of the widget_banner layout: inflate builds the view tree and hands it to
 * bind, which finds the pager layout and the bar indicator by id and refuses a tree lacking
 * either. The private constructor sets each final field once, so a binding keeps pointing at one
 * tree.
 */
package com.bralanix.banner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bralanix.banner.R;
import com.bralanix.widgets.infiniteindicator.InfiniteIndicatorLayout;
import com.bralanix.widgets.pageindicaor.bar.BarViewPagerIndicator;

/**
 * View binding for the widget_banner layout: the slide pager and its page indicator.
 */
public final class WidgetBannerBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final InfiniteIndicatorLayout ilBanner;

  @NonNull
  public final BarViewPagerIndicator vpiBanner;

  private WidgetBannerBinding(@NonNull View rootView, @NonNull InfiniteIndicatorLayout ilBanner, @NonNull BarViewPagerIndicator vpiBanner) {
    this.rootView = rootView;
    this.ilBanner = ilBanner;
    this.vpiBanner = vpiBanner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterward, so with attachToParent true
    // the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.widget_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBannerBinding bind(@NonNull View rootView) {
    InfiniteIndicatorLayout ilBanner = rootView.findViewById(R.id.il_banner);
    BarViewPagerIndicator vpiBanner = rootView.findViewById(R.id.vpi_banner);
    // A view without both ids gets a NullPointerException naming the layout resource, so no
    // binding holds a null view.
    if (ilBanner == null || vpiBanner == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.widget_banner));
    }
    return new WidgetBannerBinding(rootView, ilBanner, vpiBanner);
  }
}
