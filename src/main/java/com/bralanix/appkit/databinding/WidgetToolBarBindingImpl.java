/*
 * Looks up the toolbar layout's six views once and tracks pending rebinds for them. The public
 * constructor has mapBindings fill a seven-slot array, using the id-to-slot table built in the
 * static block. The private constructor then casts slots 1 to 6 to the types WidgetToolBarBinding
 * expects. invalidateAll marks the binding dirty and requests a rebind, and executeBindings resets
 * the flag, so hasPendingBindings turns false after a rebind runs.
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
 * Views of R.layout.widget_tool_bar are found by id (slot 0 is the root).
 */
public class WidgetToolBarBindingImpl extends WidgetToolBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // The private constructor reads these slots back by index. Adding a view takes a new slot
        // here, a count above 7 in mapBindings and a new cast in the private constructor.
        sViewsWithIds.put(R.id.rl_bar_father, 1);
        sViewsWithIds.put(R.id.tv_tool_bar_left, 2);
        sViewsWithIds.put(R.id.tv_tool_bar_center, 3);
        sViewsWithIds.put(R.id.tv_tool_bar_right, 4);
        sViewsWithIds.put(R.id.tv_tool_bar_menu, 5);
        sViewsWithIds.put(R.id.bottom_line, 6);
    }

    public WidgetToolBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is one more than the highest slot used in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private WidgetToolBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.view.View) bindings[6]);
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
            mDirtyFlags = 0;
        }
    }
}
