/*
 * Fills the rating dialog's view fields from a five-slot array found by id and keeps the positive
 * button's text in step with btnStr. The setter stores the string, sets bit 0x1 and asks for a
 * rebind. executeBindings then copies the button text from the stored string. The flags are
 * guarded by the object's lock because setters and the binding pass can run at different times.
 */
package com.bralanix.appkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.appkit.BR;
import com.bralanix.appkit.R;

/**
 * Views of R.layout.dialog_layout_rating are found by id (slot 0 is the root); the button shows btnStr.
 */
public class DialogLayoutRatingBindingImpl extends DialogLayoutRatingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /** Bit 0x1: a variable or an observed field changed; 0x2: full invalidate. */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.layout_rating_bar, 2);
        sViewsWithIds.put(R.id.rl_success, 3);
        sViewsWithIds.put(R.id.btn_positive, 4);
    }

    public DialogLayoutRatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the title, rating bar, success layout and button at 1 to
        // 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogLayoutRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (com.bralanix.wewidgets.rating.RatingBarLayout) bindings[2], (android.widget.RelativeLayout) bindings[3], (android.widget.Button) bindings[4]);
        setRootTag(root);
        // Leaves the flags at 0x2, so the first pass writes btnStr to the button even if it was
        // never set.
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
        // Routes the generic variable id to setBtnStr. Any other id returns false. A non-String
        // value for btnStr throws ClassCastException at the cast.
        if (BR.btnStr == variableId) {
            setBtnStr((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBtnStr(@Nullable String btnStr) {
        this.mBtnStr = btnStr;
        synchronized (this) {
            // The bit is set before requestRebind, so the scheduled pass is sure to see it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.btnStr);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // ORs into the flags and returns true, which under ViewDataBinding's rules counts as a
            // change that needs a rebind.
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
        // Reads the field after the lock is released, so the pass uses whatever string is current
        // at that moment.
        String btnStr = mBtnStr;
        // Either bit redraws the button. After construction, 0x2 & 0x3 = 2, so the text is set. A
        // null btnStr gives the button empty text, because TextView.setText treats null as empty.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnPositive.setText(btnStr);
        }
    }
}
