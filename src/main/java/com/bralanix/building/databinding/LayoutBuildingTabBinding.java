/*
 * Wraps a building detail tab's title view as a view binding: inflate creates the layout, and bind
 * finds the title by id R.id.s inside a FrameLayout root.
 */
package com.bralanix.building.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bralanix.building.R;

/**
 * View binding for the layout_building_tab layout: a building detail tab's title.
 */
public final class LayoutBuildingTabBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBuildTabTitle;

  private LayoutBuildingTabBinding(@NonNull FrameLayout rootView, @NonNull TextView tvBuildTabTitle) {
    this.rootView = rootView;
    this.tvBuildTabTitle = tvBuildTabTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBuildingTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBuildingTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so the returned root is the tab
    // layout and not the parent; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_building_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBuildingTabBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the view's root is not a FrameLayout.
    return new LayoutBuildingTabBinding((FrameLayout) rootView, (TextView) rootView.findViewById(R.id.s));
  }
}
