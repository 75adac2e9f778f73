/*
 * Gives typed access to the five id-tagged views of the updatable base layout: the root, a toolbar
 * container with its toolbar, an updatable content container and a placeholder container. Each
 * field is final and set once from the subclass constructor, and no variables can be bound.
 */
package com.bralanix.appkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.base_updatable_layout: its views by id.
 */
public abstract class BaseUpdatableLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout layoutRoot;

    @NonNull
    public final android.widget.FrameLayout toolBarContainer;

    @NonNull
    public final com.bralanix.appkit.widget.MyToolBar toolBar;

    @NonNull
    public final com.bralanix.appkit.widget.UpdatableContainerView contentContainer;

    @NonNull
    public final android.widget.FrameLayout placeHolderContainer;

    /**
     * The argument order must match the order in which the subclass casts bindings[1] to
     * bindings[5]. Mixing up the two FrameLayout arguments would not fail; it would leave each
     * field pointing at the other view.
     */
    protected BaseUpdatableLayoutBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout layoutRoot, android.widget.FrameLayout toolBarContainer, com.bralanix.appkit.widget.MyToolBar toolBar, com.bralanix.appkit.widget.UpdatableContainerView contentContainer, android.widget.FrameLayout placeHolderContainer) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.toolBarContainer = toolBarContainer;
        this.toolBar = toolBar;
        this.contentContainer = contentContainer;
        this.placeHolderContainer = placeHolderContainer;
    }
}
