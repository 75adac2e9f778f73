/*
 * Declares the binding for the reminder layout: two text views supplied by the subclass
 * constructor, plus a bindable item view model that the subclass's setData stores and getData
 * returns.
 */
package com.bralanix.businessneed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.business_need_remind_layout: its views by id, and data.
 */
public abstract class BusinessNeedRemindLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvRemindSubject;

    @NonNull
    public final android.widget.TextView tvRemindContent;

    /**
     * Set only through setData; the implementation copies this item's subject and content text
     * into the two views.
     */
    @Bindable
    protected com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel mData;

    /**
     * The implementation passes 0 for localFieldCount because it observes no LiveData.
     */
    protected BusinessNeedRemindLayoutBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvRemindSubject, android.widget.TextView tvRemindContent) {
        super(bindingComponent, root, localFieldCount);
        this.tvRemindSubject = tvRemindSubject;
        this.tvRemindContent = tvRemindContent;
    }

    public abstract void setData(@Nullable com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel data);

    @Nullable
    public com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel getData() {
        return mData;
    }
}
