/*
 * Exposes the business-need detail screen's paged list, comment input and send button as fixed
 * fields, and holds its BusinessNeedDetailViewModel for layout expressions to read.
 */
package com.bralanix.businessneed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.activity_business_need_detail: its views by id, and viewModel.
 */
public abstract class ActivityBusinessNeedDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

    @NonNull
    public final com.bralanix.appkit.widget.edittext.MentionEditText edComment;

    @NonNull
    public final android.widget.TextView tvSend;

    /**
     * Written by the subclass's setViewModel and read back by getViewModel; null until a model is
     * set.
     */
    @Bindable
    protected com.bralanix.businessneed.detail.BusinessNeedDetailViewModel mViewModel;

    /**
     * The subclass finds the three views and passes them in; localFieldCount sizes the base
     * class's table of observed fields.
     */
    protected ActivityBusinessNeedDetailBinding(Object bindingComponent, View root, int localFieldCount, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView, com.bralanix.appkit.widget.edittext.MentionEditText edComment, android.widget.TextView tvSend) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.edComment = edComment;
        this.tvSend = tvSend;
    }

    public abstract void setViewModel(@Nullable com.bralanix.businessneed.detail.BusinessNeedDetailViewModel viewModel);

    @Nullable
    public com.bralanix.businessneed.detail.BusinessNeedDetailViewModel getViewModel() {
        return mViewModel;
    }
}
