/*
 * Declares the binding for the business-need detail header: a root container, the item view that
 * shows the need, and the comment-count text, all passed in by a subclass constructor, plus the
 * bindable detail view model that setViewModel stores and getViewModel returns.
 */
package com.bralanix.businessneed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.header_business_need_detail: its views by id, and viewModel.
 */
public abstract class HeaderBusinessNeedDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rootContainer;

    /**
     * The implementation pushes the current item into it through updateData, and skips the push
     * when the item is already held by this view's own binding.
     */
    @NonNull
    public final com.bralanix.appkit.widget.businessneed.BusinessNeedItemView businessNeedItemView;

    /**
     * Its text comes straight from the view model's comment-count LiveData string.
     */
    @NonNull
    public final android.widget.TextView tvCommentCount;

    /**
     * Same view model type as the comment screen's binding; both read BusinessNeedDetailViewModel.
     */
    @Bindable
    protected com.bralanix.businessneed.detail.BusinessNeedDetailViewModel mViewModel;

    /**
     * View order matches slots 1 to 3.
     */
    protected HeaderBusinessNeedDetailBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout rootContainer, com.bralanix.appkit.widget.businessneed.BusinessNeedItemView businessNeedItemView, android.widget.TextView tvCommentCount) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.businessNeedItemView = businessNeedItemView;
        this.tvCommentCount = tvCommentCount;
    }

    public abstract void setViewModel(@Nullable com.bralanix.businessneed.detail.BusinessNeedDetailViewModel viewModel);

    @Nullable
    public com.bralanix.businessneed.detail.BusinessNeedDetailViewModel getViewModel() {
        return mViewModel;
    }
}
