/*
 * Binds the tab-position screen's views. inflate creates widget_tab_position, and bind looks up
 * the app bar, toolbar, tab layout and recycler view by id and keeps the root as given. Callers
 * get the four views as non-null final fields and the root through getRoot.
 */
package com.bralanix.building.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralanix.appkit.widget.MyToolBar;
import com.bralanix.building.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for the widget_tab_position layout: the collapsing app bar with its toolbar and
 * tabs, and the list the tabs scroll.
 */
public final class WidgetTabPositionBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MyToolBar toolBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LRecyclerView recyclerView;

  private WidgetTabPositionBinding(@NonNull View rootView, @NonNull AppBarLayout appBar, @NonNull MyToolBar toolBar,
      @NonNull TabLayout tabLayout, @NonNull LRecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolBar = toolBar;
    this.tabLayout = tabLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTabPositionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters; the view is added afterwards when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_tab_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTabPositionBinding bind(@NonNull View rootView) {
    AppBarLayout appBar = rootView.findViewById(R.id.app_bar);
    MyToolBar toolBar = rootView.findViewById(R.id.tool_bar);
    TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
    LRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    // All four views are required: if any id is absent, bind throws NullPointerException instead
    // of returning a binding with a null field.
    if (appBar == null || toolBar == null || tabLayout == null || recyclerView == null) {
      // getResourceName gives the layout resource's full name, used only for the message.
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.widget_tab_position));
    }
    return new WidgetTabPositionBinding(rootView, appBar, toolBar, tabLayout, recyclerView);
  }
}
