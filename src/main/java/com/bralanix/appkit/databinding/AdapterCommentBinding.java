/*
 * Holds the CommentItemView of R.layout.adapter_comment and its item variable. The item is stored
 * here, while setting it is left to the subclass's setItem.
 */
package com.bralanix.appkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.adapter_comment: its views by id, and item.
 */
public abstract class AdapterCommentBinding extends ViewDataBinding {
    @NonNull
    public final com.bralanix.appkit.widget.comment.CommentItemView commentItemView;

    @Bindable
    protected com.bralanix.appkit.widget.comment.CommentItem mItem;

    protected AdapterCommentBinding(Object bindingComponent, View root, int localFieldCount, com.bralanix.appkit.widget.comment.CommentItemView commentItemView) {
        super(bindingComponent, root, localFieldCount);
        this.commentItemView = commentItemView;
    }

    public abstract void setItem(@Nullable com.bralanix.appkit.widget.comment.CommentItem item);

    @Nullable
    public com.bralanix.appkit.widget.comment.CommentItem getItem() {
        return mItem;
    }
}
