/*
 * Fills a company row from its Company. setItem stores the value and schedules a rebind, and
 * executeBindings later writes the short name, the industry and the logo into the views. Each
 * change sets the dirty flags under the binding's lock, and requestRebind defers the work. Because
 * of that, several setItem calls before the pass runs produce one pass that sees only the last
 * item.
 */
package com.bralanix.company.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.company.BR;
import com.bralanix.company.R;

/**
 * Binds one company row: logo, name and industry (the list sets the size line).
 */
public class AdapterCompanyItemBindingImpl extends AdapterCompanyItemBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_logo, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_industry, 3);
    // Slots 1 to 4 of the mapped bindings array receive these views by id, and slot 0 holds the
    // root.
    sViewsWithIds.put(R.id.tv_desc, 4);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public AdapterCompanyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private AdapterCompanyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Queues a first pass, which writes nothing while no item has been set.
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
    if (BR.item == variableId) {
      setItem((com.bralanix.appkit.model.Company) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable com.bralanix.appkit.model.Company item) {
    // A reused row gets a new company here, replacing the one the next pass would otherwise read.
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Callbacks registered on this binding are told that the item variable changed.
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared first, so a setItem arriving while this pass runs marks the binding
      // dirty again and triggers another pass.
      mDirtyFlags = 0;
    }
    // Reading mItem once into a local keeps all three writes on the same company even if setItem
    // runs meanwhile.
    com.bralanix.appkit.model.Company item = mItem;
    // With a null item nothing is written, so the views keep whatever they showed before.
    if (item == null) return;
    // TextViewBindingAdapter.setText skips the write when the contents are unchanged, so rebinding
    // the same company leaves the text untouched.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, item.getShortName());
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvIndustry, item.getIndustry());
    // The logo value goes to the shared image adapter, with every other argument left at zero or
    // null.
    com.bralanix.widgets.utils.DataBindingAdapter.bindImage(this.ivLogo, item.getLogo(), 0, 0f, 0, 0, null, null, null, null);
  }
}
