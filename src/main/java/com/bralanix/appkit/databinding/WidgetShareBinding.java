/*
 * Exposes the one TextView of its layout as a final field, and bind turns an already inflated view
 * into a binding by handing it to WidgetShareBindingImpl.
 */
package com.bralanix.appkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.N: its views by id.
 */
public abstract class WidgetShareBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvWechat;

    protected WidgetShareBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvWechat) {
        super(bindingComponent, root, localFieldCount);
        this.tvWechat = tvWechat;
    }

    /** Binds a view already inflated from R.layout.N. */
    public static WidgetShareBinding bind(@NonNull View view) {
        // DataBindingUtil's default component is passed through, and the subclass looks up the
        // view by id.
        return new WidgetShareBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
