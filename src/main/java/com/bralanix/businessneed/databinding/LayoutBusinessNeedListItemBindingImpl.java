/*
 * Keeps one business need and copies it into the row's item view. setData and invalidateAll set
 * bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the same lock, and calls updateData only when a bit is set and a need is present.
 */
package com.bralanix.businessneed.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.businessneed.BR;
import com.bralanix.businessneed.R;

/**
 * Views of R.layout.layout_business_need_list_item are found by id (slot 0 is the root); the item view shows the bound need.
 */
public class LayoutBusinessNeedListItemBindingImpl extends LayoutBusinessNeedListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable or an observed field changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bn_item_view, 1);
    }

    public LayoutBusinessNeedListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root, plus the one view registered in sViewsWithIds under index 1, which
        // the private constructor casts to the item view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LayoutBusinessNeedListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.bralanix.appkit.widget.businessneed.BusinessNeedItemView) bindings[1]);
        setRootTag(root);
        // Marks everything dirty so the first pass runs; while mData is still null that pass
        // writes nothing.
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
            setData((com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel data) {
        this.mData = data;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setData that races this pass sets its
            // bit again and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel data = mData;
        // Example: setData(need) leaves 0x1, and 0x1 & 0x3 is 1, so updateData runs. After
        // setData(null) the flag is set but the null check fails, so the item view keeps its last
        // need.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            this.bnItemView.updateData(data);
        }
    }
}
