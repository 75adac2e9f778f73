/*
 * Binds the header of the detail screen. The constructor maps the root and three views into slots
 * 0 to 3 and marks everything dirty, and each rebind registers the item and comment-count LiveData
 * from the view model under local ids 0 and 1. The item goes to the item view through updateData
 * unless it is the same object that the item view's binding already holds, and the count string
 * goes straight into the text view. Setting a view model, or a change to either LiveData,
 * schedules another pass.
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
 * Views of R.layout.header_business_need_detail are found by id (slot 0 is the root); the need and the comment count follow the view model.
 */
public class HeaderBusinessNeedDetailBindingImpl extends HeaderBusinessNeedDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable or an observed field changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_container, 1);
        sViewsWithIds.put(R.id.business_need_item_view, 2);
        sViewsWithIds.put(R.id.tv_comment_count, 3);
    }

    public HeaderBusinessNeedDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HeaderBusinessNeedDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, one for the item registration and one for the count registration.
        super(bindingComponent, root, 2, (android.widget.LinearLayout) bindings[1], (com.bralanix.appkit.widget.businessneed.BusinessNeedItemView) bindings[2], (android.widget.TextView) bindings[3]);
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
            setViewModel((com.bralanix.businessneed.detail.BusinessNeedDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.bralanix.businessneed.detail.BusinessNeedDetailViewModel viewModel) {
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
        com.bralanix.businessneed.detail.BusinessNeedDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel> item = viewModel != null ? viewModel.getBusinessNeedItemLiveData() : null;
        // Under id 0, a new item posted to this LiveData reaches onFieldChange and schedules a
        // rebind.
        updateLiveDataRegistration(0, item);
        androidx.lifecycle.LiveData<String> count = viewModel != null ? viewModel.getCommentCountLiveData() : null;
        updateLiveDataRegistration(1, count);
        // Reference check: if the item view's binding already holds this exact item object,
        // updateData is skipped. A pass caused only by a count change therefore does not rebind
        // the item view again.
        if (item != null && item.getValue() != null && item.getValue() != this.businessNeedItemView.getBinding().getViewModel()) {
            this.businessNeedItemView.updateData(item.getValue());
        }
        // A null count string clears the text; with no view model the text stays as it was.
        if (count != null) this.tvCommentCount.setText(count.getValue());
    }
}
