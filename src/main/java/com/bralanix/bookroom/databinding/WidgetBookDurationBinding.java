/*
 * Holds the root of R.layout.widget_book_duration and its single text view, which bind finds by
 * id. inflate always inflates without attaching, then adds the view to the parent only when
 * attachToParent is true and a parent exists.
 */
package com.bralanix.bookroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralanix.bookroom.R;

/**
 * View binding of the booking duration label.
 */
public final class WidgetBookDurationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final android.widget.TextView tvDurationMinute;

  private WidgetBookDurationBinding(@NonNull View rootView, @NonNull android.widget.TextView tvDurationMinute) {
    this.rootView = rootView;
    this.tvDurationMinute = tvDurationMinute;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBookDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without adding it; the
    // addView on the next line does the attaching.
    View root = inflater.inflate(R.layout.widget_book_duration, parent, false);
    if (attachToParent && parent != null) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static WidgetBookDurationBinding bind(@NonNull View rootView) {
    android.widget.TextView tvDurationMinute = rootView.findViewById(R.id.tv_duration_minute);
    // A layout without tv_duration_minute fails here with the layout's resource name, so the error
    // surfaces at bind time rather than on the first use of the field.
    if (tvDurationMinute == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.widget_book_duration));
    }
    return new WidgetBookDurationBinding(rootView, tvDurationMinute);
  }
}
