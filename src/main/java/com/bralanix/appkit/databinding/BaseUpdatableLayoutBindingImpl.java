/*
 * Finds the five id-tagged views of the updatable base layout and passes them, cast to their
 * types, to the parent's final fields. No variables exist, so setVariable rejects every id and
 * onFieldChange reports nothing. executeBindings only resets the dirty flags, which is what turns
 * hasPendingBindings false after a pass.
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
 * Views of R.layout.base_updatable_layout are found by id (slot 0 is the root).
 */
public class BaseUpdatableLayoutBindingImpl extends BaseUpdatableLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        // Each id's number is the bindings slot the constructor reads. Slot 0 is kept for the
        // root, so the numbers start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_root, 1);
        sViewsWithIds.put(R.id.tool_bar_container, 2);
        sViewsWithIds.put(R.id.tool_bar, 3);
        sViewsWithIds.put(R.id.content_container, 4);
        sViewsWithIds.put(R.id.place_holder_container, 5);
    }

    public BaseUpdatableLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is the root plus five views; it must be one more than the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private BaseUpdatableLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the parent parameter in that position, for example slot
        // 3 to MyToolBar.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.FrameLayout) bindings[2], (com.bralanix.appkit.widget.MyToolBar) bindings[3], (com.bralanix.appkit.widget.UpdatableContainerView) bindings[4], (android.widget.FrameLayout) bindings[5]);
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
        // Rejects every id, because this layout binds no data.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset in one locked step, so a bit set meanwhile is not lost.
            // Since nothing is drawn from them, the pass ends here.
            mDirtyFlags = 0;
        }
    }
}
