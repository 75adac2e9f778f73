/*
 * Binds the business-need board. The constructor maps the root and three views into slots 0 to 3
 * and marks everything dirty, and each rebind registers three LiveData values from the view model
 * under local ids 0 to 2. Items go to the list's onDataLoaded, the char array is turned into a
 * String and formatted into the solved-count text, and the Boolean from getLoading goes to the
 * list's setError. The Post click listener is attached on the full-invalidate pass and calls
 * requestPost on whichever view model is current.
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
 * Views of R.layout.fragment_business_need_board are found by id (slot 0 is the root); the pages the view model loads go into the list, the solved count above it; Post asks the view model to post.
 */
public class FragmentBusinessNeedBoardBindingImpl extends FragmentBusinessNeedBoardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable or an observed field changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_solved_count, 1);
        sViewsWithIds.put(R.id.tv_post, 2);
        sViewsWithIds.put(R.id.prv_bn_list, 3);
    }

    public FragmentBusinessNeedBoardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentBusinessNeedBoardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable local fields, matching registrations 0 to 2.
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[3]);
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
        if (BR.viewModel == variableId) {
            setViewModel((com.bralanix.businessneed.board.BusinessNeedBoardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.bralanix.businessneed.board.BusinessNeedBoardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
        com.bralanix.businessneed.board.BusinessNeedBoardViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<?> items = viewModel != null ? viewModel.getItems() : null;
        updateLiveDataRegistration(0, items);
        androidx.lifecycle.LiveData<char[]> solved = viewModel != null ? viewModel.getBodyChars() : null;
        updateLiveDataRegistration(1, solved);
        androidx.lifecycle.LiveData<Boolean> failed = viewModel != null ? viewModel.getLoading() : null;
        updateLiveDataRegistration(2, failed);
        if ((dirtyFlags & 0x2L) != 0) {
            // No wiring here depends on bit 0x1, so a new view model needs nothing reattached; the
            // lambda reads mViewModel on each click.
            this.tvPost.setOnClickListener(v -> { if (mViewModel != null) mViewModel.requestPost(); });
        }
        // A null array leaves the previous count on screen.
        if (solved != null && solved.getValue() != null) {
            // new String(char[]) copies the characters as they are, and the result is passed as
            // the format argument of the business_need_solved_count string.
            this.tvSolvedCount.setText(getRoot().getContext().getString(R.string.business_need_solved_count, new String(solved.getValue())));
        }
        // Each pass hands the list a fresh ArrayList copy of the items; a null value skips the
        // call.
        if (items != null && items.getValue() != null) this.prvBnList.onDataLoaded(new java.util.ArrayList<Object>((java.util.List<?>) items.getValue()));
        // The value is passed as read; only a missing view model skips this call.
        if (failed != null) this.prvBnList.setError(failed.getValue());
    }
}
