/*
 * Declares the detail screen's binding: the eight views found by id in activity_event_detail plus
 * a nullable EventDetailViewModel. The static inflate and bind methods go through the module's
 * mapper, which returns ActivityEventDetailBindingImpl for this layout. Subclasses must implement
 * setViewModel, which is where a rebind gets scheduled.
 */
package com.app.event.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.event.R;

/**
 * Typed handle to the views of R.layout.activity_event_detail and to its view model.
 */
public abstract class ActivityEventDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivImage;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvLocation;

  @NonNull
  public final android.widget.TextView tvAttendCount;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final android.widget.TextView tvAddCalendar;

  @NonNull
  public final android.widget.TextView btnAttend;

  /**
   * This field is null until setViewModel runs. While it is null, the implementation's click
   * listeners do nothing and its bindings push null text to the views.
   */
  @Nullable
  protected com.app.event.detail.EventDetailViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track. The implementation
   * passes 5, one for each LiveData it registers.
   */
  protected ActivityEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivImage, android.widget.TextView tvTitle, android.widget.TextView tvTime, android.widget.TextView tvLocation, android.widget.TextView tvAttendCount, android.widget.TextView tvDesc, android.widget.TextView tvAddCalendar, android.widget.TextView btnAttend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.tvTitle = tvTitle;
    this.tvTime = tvTime;
    this.tvLocation = tvLocation;
    this.tvAttendCount = tvAttendCount;
    this.tvDesc = tvDesc;
    this.tvAddCalendar = tvAddCalendar;
    this.btnAttend = btnAttend;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters. When it is true, the
   * inflated view is added to root.
   */
  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityEventDetailBinding>inflateInternal(inflater, R.layout.activity_event_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no layout parameters from a container.
    return ViewDataBinding.<ActivityEventDetailBinding>inflateInternal(inflater, R.layout.activity_event_detail, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEventDetailBinding bind(@NonNull View view) {
    // The cast holds because the mapper builds ActivityEventDetailBindingImpl for this layout id.
    // A view whose tag is not "layout/activity_event_detail_0" makes the mapper throw.
    return (ActivityEventDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_event_detail);
  }

  @Nullable
  public com.app.event.detail.EventDetailViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable com.app.event.detail.EventDetailViewModel viewModel);
}
