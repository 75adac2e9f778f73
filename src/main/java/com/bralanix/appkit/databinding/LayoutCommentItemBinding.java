/*
 * Declares the comment item layout's four id-tagged views and a bindable comment item for the
 * subclass to bind. Views are final and set once from the constructor. The item is read through
 * getItem and written through the abstract setItem, which also schedules the binding pass.
 */
package com.bralanix.appkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.layout_comment_item: its views by id, and item.
 */
public abstract class LayoutCommentItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvNickName;

    @NonNull
    public final android.widget.TextView tvCreateTime;

    @NonNull
    public final com.bralanix.appkit.widget.textview.ExpandableTextView etvContent;

    @NonNull
    public final android.widget.TextView tvLikeCount;

    @Bindable
    protected com.bralanix.appkit.widget.comment.CommentItem mItem;

    /**
     * The subclass passes 1 as localFieldCount, giving one observable slot, which it uses for the
     * like count.
     */
    protected LayoutCommentItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvNickName, android.widget.TextView tvCreateTime, com.bralanix.appkit.widget.textview.ExpandableTextView etvContent, android.widget.TextView tvLikeCount) {
        super(bindingComponent, root, localFieldCount);
        this.tvNickName = tvNickName;
        this.tvCreateTime = tvCreateTime;
        this.etvContent = etvContent;
        this.tvLikeCount = tvLikeCount;
    }

    /**
     * The implementation sets a dirty bit and requests a rebind; writing mItem directly does
     * neither.
     */
    public abstract void setItem(@Nullable com.bralanix.appkit.widget.comment.CommentItem item);

    @Nullable
    public com.bralanix.appkit.widget.comment.CommentItem getItem() {
        return mItem;
    }
}
