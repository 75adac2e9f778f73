/*
 * Declares the one status text view of the status tag layout and a bindable status object, data,
 * for the subclass to show. The view is final and set once. data is read through getData and
 * written through the abstract setData, which also schedules the binding pass.
 */
package com.bralanix.appkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.layout_business_need_status: its views by id, and data.
 */
public abstract class LayoutBusinessNeedStatusBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvStatus;

    @Bindable
    protected com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel.BusineesNeedStatus mData;

    protected LayoutBusinessNeedStatusBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvStatus) {
        super(bindingComponent, root, localFieldCount);
        this.tvStatus = tvStatus;
    }

    /**
     * The subclass sets a dirty bit and asks for a rebind here; assigning mData directly does not
     * redraw.
     */
    public abstract void setData(@Nullable com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel.BusineesNeedStatus data);

    @Nullable
    public com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel.BusineesNeedStatus getData() {
        return mData;
    }
}
