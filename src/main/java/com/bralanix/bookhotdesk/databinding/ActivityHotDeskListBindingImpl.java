/*
 * Connects the city and day-tab screen to a HotDeskListViewModel. Tapping the city text forwards
 * to notifyClick, and each bind shows the current city name. Setting the variable or a LiveData
 * change only sets a bit in mDirtyFlags and requests a rebind. executeBindings clears the bits,
 * re-observes getCityName and copies its value into tvCity.
 */
package com.bralanix.bookhotdesk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bralanix.bookhotdesk.R;

/**
 * Finds the activity_hot_desk_list views by id and binds its variables.
 */
public class ActivityHotDeskListBindingImpl extends ActivityHotDeskListBinding {

  /**
   * Three ids take slots 1 to 3. Slot 0 is the root, hence the 4 passed to mapBindings.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_city, 1);
    sViewsWithIds.put(R.id.magic_indicator, 2);
    sViewsWithIds.put(R.id.view_pager, 3);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityHotDeskListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityHotDeskListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: the city-name LiveData at id 0.
    super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (com.bralanix.widgets.magicindicator.MagicIndicator) bindings[2], (androidx.viewpager.widget.ViewPager) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // mViewModel is read on each tap, so taps before a view model is set are ignored.
    this.tvCity.setOnClickListener(v -> {
      com.bralanix.bookhotdesk.desklist.HotDeskListViewModel vm = mViewModel;
      if (vm != null) vm.notifyClick();
    });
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
      // Stays nonzero from construction until the first executeBindings, because the constructor's
      // invalidateAll sets 0x2.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (com.bralanix.bookhotdesk.BR.viewModel == variableId) {
      setViewModel((com.bralanix.bookhotdesk.desklist.HotDeskListViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.bookhotdesk.desklist.HotDeskListViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.bralanix.bookhotdesk.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      // With a single observed field there is nothing to tell apart, so any change triggers a full
      // rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing before reading means a change that lands mid-bind sets the flag again and gets
      // its own pass.
      mDirtyFlags = 0;
    }
    com.bralanix.bookhotdesk.desklist.HotDeskListViewModel vm = mViewModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getCityName() : null;
    // Passing null when no view model is set drops the previous observer, so an old view model's
    // city stops updating the text.
    updateLiveDataRegistration(0, ld0);
    // A null value shows empty text, whether it comes from no view model or from a LiveData that
    // was never set.
    this.tvCity.setText(ld0 != null ? ld0.getValue() : null);
  }
}
