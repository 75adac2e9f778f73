/*
 * Finds the toolbar, the paged list and the empty-hint text in a fragment_message_main view and
 * keeps them in final fields. inflate builds that view first, bind wraps an existing one, and
 * getRoot returns its ConstraintLayout root.
 */
package com.app.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.app.message.R;
import com.bralanix.appkit.widget.MyToolBar;
import com.bralanix.widgets.recyclerview.PageableRecyclerView;

/**
 * View binding for the fragment_message_main layout: the toolbar, the notification list and its
 * empty hint.
 */
public final class FragmentMessageMainBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyToolBar toolBar;

  @NonNull
  public final PageableRecyclerView recyclerView;

  @NonNull
  public final TextView tvEmptyHint;

  private FragmentMessageMainBinding(@NonNull ConstraintLayout rootView, @NonNull MyToolBar toolBar,
      @NonNull PageableRecyclerView recyclerView, @NonNull TextView tvEmptyHint) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.recyclerView = recyclerView;
    this.tvEmptyHint = tvEmptyHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind receives the layout's own root even when a parent is
    // given; the parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_message_main, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageMainBinding bind(@NonNull View rootView) {
    MyToolBar toolBar = rootView.findViewById(R.id.tool_bar);
    PageableRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    TextView tvEmptyHint = rootView.findViewById(R.id.tv_empty_hint);
    // Any one missing id fails the whole bind, with the layout's resource name in the message.
    if (toolBar == null || recyclerView == null || tvEmptyHint == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.fragment_message_main));
    }
    // The root itself must be a ConstraintLayout, or this cast throws.
    return new FragmentMessageMainBinding((ConstraintLayout) rootView, toolBar, recyclerView, tvEmptyHint);
  }
}
