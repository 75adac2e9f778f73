/*
 * Exposes the type label, the free-text editor and the bound BnTypeItemViewModel of one business
 * need type row, and the Impl subclass wires them together on rebind. inflate creates a row with
 * its binding already attached to the view.
 */
package com.bralanix.businessneed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.layout_business_need_type_item: its views by id, and viewmodel.
 */
public abstract class LayoutBusinessNeedTypeItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvType;

    @NonNull
    public final android.widget.EditText etOtherType;

    /**
     * Set only through setViewmodel. The subclass reads it both when binding and from its click
     * and text listeners.
     */
    @Bindable
    protected com.bralanix.businessneed.type.BnTypeItemViewModel mViewmodel;

    protected LayoutBusinessNeedTypeItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvType, android.widget.EditText etOtherType) {
        super(bindingComponent, root, localFieldCount);
        this.tvType = tvType;
        this.etOtherType = etOtherType;
    }

    public abstract void setViewmodel(@Nullable com.bralanix.businessneed.type.BnTypeItemViewModel viewmodel);

    @Nullable
    public com.bralanix.businessneed.type.BnTypeItemViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static LayoutBusinessNeedTypeItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false the row takes layout params from root but is not added to it.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.bralanix.businessneed.R.layout.layout_business_need_type_item, root, attachToRoot);
    }
}
