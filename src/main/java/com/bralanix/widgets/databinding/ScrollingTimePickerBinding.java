/*
 * Holds the two views of the scrolling time picker layout without data binding. inflate adds the
 * merge layout's children straight into the given parent and then binds that parent. bind looks
 * both views up by id anywhere under the given root. A binding is built only when both views are
 * found; otherwise bind throws a NullPointerException naming the layout. The root the binding
 * keeps is the parent itself, not a view created by the layout.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bralanix.widgets.R;

/**
 * View binding for the scrolling_time_picker layout: the time under the indicator and the row of time blocks.
 */
public final class ScrollingTimePickerBinding implements ViewBinding {

  /**
   * The parent view group passed in, since a merge layout has no root view of its own.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView timePickerIndicatedValue;

  @NonNull
  public final LinearLayout timePickerContent;

  private ScrollingTimePickerBinding(@NonNull ViewGroup rootView, @NonNull TextView timePickerIndicatedValue, @NonNull LinearLayout timePickerContent) {
    this.rootView = rootView;
    this.timePickerIndicatedValue = timePickerIndicatedValue;
    this.timePickerContent = timePickerContent;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views are added to parent, which becomes the root. */
  @NonNull
  public static ScrollingTimePickerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.scrolling_time_picker, parent);
    // Binding the parent works because the merged views now sit inside it.
    return bind(parent);
  }

  @NonNull
  public static ScrollingTimePickerBinding bind(@NonNull View rootView) {
    // findViewById searches the whole subtree under rootView, not only its direct children.
    TextView timePickerIndicatedValue = rootView.findViewById(R.id.time_picker_indicated_value);
    LinearLayout timePickerContent = rootView.findViewById(R.id.time_picker_content);
    if (timePickerIndicatedValue == null || timePickerContent == null) {
      // getResourceName turns the layout id into its resource name for the message. Both views are
      // required, so one missing view is enough to fail.
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.scrolling_time_picker));
    }
    // The cast requires rootView to be a ViewGroup; any other view fails here with
    // ClassCastException.
    return new ScrollingTimePickerBinding((ViewGroup) rootView, timePickerIndicatedValue, timePickerContent);
  }
}
