/*
 * Declares the binding for the business-need board: the solved-count text, the Post button and the
 * paged list, all passed in by a subclass constructor, plus the bindable board view model that the
 * subclass's setViewModel stores and getViewModel returns.
 */
package com.bralanix.businessneed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.fragment_business_need_board: its views by id, and viewModel.
 */
public abstract class FragmentBusinessNeedBoardBinding extends ViewDataBinding {
    /**
     * The implementation fills this from the business_need_solved_count string resource.
     */
    @NonNull
    public final android.widget.TextView tvSolvedCount;

    @NonNull
    public final android.widget.TextView tvPost;

    /**
     * Paged list; the implementation feeds it loaded items and the value read from getLoading.
     */
    @NonNull
    public final com.bralanix.widgets.recyclerview.PageRecyclerView prvBnList;

    @Bindable
    protected com.bralanix.businessneed.board.BusinessNeedBoardViewModel mViewModel;

    /**
     * Views must arrive in slot order 1 to 3: solved count, Post, list.
     */
    protected FragmentBusinessNeedBoardBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvSolvedCount, android.widget.TextView tvPost, com.bralanix.widgets.recyclerview.PageRecyclerView prvBnList) {
        super(bindingComponent, root, localFieldCount);
        this.tvSolvedCount = tvSolvedCount;
        this.tvPost = tvPost;
        this.prvBnList = prvBnList;
    }

    public abstract void setViewModel(@Nullable com.bralanix.businessneed.board.BusinessNeedBoardViewModel viewModel);

    @Nullable
    public com.bralanix.businessneed.board.BusinessNeedBoardViewModel getViewModel() {
        return mViewModel;
    }
}
