/*
 * Binds one business need type row to its view model in both directions. executeBindings registers
 * the display text, selected and editing observables under local ids 0 to 2, so a change to any of
 * them comes back through onFieldChange and reruns the whole pass. On a full invalidate it also
 * installs listeners that write back to the view model. It then copies text, selection and edit
 * mode into both views.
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
 * Views of R.layout.layout_business_need_type_item are found by id (slot 0 is the root); the type's text, its selection and the free-text edit follow the view model.
 */
public class LayoutBusinessNeedTypeItemBindingImpl extends LayoutBusinessNeedTypeItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable or an observed field changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_type, 1);
        sViewsWithIds.put(R.id.et_other_type, 2);
    }

    public LayoutBusinessNeedTypeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, then the label and the editor at the indices set in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutBusinessNeedTypeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching the three updateRegistration ids used in executeBindings.
        super(bindingComponent, root, 3, (android.widget.TextView) bindings[1], (android.widget.EditText) bindings[2]);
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
        if (BR.viewmodel == variableId) {
            setViewmodel((com.bralanix.businessneed.type.BnTypeItemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewmodel(@Nullable com.bralanix.businessneed.type.BnTypeItemViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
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
        com.bralanix.businessneed.type.BnTypeItemViewModel viewmodel = mViewmodel;
        androidx.databinding.ObservableField<String> text = viewmodel != null ? viewmodel.getDisplayText() : null;
        // Passing null when no view model is set drops any earlier registration for this id.
        updateRegistration(0, text);
        androidx.databinding.ObservableBoolean selected = viewmodel != null ? viewmodel.getSelected() : null;
        updateRegistration(1, selected);
        androidx.databinding.ObservableBoolean editing = viewmodel != null ? viewmodel.getEditing() : null;
        updateRegistration(2, editing);
        if ((dirtyFlags & 0x2L) != 0) {
            // Reads mViewmodel at click time, so a later setViewmodel needs no new listener.
            this.tvType.setOnClickListener(v -> { if (mViewmodel != null) mViewmodel.onItemClicked(); });
            this.etOtherType.addTextChangedListener(new android.text.TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(android.text.Editable s) {
                    // Typed text reaches the view model only in edit mode. Setting the display
                    // text then triggers a new pass through onFieldChange.
                    if (mViewmodel != null && mViewmodel.getEditing().get()) mViewmodel.getDisplayText().set(s.toString());
                }
            });
        }
        // Without a view model, the views keep what they last showed.
        if (viewmodel == null) return;
        String shown = text.get();
        this.tvType.setText(shown);
        // Skipping the write when the editor already holds the same text breaks a loop. Typing
        // "abc" sets the display text to "abc", the rebind finds "abc" already in the editor and
        // leaves it, so the cursor stays put and the watcher does not fire again.
        if (shown != null && !shown.equals(String.valueOf(this.etOtherType.getText()))) this.etOtherType.setText(shown);
        boolean on = selected.get();
        this.tvType.setSelected(on);
        // One text and background colour pair is used for a selected type, another for an
        // unselected one.
        this.tvType.setTextColor(on ? 0xFF4A6CD4 : 0xFF333333);
        this.tvType.setBackgroundColor(on ? 0xFFE3EAFB : 0xFFF2F4F7);
        // Edit mode swaps the two views: while editing only the editor shows, otherwise only the
        // label.
        this.tvType.setVisibility(editing.get() ? View.GONE : View.VISIBLE);
        this.etOtherType.setVisibility(editing.get() ? View.VISIBLE : View.GONE);
    }
}
