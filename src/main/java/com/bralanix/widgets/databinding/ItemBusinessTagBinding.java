/*
 * Declares the single tag title view of the business tag item layout and the business tag item it
 * shows. It also gives static ways to get a binding for the layout: inflate builds a new tree from
 * R.layout.item_business_tag, and bind wraps an existing one. The item field is only written
 * through the abstract setter, which the subclass implements to store the item and schedule a
 * rebind. The getter returns whatever was last stored, and returns null before any item is set.
 */
package com.bralanix.widgets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bralanix.widgets.R;
import com.bralanix.widgets.businesstag.BusinessTagItem;

/**
 * Base binding for the item_business_tag layout: one business tag title.
 */
public abstract class ItemBusinessTagBinding extends ViewDataBinding {

  @NonNull
  public final TextView tvTagTitle;

  /**
   * May be null. The subclass then binds a null title on its next pass.
   */
  @Nullable
  protected BusinessTagItem mBusinessTagItem;

  /**
   * The title view comes from the subclass, which found it by id in the inflated tree.
   */
  protected ItemBusinessTagBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTagTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTagTitle = tvTagTitle;
  }

  /**
   * The subclass stores the item and schedules a rebind. The title changes only when that pass
   * runs, not during this call.
   */
  public abstract void setBusinessTagItem(@Nullable BusinessTagItem businessTagItem);

  @Nullable
  public BusinessTagItem getBusinessTagItem() {
    // Returns the last item set, even if the pass that shows it has not yet run.
    return mBusinessTagItem;
  }

  @NonNull
  public static ItemBusinessTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root supplies layout parameters only.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBusinessTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns the library-created binding cast to this
    // class.
    return ViewDataBinding.<ItemBusinessTagBinding>inflateInternal(inflater, R.layout.item_business_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBusinessTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is returned detached for the caller to attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBusinessTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemBusinessTagBinding>inflateInternal(inflater, R.layout.item_business_tag, null, false, component);
  }

  public static ItemBusinessTagBinding bind(@NonNull View view) {
    // Wraps an already inflated row with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBusinessTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from item_business_tag for this cast to hold.
    return (ItemBusinessTagBinding)ViewDataBinding.bind(component, view, R.layout.item_business_tag);
  }
}
