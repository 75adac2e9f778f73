/*
 * Declares the business-need item layout's seven id-tagged views and a bindable item view model.
 * The subclass fills the views from its mapped array and implements setViewModel. Every view field
 * is public final and set once. The model field is protected, read through getViewModel and
 * written through the setter, which also schedules the binding pass.
 */
package com.bralanix.appkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.layout_business_need_item: its views by id, and viewModel.
 */
public abstract class LayoutBusinessNeedItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View vTop;

    @NonNull
    public final android.widget.TextView tvAuthorName;

    @NonNull
    public final android.widget.TextView tvTimeLocation;

    @NonNull
    public final android.widget.TextView tvSubject;

    @NonNull
    public final com.bralanix.appkit.widget.textview.ExpandableTextView etvContent;

    @NonNull
    public final com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxBnTags;

    @NonNull
    public final com.bralanix.widgets.recyclerview.grid.GridRecyclerView recyclerViewGrid;

    @Bindable
    protected com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel mViewModel;

    /**
     * Parameters arrive in slot order 1 to 7 of the subclass's bindings array. Three TextViews sit
     * next to each other, so reordering them would not fail; it would only point the fields at the
     * wrong views.
     */
    protected LayoutBusinessNeedItemBinding(Object bindingComponent, View root, int localFieldCount, android.view.View vTop, android.widget.TextView tvAuthorName, android.widget.TextView tvTimeLocation, android.widget.TextView tvSubject, com.bralanix.appkit.widget.textview.ExpandableTextView etvContent, com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxBnTags, com.bralanix.widgets.recyclerview.grid.GridRecyclerView recyclerViewGrid) {
        super(bindingComponent, root, localFieldCount);
        this.vTop = vTop;
        this.tvAuthorName = tvAuthorName;
        this.tvTimeLocation = tvTimeLocation;
        this.tvSubject = tvSubject;
        this.etvContent = etvContent;
        this.flexboxBnTags = flexboxBnTags;
        this.recyclerViewGrid = recyclerViewGrid;
    }

    /**
     * Implemented in the subclass, where it sets a dirty bit and requests a rebind; assigning
     * mViewModel directly does neither.
     */
    public abstract void setViewModel(@Nullable com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel viewModel);

    @Nullable
    public com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel getViewModel() {
        return mViewModel;
    }
}
