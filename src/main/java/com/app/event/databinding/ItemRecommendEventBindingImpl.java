/*
 * Fills a recommended event's views from its Event: each pass copies the name and start date and
 * picks tvAttend's text from isAttending. setEvent and field changes only set dirty bits and
 * request a rebind, and the pass reads mEvent as it is at that moment.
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
 * Binds one recommended event: name, time and the attend button showing the attending state.
 */
public class ItemRecommendEventBindingImpl extends ItemRecommendEventBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_event_name, 1);
    sViewsWithIds.put(R.id.tv_event_time, 2);
    // The values are mapBindings slots; the constructor casts 1 to 3 to tvEventName, tvEventTime
    // and tvAttend.
    sViewsWithIds.put(R.id.tv_attend, 3);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ItemRecommendEventBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array size: the root in slot 0 plus the three views found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ItemRecommendEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // The first pass runs with a null event and sets nothing, so the views keep the layout's own
    // texts until setEvent is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.event == variableId) {
      setEvent((com.bralanix.appkit.model.Event) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setEvent(@Nullable com.bralanix.appkit.model.Event event) {
    this.mEvent = event;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that the event variable changed, before the rebind is
    // scheduled.
    notifyPropertyChanged(BR.event);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.bralanix.appkit.model.Event event = mEvent;
    // A null Event leaves the texts from the last pass, so a reused view keeps its old event until
    // a non-null one is set.
    if (event != null) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventName, event.getEventName());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEventTime, event.getStartDate());
      this.tvAttend.setText(event.isAttending() ? R.string.event_attending : R.string.event_attend);
    }
  }
}
