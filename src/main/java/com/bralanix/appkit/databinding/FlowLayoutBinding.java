/*
 * Exposes the flow layout's one text view and a bindable flow model for the subclass to bind. The
 * view field is final and set once. The model is read through getFlow and written through the
 * abstract setFlow.
 */
package com.bralanix.appkit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.flow_layout: its views by id, and flow.
 */
public abstract class FlowLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvFlow;

    @Bindable
    protected com.bralanix.serviceapi.bean.DefaultFlowModel mFlow;

    protected FlowLayoutBinding(Object bindingComponent, View root, int localFieldCount, android.widget.TextView tvFlow) {
        super(bindingComponent, root, localFieldCount);
        this.tvFlow = tvFlow;
    }

    /**
     * The implementation also sets a dirty bit and requests a rebind; writing mFlow directly would
     * not.
     */
    public abstract void setFlow(@Nullable com.bralanix.serviceapi.bean.DefaultFlowModel flow);

    @Nullable
    public com.bralanix.serviceapi.bean.DefaultFlowModel getFlow() {
        return mFlow;
    }
}
