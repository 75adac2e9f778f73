/*
 * Holds typed references to the week_datepicker layout's scroller, its content row and its
 * calendar icon, under a LinearLayout root. Each inflate overload inflates without attaching and
 * hands the root to bind. bind finds the three views by id, throws if any is absent, and wraps
 * them together with the root.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bralanix.widgets.R;

/**
 * View binding for the week_datepicker layout: the scrolling row of dates and the calendar icon.
 */
public final class WeekDatepickerBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView weekDatepickerScroller;

  @NonNull
  public final LinearLayout weekDatepickerContent;

  @NonNull
  public final ImageView weekDatepickerCalendarIcon;

  private WeekDatepickerBinding(@NonNull LinearLayout rootView, @NonNull HorizontalScrollView weekDatepickerScroller, @NonNull LinearLayout weekDatepickerContent, @NonNull ImageView weekDatepickerCalendarIcon) {
    this.rootView = rootView;
    this.weekDatepickerScroller = weekDatepickerScroller;
    this.weekDatepickerContent = weekDatepickerContent;
    this.weekDatepickerCalendarIcon = weekDatepickerCalendarIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeekDatepickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned view the layout's own root rather than
    // parent; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.week_datepicker, parent, false);
    // Attaching is done by hand afterwards, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeekDatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeekDatepickerBinding bind(@NonNull View rootView) {
    HorizontalScrollView weekDatepickerScroller = rootView.findViewById(R.id.week_datepicker_scroller);
    LinearLayout weekDatepickerContent = rootView.findViewById(R.id.week_datepicker_content);
    ImageView weekDatepickerCalendarIcon = rootView.findViewById(R.id.week_datepicker_calendar_icon);
    if (weekDatepickerScroller == null || weekDatepickerContent == null || weekDatepickerCalendarIcon == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.week_datepicker));
    }
    // The cast holds only when rootView is the layout's LinearLayout root, which is what the
    // inflate paths pass.
    return new WeekDatepickerBinding((LinearLayout) rootView, weekDatepickerScroller, weekDatepickerContent, weekDatepickerCalendarIcon);
  }
}
