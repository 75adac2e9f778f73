/*
 * Holds the toolbar layout's container, its four TextViews and its bottom line as final fields.
 * The protected constructor sets them once, with views the Impl subclass found by id. bind wraps
 * an already inflated view, using DataBindingUtil's default binding component.
 */
package com.bralanix.appkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.widget_tool_bar: its views by id.
 */
public abstract class WidgetToolBarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout rlBarFather;

    @NonNull
    public final android.widget.TextView tvToolBarLeft;

    @NonNull
    public final android.widget.TextView tvToolBarCenter;

    @NonNull
    public final android.widget.TextView tvToolBarRight;

    @NonNull
    public final android.widget.TextView tvToolBarMenu;

    @NonNull
    public final android.view.View bottomLine;

    /**
     * The views are passed by position, so this parameter order must match the cast order in
     * WidgetToolBarBindingImpl's private constructor. The four TextViews could be swapped there
     * without any compile error.
     */
    protected WidgetToolBarBinding(Object bindingComponent, View root, int localFieldCount, android.widget.RelativeLayout rlBarFather, android.widget.TextView tvToolBarLeft, android.widget.TextView tvToolBarCenter, android.widget.TextView tvToolBarRight, android.widget.TextView tvToolBarMenu, android.view.View bottomLine) {
        super(bindingComponent, root, localFieldCount);
        this.rlBarFather = rlBarFather;
        this.tvToolBarLeft = tvToolBarLeft;
        this.tvToolBarCenter = tvToolBarCenter;
        this.tvToolBarRight = tvToolBarRight;
        this.tvToolBarMenu = tvToolBarMenu;
        this.bottomLine = bottomLine;
    }

    /** Binds a view already inflated from R.layout.widget_tool_bar. */
    public static WidgetToolBarBinding bind(@NonNull View view) {
        return new WidgetToolBarBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
