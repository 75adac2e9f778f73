/*
 * Typed references to the keyword field, the search button and the member list of the attendee
 * search layout, plus the search view model variable. Instances are created through inflate or
 * bind. Both pass the layout id to ViewDataBinding, which picks the concrete subclass. That
 * subclass maps the views and implements setViewModel.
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
 * Typed handle to the views of R.layout.activity_attendee_search and to its variables. The subclass does the binding.
 */
public abstract class ActivityAttendeeSearchBinding extends ViewDataBinding {
  /**
   * Read by the subclass's search click handler, which copies its text into the view model's
   * keyword.
   */
  @NonNull
  public final android.widget.EditText etKeyword;

  @NonNull
  public final android.widget.TextView tvSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMembers;

  /**
   * Null until setViewModel runs. The subclass's click handler does nothing while it is null.
   */
  @Nullable
  protected com.bralanix.bookroom.attendee.AttendeeSearchViewModel mViewModel;

  protected ActivityAttendeeSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etKeyword, android.widget.TextView tvSearch, androidx.recyclerview.widget.RecyclerView rvMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etKeyword = etKeyword;
    this.tvSearch = tvSearch;
    this.rvMembers = rvMembers;
  }

  @NonNull
  public static ActivityAttendeeSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root. With false, root only supplies
    // the layout params.
    return ViewDataBinding.<ActivityAttendeeSearchBinding>inflateInternal(inflater, R.layout.activity_attendee_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAttendeeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityAttendeeSearchBinding>inflateInternal(inflater, R.layout.activity_attendee_search, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAttendeeSearchBinding bind(@NonNull View view) {
    // Expects a view inflated from activity_attendee_search, because the cast assumes the binding
    // found is of this type.
    return (ActivityAttendeeSearchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_attendee_search);
  }

  @Nullable
  public com.bralanix.bookroom.attendee.AttendeeSearchViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.bralanix.bookroom.attendee.AttendeeSearchViewModel viewModel);

}
