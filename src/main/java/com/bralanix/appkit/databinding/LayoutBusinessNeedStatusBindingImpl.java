/*
 * Shows one business-need status as text in the status layout's single text view. setData stores
 * the status, sets bit 0x1 and requests a rebind. executeBindings swaps the flags to 0 under the
 * lock and writes the status text. Nothing inside the status is observed, so a changed text on the
 * same object shows only after setData or invalidateAll.
 */
package com.bralanix.appkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bralanix.appkit.BR;
import com.bralanix.appkit.R;

/**
 * Views of R.layout.layout_business_need_status are found by id (slot 0 is the root); executeBindings shows the bound data.
 */
public class LayoutBusinessNeedStatusBindingImpl extends LayoutBusinessNeedStatusBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is tv_status; the constructor casts bindings[1] to TextView.
        sViewsWithIds.put(R.id.tv_status, 1);
    }

    public LayoutBusinessNeedStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the status text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutBusinessNeedStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
        setRootTag(root);
        // Flag 0x2 makes the first pass run, which writes null text until data is set.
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
        if (BR.data == variableId) {
            // A value of another type throws ClassCastException here; other ids return false.
            setData((com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel.BusineesNeedStatus) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel.BusineesNeedStatus data) {
        this.mData = data;
        synchronized (this) {
            // Set under the lock, before the rebind request, so the pass sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released, so the pass uses the status current at that moment.
        com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel.BusineesNeedStatus data = mData;
        // Either bit leads to the same write. For example, flags 0x1 after setData: 0x1 & 0x3 = 1,
        // so the text is updated.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null status clears the text; otherwise the text is read from getText at bind time.
            TextViewBindingAdapter.setText(this.tvStatus, data != null ? data.getText() : null);
        }
    }
}
