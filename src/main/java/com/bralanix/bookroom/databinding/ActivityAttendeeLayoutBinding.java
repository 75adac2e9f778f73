/*
 * Holds typed references to the three views of the attendee list layout and to its attendee view
 * model variable. Instances come from the static inflate and bind methods, which hand the layout
 * id to ViewDataBinding so that the concrete subclass is built and its views are mapped. The
 * protected constructor only stores the views it is passed, and setViewModel is left abstract so
 * the subclass decides what a new view model triggers.
 */
package com.bralanix.bookroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.bookroom.R;

/**
 * Typed handle to the views of R.layout.activity_attendee_layout and to its variables. The subclass does the binding.
 */
public abstract class ActivityAttendeeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView attendeeSearch;

  @NonNull
  public final android.widget.TextView attendeeTvOpacity;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView attendeeRecyclerview;

  /**
   * Stays null until setViewModel is called, and getViewModel returns it as is, so callers must
   * handle null.
   */
  @Nullable
  protected com.bralanix.bookroom.attendee.AttendeeViewModel mViewModel;

  protected ActivityAttendeeLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView attendeeSearch, android.widget.TextView attendeeTvOpacity, androidx.recyclerview.widget.RecyclerView attendeeRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attendeeSearch = attendeeSearch;
    this.attendeeTvOpacity = attendeeTvOpacity;
    this.attendeeRecyclerview = attendeeRecyclerview;
  }

  @NonNull
  public static ActivityAttendeeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component from DataBindingUtil, so any bind adapters registered
    // there apply to this layout.
    return ViewDataBinding.<ActivityAttendeeLayoutBinding>inflateInternal(inflater, R.layout.activity_attendee_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAttendeeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToRoot false, so the caller must
    // add the root view itself.
    return ViewDataBinding.<ActivityAttendeeLayoutBinding>inflateInternal(inflater, R.layout.activity_attendee_layout, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAttendeeLayoutBinding bind(@NonNull View view) {
    // The view must already be inflated from activity_attendee_layout, because the cast assumes
    // the binding found for it is of this type.
    return (ActivityAttendeeLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_attendee_layout);
  }

  @Nullable
  public com.bralanix.bookroom.attendee.AttendeeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookroom.attendee.AttendeeViewModel viewModel);

}
