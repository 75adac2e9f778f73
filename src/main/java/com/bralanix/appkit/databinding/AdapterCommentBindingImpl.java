/*
 * Wraps an inflated comment adapter layout and shows one comment in its comment view. The
 * constructor collects the single id-tagged view into a two-slot array and passes it up, then
 * marks everything dirty so the first pass binds. setItem stores the comment, sets a dirty bit and
 * asks for a rebind. executeBindings later takes and clears the flags under the lock and hands the
 * item to the comment view. The flags are shared between callers and the binding pass, so every
 * read or write of them holds the object's lock.
 */
package com.bralanix.appkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.appkit.BR;
import com.bralanix.appkit.R;

/**
 * Views of R.layout.adapter_comment are found by id (slot 0 is the root); the comment view shows the bound comment.
 */
public class AdapterCommentBindingImpl extends AdapterCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable or an observed field changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 is the slot mapBindings fills for this view, and the constructor casts
        // bindings[1] to CommentItemView, so the two must agree.
        sViewsWithIds.put(R.id.comment_item_view, 1);
    }

    public AdapterCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2: slot 0 for the root, slot 1 for the comment view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private AdapterCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.bralanix.appkit.widget.comment.CommentItemView) bindings[1]);
        setRootTag(root);
        // Sets the flags to 0x2, so the first executeBindings passes its 0x3 mask even before any
        // item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping earlier bits; 0x2 alone still passes the 0x3
            // check.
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
            setItem((com.bralanix.appkit.widget.comment.CommentItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.bralanix.appkit.widget.comment.CommentItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bralanix.appkit.widget.comment.CommentItem item = mItem;
        // A null item skips binding, so the view keeps what it last showed. For example, after
        // setItem(null) the flags are 0x1; 0x1 & 0x3 = 1, but the item is null, so nothing
        // changes.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            this.commentItemView.bindItem(item);
        }
    }
}
