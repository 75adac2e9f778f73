/*
 * Binds a comment item to its layout, showing nickname, creation time, content and a live like
 * count. setItem stores the item, sets bit 0x1 and requests a rebind. Each executeBindings
 * re-registers slot 0 on the item's like-count holder. When that holder changes, onFieldChange
 * sets bit 0x4, and only the like count is redrawn. The flags are guarded by the object's lock
 * because setters, observers and the pass can run at different times.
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
 * Views of R.layout.layout_comment_item are found by id (slot 0 is the root); executeBindings shows the bound data.
 */
public class LayoutCommentItemBindingImpl extends LayoutCommentItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable changed; 0x2: full invalidate; 0x4: the item's like count changed. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_nick_name, 1);
        sViewsWithIds.put(R.id.tv_create_time, 2);
        sViewsWithIds.put(R.id.etv_content, 3);
        sViewsWithIds.put(R.id.tv_like_count, 4);
    }

    public LayoutCommentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root and four views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LayoutCommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed as localFieldCount reserves the single observable slot that executeBindings
        // registers as slot 0.
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (com.bralanix.appkit.widget.textview.ExpandableTextView) bindings[3], (android.widget.TextView) bindings[4]);
        setRootTag(root);
        // Flag 0x2 passes both masks in executeBindings, but no view is written until an item is
        // set.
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
            // A value of another type throws ClassCastException here; other ids return false.
            setItem((com.bralanix.appkit.widget.comment.CommentItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.bralanix.appkit.widget.comment.CommentItem item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 0x1 passes both the 0x7 and 0x3 masks, so a new item redraws every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any call here means the like-count holder changed.
        // Returning true makes ViewDataBinding schedule a rebind. For LiveData that observation
        // depends on a lifecycle owner being set on the binding.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
        // Done on every pass, so a new item moves the observer to its own holder, and a null item
        // leaves slot 0 with nothing registered.
        updateLiveDataRegistration(0, item != null ? item.getLikeCountLiveData() : null);
        // Mask 0x7 includes the like-count bit. For example, flags 0x4 give 0x4 & 0x7 = 4, so the
        // count is redrawn, while 0x4 & 0x3 = 0 skips the other views.
        if ((dirtyFlags & 0x7L) != 0 && item != null) {
            TextViewBindingAdapter.setText(this.tvLikeCount, item.getLikeCountLiveData().getValue());
        }
        // A null item skips both blocks, so the views keep what they last showed.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            TextViewBindingAdapter.setText(this.tvNickName, item.getNickName());
            TextViewBindingAdapter.setText(this.tvCreateTime, item.getCreateTime());
            this.etvContent.setContent(item.getContent(), false);
        }
    }
}
