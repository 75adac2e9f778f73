/*
 * Declares the binding for the post-a-need screen: eleven views found by id, handed in by a
 * subclass constructor and kept in final fields, plus the bindable view model that the subclass's
 * setViewModel stores and getViewModel returns.
 */
package com.bralanix.businessneed.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.activity_post_business_need: its views by id, and viewModel.
 */
public abstract class ActivityPostBusinessNeedBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rootContainer;

    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollView;

    @NonNull
    public final android.widget.TextView tvBusinessTitle;

    /**
     * Holds the business-type chips; the implementation refills it from the view model's type
     * list.
     */
    @NonNull
    public final com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxBnTypes;

    /**
     * Shown by the implementation only when the view model's no-type-selected flag is exactly
     * true.
     */
    @NonNull
    public final android.widget.TextView tvNoType;

    @NonNull
    public final android.widget.EditText etBnSubject;

    /**
     * Description box; besides a text watcher it receives the view model's mention input listener.
     */
    @NonNull
    public final com.bralanix.appkit.widget.edittext.MentionEditText etBnDescription;

    /**
     * Picture grid; the implementation forwards its picture-click and delete callbacks to the view
     * model.
     */
    @NonNull
    public final com.bralanix.widgets.recyclerview.grid.GridRecyclerView recyclerViewPictures;

    @NonNull
    public final android.widget.TextView tvAddPicture;

    /**
     * Keyword tags; the implementation hides them unless the view model's input-visible flag is
     * true.
     */
    @NonNull
    public final com.bralanix.widgets.businesstag.BusinessTagLayout layoutBusinessTypeKeywords;

    @NonNull
    public final android.widget.TextView tvPost;

    /**
     * Stored by the implementation's setViewModel and read by its listeners when they fire, so it
     * may be null at that moment.
     */
    @Bindable
    protected com.bralanix.businessneed.post.PostBusinessNeedViewModel mViewModel;

    /**
     * localFieldCount is the number of LiveData slots the subclass observes; the views must arrive
     * in this order, matching id slots 1 to 11.
     */
    protected ActivityPostBusinessNeedBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout rootContainer, androidx.core.widget.NestedScrollView nestedScrollView, android.widget.TextView tvBusinessTitle, com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout flexboxBnTypes, android.widget.TextView tvNoType, android.widget.EditText etBnSubject, com.bralanix.appkit.widget.edittext.MentionEditText etBnDescription, com.bralanix.widgets.recyclerview.grid.GridRecyclerView recyclerViewPictures, android.widget.TextView tvAddPicture, com.bralanix.widgets.businesstag.BusinessTagLayout layoutBusinessTypeKeywords, android.widget.TextView tvPost) {
        super(bindingComponent, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.nestedScrollView = nestedScrollView;
        this.tvBusinessTitle = tvBusinessTitle;
        this.flexboxBnTypes = flexboxBnTypes;
        this.tvNoType = tvNoType;
        this.etBnSubject = etBnSubject;
        this.etBnDescription = etBnDescription;
        this.recyclerViewPictures = recyclerViewPictures;
        this.tvAddPicture = tvAddPicture;
        this.layoutBusinessTypeKeywords = layoutBusinessTypeKeywords;
        this.tvPost = tvPost;
    }

    /**
     * The implementation stores the model, sets dirty bit 0x1 and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable com.bralanix.businessneed.post.PostBusinessNeedViewModel viewModel);

    @Nullable
    public com.bralanix.businessneed.post.PostBusinessNeedViewModel getViewModel() {
        return mViewModel;
    }
}
