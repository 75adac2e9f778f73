/*
 * Binds the comment screen of a business need. The constructor maps the root and three child views
 * by id into slots and marks everything dirty. Each rebind reads four LiveData values from the
 * view model, registers them under local ids 0 to 3, and pushes the comments, hint, text and Send
 * enablement into the views. Typing flows back the other way: a TextWatcher writes the edit box
 * text into the view model's comment-text LiveData, which triggers another rebind, and the
 * equality check before setText ends that round trip.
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
 * Views of R.layout.activity_business_need_detail are found by id (slot 0 is the root); the comments go into the list; the comment box and Send follow the view model both ways.
 */
public class ActivityBusinessNeedDetailBindingImpl extends ActivityBusinessNeedDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable or an observed field changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.ed_comment, 2);
        sViewsWithIds.put(R.id.tv_send, 3);
    }

    public ActivityBusinessNeedDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count: the root in slot 0 plus the three ids registered in the static
        // block as slots 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityBusinessNeedDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed to super is the number of observable local fields, matching the four
        // updateLiveDataRegistration ids 0 to 3 in executeBindings.
        super(bindingComponent, root, 4, (com.bralanix.widgets.recyclerview.PageRecyclerView) bindings[1], (com.bralanix.appkit.widget.edittext.MentionEditText) bindings[2], (android.widget.TextView) bindings[3]);
        setRootTag(root);
        // Sets the full-invalidate bit 0x2 and schedules the first rebind, which is the pass that
        // attaches the Send click listener and the text watcher.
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
        // The localFieldId is ignored: any observed change marks the whole binding dirty, and
        // every view is recomputed on the next pass.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.bralanix.businessneed.detail.BusinessNeedDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<?> comments = viewModel != null ? viewModel.getCommentsLiveData() : null;
        // Registering null when there is no view model drops any earlier observation in that slot,
        // so a replaced view model stops driving the views.
        updateLiveDataRegistration(0, comments);
        androidx.lifecycle.LiveData<String> hint = viewModel != null ? viewModel.getHintLiveData() : null;
        updateLiveDataRegistration(1, hint);
        androidx.lifecycle.LiveData<String> text = viewModel != null ? viewModel.getCommentTextLiveData() : null;
        updateLiveDataRegistration(2, text);
        androidx.lifecycle.LiveData<Boolean> enabled = viewModel != null ? viewModel.getCommentEnabledLiveData() : null;
        updateLiveDataRegistration(3, enabled);
        // Mask 0x3 matches both a view model change and a full invalidate, so the mention listener
        // always comes from the current view model.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            this.edComment.setOnMentionInputListener(viewModel.getMentionListener());
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The lambdas read the field mViewModel at event time rather than the local, so they
            // keep working after the view model is replaced without being reattached.
            this.tvSend.setOnClickListener(v -> { if (mViewModel != null) mViewModel.postComment(); });
            this.edComment.addTextChangedListener(new android.text.TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(android.text.Editable s) {
                    if (mViewModel == null) return;
                    // Writing the text back marks the comment-text LiveData changed, which
                    // rebinds; the check before setText below then finds the text already equal.
                    mViewModel.getCommentTextLiveData().setValue(s.toString());
                    mViewModel.onCommentTextChanged(s);
                }
            });
        }
        if (hint != null) this.edComment.setHint(hint.getValue());
        // Skipping setText when the strings match keeps the box from being rewritten on every
        // round trip from the watcher; a null value leaves the box as it is.
        if (text != null && text.getValue() != null && !text.getValue().equals(String.valueOf(this.edComment.getText()))) {
            this.edComment.setText(text.getValue());
        }
        // Send is enabled only for an exact TRUE; a missing view model or a null value disables
        // it.
        this.tvSend.setEnabled(enabled != null && Boolean.TRUE.equals(enabled.getValue()));
        // The list gets a fresh ArrayList copy of the comments on each pass; a null value leaves
        // the list unchanged.
        if (comments != null && comments.getValue() != null) this.recyclerView.replaceData(new java.util.ArrayList<Object>((java.util.List<?>) comments.getValue()));
    }
}
