/*
 * Rebuilds a city's location chips from mB on every binding pass: it empties llFlow, unregisters
 * the callbacks of the last pass, then adds one TextView chip per entry of getFlowList. Each chip
 * mirrors its entry's isClick observable through a property callback and passes taps to
 * onItemClick. mChipCallbackRemovers is the only state kept between passes, and it has to be
 * drained before new callbacks are added so that old chips stop following the models.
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
 * Binds the locations of one city in the filter: a chip per entry.
 */
public class ItemEventFilterChildBindingImpl extends ItemEventFilterChildBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_flow, 1);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  /** Unregisters the chip callbacks added by the previous binding pass. */
  private final java.util.ArrayList<Runnable> mChipCallbackRemovers = new java.util.ArrayList<>();

  public ItemEventFilterChildBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ItemEventFilterChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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
    if (BR.b == variableId) {
      setB((com.app.event.model.ChildFilterItemModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setB(@Nullable com.app.event.model.ChildFilterItemModel b) {
    this.mB = b;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.b);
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
    com.app.event.model.ChildFilterItemModel child = mB;
    this.llFlow.removeAllViews();
    // Runs the removers before the null check so that setting mB to null also detaches every
    // callback from the previous models.
    for (Runnable remover : mChipCallbackRemovers) {
      remover.run();
    }
    mChipCallbackRemovers.clear();
    // Null leaves llFlow empty with no callbacks registered.
    if (child == null) return;
    // one chip per entry (the city first, then its buildings): tapping toggles it, its chosen state shows as selected
    for (com.app.event.model.FilterFlowLocationModel model : child.getFlowList()) {
      android.widget.TextView chip = new android.widget.TextView(this.llFlow.getContext());
      chip.setText(model.getName());
      // Padding is in raw pixels, so its on-screen size varies with screen density.
      chip.setPadding(24, 16, 24, 16);
      chip.setBackgroundResource(R.drawable.event_flow_item);
      // Only Boolean.TRUE selects the chip; a null or false isClick value leaves it unselected.
      chip.setSelected(Boolean.TRUE.equals(model.isClick().get()));
      // The observable is held in a final local so the remover detaches the callback from the same
      // object it was added to, even if isClick later returns another one.
      final androidx.databinding.Observable clickState = model.isClick();
      final androidx.databinding.Observable.OnPropertyChangedCallback callback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
          chip.setSelected(Boolean.TRUE.equals(model.isClick().get()));
        }
      };
      clickState.addOnPropertyChangedCallback(callback);
      mChipCallbackRemovers.add(() -> clickState.removeOnPropertyChangedCallback(callback));
      // The chip does not change its own selection on a tap; it follows isClick through the
      // callback above.
      chip.setOnClickListener(model::onItemClick);
      this.llFlow.addView(chip);
    }
  }
}
