/*
 * Declares the rating dialog's four id-tagged views and one string variable, btnStr, for the
 * subclass to fill and bind. Views are public final and set once. The string is held in a
 * protected bindable field, read through getBtnStr and written only through the abstract setter,
 * so a write also triggers a rebind.
 */
package com.bralanix.appkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.dialog_layout_rating: its views by id, and btnStr.
 */
public abstract class DialogLayoutRatingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final com.bralanix.wewidgets.rating.RatingBarLayout layoutRatingBar;

    @NonNull
    public final android.widget.RelativeLayout rlSuccess;

    @NonNull
    public final android.widget.Button btnPositive;

    @Bindable
    protected String mBtnStr;

    protected DialogLayoutRatingBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvTitle, com.bralanix.wewidgets.rating.RatingBarLayout layoutRatingBar, android.widget.RelativeLayout rlSuccess, android.widget.Button btnPositive) {
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.layoutRatingBar = layoutRatingBar;
        this.rlSuccess = rlSuccess;
        this.btnPositive = btnPositive;
    }

    /**
     * The subclass marks the binding dirty here as well. Writing mBtnStr directly would change the
     * field without redrawing the button.
     */
    public abstract void setBtnStr(@Nullable String btnStr);

    @Nullable
    public String getBtnStr() {
        return mBtnStr;
    }
}
