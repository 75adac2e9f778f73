/*
 * Binds a business-need item view model to its layout: author name, time and location, subject,
 * expandable content and a row of status tags. setViewModel stores the model, sets bit 0x1 and
 * requests a rebind. executeBindings reads the model's values once and writes them into the views.
 * The model's values are only read, never observed, so later changes inside the same model appear
 * only after setViewModel or invalidateAll runs again. vTop and recyclerViewGrid are mapped into
 * fields but receive no data here.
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
 * Views of R.layout.layout_business_need_item are found by id (slot 0 is the root); executeBindings shows the bound data.
 */
public class LayoutBusinessNeedItemBindingImpl extends LayoutBusinessNeedItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_top, 1);
        sViewsWithIds.put(R.id.tv_author_name, 2);
        sViewsWithIds.put(R.id.tv_time_location, 3);
        sViewsWithIds.put(R.id.tv_subject, 4);
        sViewsWithIds.put(R.id.etv_content, 5);
        sViewsWithIds.put(R.id.flexbox_bn_tags, 6);
        sViewsWithIds.put(R.id.recycler_view_grid, 7);
    }

    public LayoutBusinessNeedItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven views at 1 to 7, as numbered in the static
        // block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutBusinessNeedItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (com.bralanix.appkit.widget.textview.ExpandableTextView) bindings[5], (com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout) bindings[6], (com.bralanix.widgets.recyclerview.grid.GridRecyclerView) bindings[7]);
        setRootTag(root);
        // Starts with flag 0x2, so the first pass clears or fills every bound view even before a
        // model is set.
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
            // An object of another type throws ClassCastException here. Any id other than
            // viewModel returns false.
            setViewModel((com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // The bit is set under the lock before requestRebind, so the scheduled pass sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing here marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released; the pass uses the model current at that moment.
        com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel viewModel = mViewModel;
        // Any set bit rewrites all five views together, because each depends only on the one
        // model.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each value is taken from the model's holder at bind time, and getValue returns its
            // current value. With a null model every text is set to null, which clears it.
            TextViewBindingAdapter.setText(this.tvAuthorName, viewModel != null ? viewModel.getAuthorName().getValue() : null);
            TextViewBindingAdapter.setText(this.tvTimeLocation, viewModel != null ? viewModel.getTimeAndLocation().getValue() : null);
            TextViewBindingAdapter.setText(this.tvSubject, viewModel != null ? viewModel.getSubject().getValue() : null);
            // The content string is read directly rather than through a holder.
            this.etvContent.setContent(viewModel != null ? viewModel.getContentText() : null, false);
            // With a null model the tag row is given null. Otherwise it gets the status list
            // current at bind time.
            this.flexboxBnTags.populate(viewModel != null ? viewModel.getStatuses().getValue() : null);
        }
    }
}
