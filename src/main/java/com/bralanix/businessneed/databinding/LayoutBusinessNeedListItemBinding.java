/*
 * Holds the item view of a business need list row and the need it shows. The Impl subclass stores
 * the need through setData and pushes it into the item view on the next rebind, and getData reads
 * back what setData last stored.
 */
package com.bralanix.businessneed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.layout_business_need_list_item: its views by id, and data.
 */
public abstract class LayoutBusinessNeedListItemBinding extends ViewDataBinding {
    @NonNull
    public final com.bralanix.appkit.widget.businessneed.BusinessNeedItemView bnItemView;

    /**
     * Written by setData in the subclass and null until a need is set.
     */
    @Bindable
    protected com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel mData;

    protected LayoutBusinessNeedListItemBinding(Object bindingComponent, View root, int localFieldCount, com.bralanix.appkit.widget.businessneed.BusinessNeedItemView bnItemView) {
        super(bindingComponent, root, localFieldCount);
        this.bnItemView = bnItemView;
    }

    public abstract void setData(@Nullable com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel data);

    @Nullable
    public com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel getData() {
        return mData;
    }
}
