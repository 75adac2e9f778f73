/*
 * Fills the detail screen from EventDetailViewModel. The constructor finds the views, wires three
 * click listeners and schedules a first bind. executeBindings reads five LiveData values,
 * registers each in a slot from 0 to 4 so that a later change reaches onFieldChange, and pushes
 * the values into the texts, the description's visibility and the attend button's label. Pending
 * work is tracked in mDirtyFlags under this object's lock; setViewModel, field changes and
 * invalidateAll only set bits and request a rebind.
 */
package com.app.event.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.event.BR;
import com.app.event.R;

/**
 * Binds the event detail screen to EventDetailViewModel: the event, its time, attendees and description; image, calendar and attend taps.
 */
public class ActivityEventDetailBindingImpl extends ActivityEventDetailBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The numbers are indexes into the array that mapBindings fills. Index 0 is kept for the root,
    // so the eight ids take 1 to 8.
    sViewsWithIds.put(R.id.iv_image, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_time, 3);
    sViewsWithIds.put(R.id.tv_location, 4);
    sViewsWithIds.put(R.id.tv_attend_count, 5);
    sViewsWithIds.put(R.id.tv_desc, 6);
    sViewsWithIds.put(R.id.tv_add_calendar, 7);
    sViewsWithIds.put(R.id.btn_attend, 8);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityEventDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the size of that array: the root plus the eight views with ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private ActivityEventDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 5, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8]);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view, so the binding can be looked up from that view later.
    setRootTag(root);
    // listeners read the variables when they fire
    this.ivImage.setOnClickListener(v -> {
      // The field is read at the moment of the tap, so a view model set after construction still
      // receives it, and a null one drops it.
      com.app.event.detail.EventDetailViewModel vm = mViewModel;
      if (vm != null) vm.onImageClick();
    });
    this.tvAddCalendar.setOnClickListener(v -> {
      com.app.event.detail.EventDetailViewModel vm = mViewModel;
      if (vm != null) vm.onCloseClick();
    });
    this.btnAttend.setOnClickListener(v -> {
      com.app.event.detail.EventDetailViewModel vm = mViewModel;
      if (vm != null) vm.onAttendClick();
    });
    // Marks everything dirty and requests the first pass, so the views fill as soon as a view
    // model exists.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment drops any earlier bits. Nothing is lost, because executeBindings reads
      // every value no matter which bit is set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The starting value of -1 keeps this true from construction until the first
      // executeBindings.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.viewModel is accepted. Returning false for any other id tells the caller that this
    // layout has no such variable.
    if (BR.viewModel == variableId) {
      setViewModel((com.app.event.detail.EventDetailViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.app.event.detail.EventDetailViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding hear about the new view model before the requested rebind runs.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true for every slot means a change to any of the five LiveData leads to a full
    // rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before any values are read. A change that arrives mid-pass therefore
      // sets them again and schedules another pass instead of being lost.
      mDirtyFlags = 0;
    }
    com.app.event.detail.EventDetailViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<com.bralanix.appkit.model.Event> ld0 = vm != null ? vm.getEvent() : null;
    // updateLiveDataRegistration moves slot 0's observer onto the current LiveData, or detaches it
    // when that is null. Swapping view models therefore stops updates from the old one.
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<String> ld1 = vm != null ? vm.getTimeText() : null;
    updateLiveDataRegistration(1, ld1);
    androidx.lifecycle.LiveData<android.text.SpannableStringBuilder> ld2 = vm != null ? vm.getAttendText() : null;
    updateLiveDataRegistration(2, ld2);
    androidx.lifecycle.LiveData<Boolean> ld3 = vm != null ? vm.getHasDescription() : null;
    updateLiveDataRegistration(3, ld3);
    androidx.lifecycle.LiveData<Boolean> ld4 = vm != null ? vm.getAttending() : null;
    updateLiveDataRegistration(4, ld4);
    // With no view model, or no event posted yet, event is null, and the title, location and
    // description are all set to null text.
    com.bralanix.appkit.model.Event event = ld0 != null ? ld0.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, event != null ? event.getEventName() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocation, event != null ? event.getLocationName() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesc, event != null ? event.getDescription() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, ld1 != null ? ld1.getValue() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttendCount, ld2 != null ? ld2.getValue() : null);
    // Only an explicit true shows the description. A null value, such as before the view model
    // posts one, gives Boolean.TRUE.equals(null) == false, which hides the view with GONE.
    this.tvDesc.setVisibility(ld3 != null && Boolean.TRUE.equals(ld3.getValue()) ? View.VISIBLE : View.GONE);
    // The attend label follows the same rule: null or false shows event_attend, and only true
    // shows event_attending.
    this.btnAttend.setText(ld4 != null && Boolean.TRUE.equals(ld4.getValue()) ? R.string.event_attending : R.string.event_attend);
  }
}
