/*
 * Binds the post-a-need screen. The constructor maps the root and eleven child views into slots 0
 * to 11 and marks everything dirty. Each rebind registers eight LiveData values from the view
 * model under local ids 0 to 7 and pushes types, keywords, hints, flags and pictures into the
 * views. Input flows back through listeners attached on the full-invalidate pass: two Watcher
 * instances copy the subject and description text into the view model, and the Post, add-picture
 * and grid callbacks call view model methods. Type and keyword lists are redrawn only when the
 * list object itself changes, which shownTypes and shownKeywords track.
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
 * Views of R.layout.activity_post_business_need are found by id (slot 0 is the root); the types, keywords, hints and pictures follow the view model; typing goes into its subject and description.
 */
public class ActivityPostBusinessNeedBindingImpl extends ActivityPostBusinessNeedBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable or an observed field changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_container, 1);
        sViewsWithIds.put(R.id.nested_scroll_view, 2);
        sViewsWithIds.put(R.id.tv_business_title, 3);
        sViewsWithIds.put(R.id.flexbox_bn_types, 4);
        sViewsWithIds.put(R.id.tv_no_type, 5);
        sViewsWithIds.put(R.id.et_bn_subject, 6);
        sViewsWithIds.put(R.id.et_bn_description, 7);
        sViewsWithIds.put(R.id.recycler_view_pictures, 8);
        sViewsWithIds.put(R.id.tv_add_picture, 9);
        sViewsWithIds.put(R.id.layout_business_type_keywords, 10);
        sViewsWithIds.put(R.id.tv_post, 11);
    }

    public ActivityPostBusinessNeedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 and the eleven ids from the static block at 1 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityPostBusinessNeedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 observable local fields, one for each LiveData registered in executeBindings under ids
        // 0 to 7.
        super(bindingComponent, root, 8, (android.widget.LinearLayout) bindings[1], (androidx.core.widget.NestedScrollView) bindings[2], (android.widget.TextView) bindings[3], (com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout) bindings[4], (android.widget.TextView) bindings[5], (android.widget.EditText) bindings[6], (com.bralanix.appkit.widget.edittext.MentionEditText) bindings[7], (com.bralanix.widgets.recyclerview.grid.GridRecyclerView) bindings[8], (android.widget.TextView) bindings[9], (com.bralanix.widgets.businesstag.BusinessTagLayout) bindings[10], (android.widget.TextView) bindings[11]);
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
            setViewModel((com.bralanix.businessneed.post.PostBusinessNeedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.bralanix.businessneed.post.PostBusinessNeedViewModel viewModel) {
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
        // The field id is not examined, so a change to any of the eight LiveData values recomputes
        // every view on the next pass.
        return true;
    }

    /** The types and keywords last shown: the chips are made again only for a new list. */
    private Object shownTypes;
    /**
     * Compared by reference in executeBindings. Both start null, so a null list on the first pass
     * causes no populate or setDatas call.
     */
    private Object shownKeywords;

    /** Typing goes into the view model's subject or description (two-way binding). */
    private class Watcher implements android.text.TextWatcher {
        /**
         * true sends the text to getSubject(), false to getDescription(); each edit box gets its
         * own watcher.
         */
        private final boolean subject;

        Watcher(boolean subject) {
            this.subject = subject;
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override public void afterTextChanged(android.text.Editable s) {
            // Edits made while no view model is bound are dropped, not queued.
            if (mViewModel == null) return;
            (subject ? mViewModel.getSubject() : mViewModel.getDescription()).setValue(s.toString());
            // Runs after the value is stored, so the subject or description LiveData already holds
            // the new text when the view model is notified.
            mViewModel.onContentChanged();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock; bits set during this pass schedule another rebind.
            mDirtyFlags = 0;
        }
        com.bralanix.businessneed.post.PostBusinessNeedViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<?> types = viewModel != null ? viewModel.getTypeList() : null;
        // Each registration replaces what the slot observed before. With no view model, null is
        // registered and the views below fall back to hidden, disabled or unchanged.
        updateLiveDataRegistration(0, types);
        androidx.lifecycle.LiveData<?> keywords = viewModel != null ? viewModel.getKeywords() : null;
        updateLiveDataRegistration(1, keywords);
        androidx.lifecycle.LiveData<String> subjectHint = viewModel != null ? viewModel.getSubjectHint() : null;
        updateLiveDataRegistration(2, subjectHint);
        androidx.lifecycle.LiveData<String> descriptionHint = viewModel != null ? viewModel.getDescriptionHint() : null;
        updateLiveDataRegistration(3, descriptionHint);
        androidx.lifecycle.LiveData<Boolean> noType = viewModel != null ? viewModel.getNoTypeSelected() : null;
        updateLiveDataRegistration(4, noType);
        androidx.lifecycle.LiveData<Boolean> canPost = viewModel != null ? viewModel.getCanPost() : null;
        updateLiveDataRegistration(5, canPost);
        androidx.lifecycle.LiveData<?> pictures = viewModel != null ? viewModel.getPictures() : null;
        updateLiveDataRegistration(6, pictures);
        androidx.lifecycle.LiveData<Boolean> inputVisible = viewModel != null ? viewModel.getInputVisible() : null;
        updateLiveDataRegistration(7, inputVisible);
        // Bits 0x1 or 0x2: the mention listener is set again for a new view model or on a full
        // invalidate.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            this.etBnDescription.setOnMentionInputListener(viewModel.getMentionInputListener());
        }
        // Listeners are attached on passes that carry bit 0x2, which the constructor sets. They
        // read mViewModel when fired, so a later view model needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {
            this.etBnSubject.addTextChangedListener(new Watcher(true));
            this.etBnDescription.addTextChangedListener(new Watcher(false));
            this.tvPost.setOnClickListener(v -> {
                if (mViewModel == null) return;
                // Recomputes the no-type flag immediately before submit, so the warning reflects
                // the selection at the moment Post is pressed.
                mViewModel.refreshNoTypeSelected();
                mViewModel.submit();
            });
            this.tvAddPicture.setOnClickListener(v -> { if (mViewModel != null) mViewModel.resetRemainingPictures(); });
            this.recyclerViewPictures.setGridPictureListener((selected, position) -> { if (mViewModel != null) mViewModel.onPictureClicked(selected, position); });
            this.recyclerViewPictures.setGridDeleteListener(item -> { if (mViewModel != null) mViewModel.removePicture(item); });
        }
        Object typeValue = types != null ? types.getValue() : null;
        // Reference comparison: a LiveData that re-emits the same list object skips populate,
        // while a new list with equal contents is populated again.
        if (typeValue != shownTypes) {
            shownTypes = typeValue;
            // A null value reaches populate as null, for example when the view model is removed
            // after a list was shown.
            this.flexboxBnTypes.populate((java.util.List<Object>) typeValue);
        }
        Object keywordValue = keywords != null ? keywords.getValue() : null;
        if (keywordValue != shownKeywords) {
            shownKeywords = keywordValue;
            // setDatas always receives a fresh ArrayList; a null value becomes an empty list,
            // which clears the tags.
            this.layoutBusinessTypeKeywords.setDatas(keywordValue == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>((java.util.List<com.bralanix.widgets.businesstag.BusinessTagItem>) keywordValue));
        }
        // Visible only for an exact TRUE; null or false hides the keyword tags.
        this.layoutBusinessTypeKeywords.setVisibility(inputVisible != null && Boolean.TRUE.equals(inputVisible.getValue()) ? View.VISIBLE : View.GONE);
        // Hints keep their previous text when there is no view model.
        if (subjectHint != null) this.etBnSubject.setHint(subjectHint.getValue());
        if (descriptionHint != null) this.etBnDescription.setHint(descriptionHint.getValue());
        this.tvNoType.setVisibility(noType != null && Boolean.TRUE.equals(noType.getValue()) ? View.VISIBLE : View.GONE);
        this.tvPost.setEnabled(canPost != null && Boolean.TRUE.equals(canPost.getValue()));
        // Unlike types and keywords, the pictures are pushed on every pass with the value cast as
        // is; with no view model the grid is left unchanged.
        if (pictures != null) this.recyclerViewPictures.setPictures((java.util.List<com.bralanix.widgets.recyclerview.grid.GridPictureItem>) pictures.getValue());
    }
}
