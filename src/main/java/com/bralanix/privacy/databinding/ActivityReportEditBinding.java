/*
 * Holds the three views of the report edit layout, which the concrete subclass finds by id,
 * together with a view model slot that starts null. The constructor only stores the views it is
 * handed, so the subclass decides which found view goes to which field. inflate and bind delegate
 * to ViewDataBinding with the default component, and getViewmodel returns whatever setViewmodel
 * last stored.
 */
package com.bralanix.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.privacy.R;

/**
 * Typed handle to the views of R.layout.activity_report_edit (a report's reason, then the thanks) and to its view model.
 */
public abstract class ActivityReportEditBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llReportEditContainer;

  @NonNull
  public final android.widget.EditText etReportReason;

  @NonNull
  public final android.widget.LinearLayout llReportSuccessIllustration;

  @Nullable
  protected com.bralanix.privacy.report.edit.ReportEditViewModel mViewmodel;

  /**
   * Each view must already be cast to its field's type; the fields are final, so these are their
   * only assignments.
   */
  protected ActivityReportEditBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llReportEditContainer, android.widget.EditText etReportReason, android.widget.LinearLayout llReportSuccessIllustration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llReportEditContainer = llReportEditContainer;
    this.etReportReason = etReportReason;
    this.llReportSuccessIllustration = llReportSuccessIllustration;
  }

  @NonNull
  public static ActivityReportEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityReportEditBinding>inflateInternal(inflater, R.layout.activity_report_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReportEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so the caller must add it to a view
    // tree.
    return ViewDataBinding.<ActivityReportEditBinding>inflateInternal(inflater, R.layout.activity_report_edit, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReportEditBinding bind(@NonNull View view) {
    // The view must be the root of an activity_report_edit layout, and a binding already tagged on
    // that view is returned instead of a new one.
    return (ActivityReportEditBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_report_edit);
  }

  @Nullable
  public com.bralanix.privacy.report.edit.ReportEditViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setViewmodel(@Nullable com.bralanix.privacy.report.edit.ReportEditViewModel viewmodel);

}
