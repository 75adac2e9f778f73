/*
 * Holds the root linear layout and the toolbar of the base layout as public final references, set
 * once from the subclass constructor. It declares no bindable variables, so it only gives typed
 * access to these views.
 */
package com.bralanix.appkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.base_layout: its views by id.
 */
public abstract class BaseLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout layoutRoot;

    @NonNull
    public final com.bralanix.appkit.widget.MyToolBar toolBar;

    /**
     * localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because nothing is
     * observed.
     */
    protected BaseLayoutBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout layoutRoot, com.bralanix.appkit.widget.MyToolBar toolBar) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.toolBar = toolBar;
    }
}
