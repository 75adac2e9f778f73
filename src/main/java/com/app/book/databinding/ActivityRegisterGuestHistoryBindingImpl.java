/*
 * Keeps the guest-history views in step with nine LiveData values from the model. Setting the
 * model, or any change in an observed LiveData, marks the binding dirty and asks for a rebind.
 * executeBindings then clears the flags, re-reads every getter, re-registers each LiveData in its
 * own slot and rewrites all views in one pass. The dirty flags are the only state these callers
 * share, and they are always touched under the object's lock.
 */
package com.app.book.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.book.BR;
import com.app.book.R;

/**
 * Binds one guest registration to RegisterGuestHistoryViewModel: the guest, the visit time and the detail rows.
 */
public class ActivityRegisterGuestHistoryBindingImpl extends ActivityRegisterGuestHistoryBinding {

  /**
   * Maps each view id to its index in the array that mapBindings returns; index 0 is the root, so
   * the seven views take 1 to 7 and the array size passed below is 8.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_label, 2);
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.tv_email, 4);
    sViewsWithIds.put(R.id.tv_mobile, 5);
    sViewsWithIds.put(R.id.tv_date, 6);
    sViewsWithIds.put(R.id.recyclerView, 7);
  }

  /** Bit 0x1 marks a variable or observed field change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityRegisterGuestHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree once and fills the array by the ids above, so no later view
    // lookups are needed.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ActivityRegisterGuestHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Nine observable slots, 0 to 8, match the nine updateLiveDataRegistration calls in
    // executeBindings.
    super(bindingComponent, root, 9, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[7]);
    ((View) bindings[0]).setTag(null);
    // Tags the root with this binding so that a later bind on the same view can find it instead of
    // binding again.
    setRootTag(root);
    // Starts with a full invalidate so the first pass runs even before any model is set, writing
    // null texts and hiding the date.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so a pending 0x1 is folded into the full invalidate; either way
      // the flags are non-zero and a rebind follows.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction, where the flags start at -1, until the first executeBindings
      // clears them.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the model variable exists here; any other id returns false so the caller knows nothing
    // was applied, and a value of the wrong type fails the cast.
    if (BR.model == variableId) {
      setModel((com.app.book.viewmodel.RegisterGuestHistoryViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.book.viewmodel.RegisterGuestHistoryViewModel model) {
    // The field is written before the flag is set, so the pass that the rebind triggers reads the
    // new model.
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Lets anything observing this binding's model property hear about the swap.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed field re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Returning true tells the base class that the change matters, and the base class then
    // schedules a rebind.
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Cleared before the model is read, so a change that lands while this pass runs sets the
      // flag again and causes one more pass instead of being lost.
      mDirtyFlags = 0;
    }
    com.app.book.viewmodel.RegisterGuestHistoryViewModel vm = mModel;
    androidx.lifecycle.LiveData<String> ld0 = vm != null ? vm.getTitle() : null;
    // Registering slot 0 with the current LiveData drops the observer on whatever that slot held
    // before, so an old model's data stops driving these views; passing null simply clears the
    // slot.
    updateLiveDataRegistration(0, ld0);
    androidx.lifecycle.LiveData<String> ld1 = vm != null ? vm.getLabel() : null;
    updateLiveDataRegistration(1, ld1);
    androidx.lifecycle.LiveData<String> ld2 = vm != null ? vm.getName() : null;
    updateLiveDataRegistration(2, ld2);
    androidx.lifecycle.LiveData<String> ld3 = vm != null ? vm.getEmail() : null;
    updateLiveDataRegistration(3, ld3);
    androidx.lifecycle.LiveData<String> ld4 = vm != null ? vm.getMobile() : null;
    updateLiveDataRegistration(4, ld4);
    androidx.lifecycle.LiveData<String> ld5 = vm != null ? vm.getPhoneCode() : null;
    updateLiveDataRegistration(5, ld5);
    androidx.lifecycle.LiveData<String> ld6 = vm != null ? vm.getDateTime() : null;
    updateLiveDataRegistration(6, ld6);
    androidx.lifecycle.LiveData<Boolean> ld7 = vm != null ? vm.getDateVisible() : null;
    updateLiveDataRegistration(7, ld7);
    androidx.lifecycle.LiveData<java.util.List<com.app.book.model.DetailItemModel>> ld8 = vm != null ? vm.getDetails() : null;
    updateLiveDataRegistration(8, ld8);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, ld0 != null ? ld0.getValue() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, ld1 != null ? ld1.getValue() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, ld2 != null ? ld2.getValue() : null);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmail, ld3 != null ? ld3.getValue() : null);
    // Mobile is shown only when it is non-empty, prefixed by "+code " when a code exists: mobile
    // 5551234 with code 44 gives "+44 5551234", with no code it gives "5551234", and an empty
    // mobile gives "" whatever the code.
    String mobile = ld4 != null ? ld4.getValue() : null;
    String code = ld5 != null ? ld5.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, mobile == null || mobile.isEmpty() ? "" : (code == null ? "" : "+" + code + " ") + mobile);
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, ld6 != null ? ld6.getValue() : null);
    // Anything but a true value, including no model or a null value, hides the date with GONE so
    // it takes no space.
    this.tvDate.setVisibility(ld7 != null && Boolean.TRUE.equals(ld7.getValue()) ? View.VISIBLE : View.GONE);
    java.util.List<com.app.book.model.DetailItemModel> items = ld8 != null ? ld8.getValue() : null;
    // the list's adapter gets every new list
    if (items != null) {
      // A null list, as when no model is set, skips this block and keeps whatever rows the adapter
      // already shows.
      androidx.recyclerview.widget.RecyclerView.Adapter<?> a = this.recyclerView.getAdapter();
      // The list may wrap the real adapter in an LRecyclerViewAdapter; the items go to the adapter
      // inside it.
      if (a instanceof com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) a = ((com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter) a).getInnerAdapter();
      // With no adapter attached, or one of another kind, nothing is set, so the adapter must be
      // attached before this pass runs or the list waits for its next change.
      if (a instanceof com.bralanix.widgets.recyclerview.AbstractAdapter) ((com.bralanix.widgets.recyclerview.AbstractAdapter) a).setItems(items);
    }
  }
}
