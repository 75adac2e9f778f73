/*
 * Holds the one label view of the time_cubic merge layout without data binding. inflate adds the
 * layout's children into the given parent and binds that parent, which becomes the binding's root.
 * bind finds the label by id under the root, throws a NullPointerException naming the layout when
 * it is absent, and otherwise casts the root to ViewGroup and wraps both.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bralanix.widgets.R;

/**
 * View binding for the time_cubic layout: one time block label.
 */
public final class TimeCubicBinding implements ViewBinding {

  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView timeBlockDesc;

  private TimeCubicBinding(@NonNull ViewGroup rootView, @NonNull TextView timeBlockDesc) {
    this.rootView = rootView;
    this.timeBlockDesc = timeBlockDesc;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static TimeCubicBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.time_cubic, parent);
    // The parent already holds the merged label, so binding it finds that view.
    return bind(parent);
  }

  @NonNull
  public static TimeCubicBinding bind(@NonNull View rootView) {
    TextView timeBlockDesc = rootView.findViewById(R.id.time_block_desc);
    if (timeBlockDesc == null) {
      // getResourceName puts the layout's resource name into the message.
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.time_cubic));
    }
    // The cast requires rootView to be a ViewGroup; any other view throws ClassCastException here.
    return new TimeCubicBinding((ViewGroup) rootView, timeBlockDesc);
  }
}
