/*
 * Holds the mention picker's toolbar, search box, paged list and expandable list as final fields,
 * plus the nullable SearchAtUserViewModel in mData. The static factories inflate or bind
 * R.layout.activity_search_at with the default component.
 */
package com.app.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.feed.R;

/**
 * Typed handle to the views of R.layout.activity_search_at and to its variables. The subclass does the binding.
 */
public abstract class ActivitySearchAtBinding extends ViewDataBinding {
  @NonNull
  public final com.bralanix.appkit.widget.MyToolBar toolbar;

  @NonNull
  public final android.widget.EditText editText;

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  @NonNull
  public final android.widget.ExpandableListView listView;

  /**
   * Null until setData runs; the subclass's toolbar click handler reads it at tap time.
   */
  @Nullable
  protected com.app.feed.mention.SearchAtUserViewModel mData;

  /**
   * Keeps each view exactly as the subclass hands it in after mapping the layout.
   */
  protected ActivitySearchAtBinding(Object _bindingComponent, View _root, int _localFieldCount, com.bralanix.appkit.widget.MyToolBar toolbar, android.widget.EditText editText, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView, android.widget.ExpandableListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.editText = editText;
    this.recyclerView = recyclerView;
    this.listView = listView;
  }

  @NonNull
  public static ActivitySearchAtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The view joins root only when attachToRoot is true.
    return ViewDataBinding.<ActivitySearchAtBinding>inflateInternal(inflater, R.layout.activity_search_at, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchAtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached.
    return ViewDataBinding.<ActivitySearchAtBinding>inflateInternal(inflater, R.layout.activity_search_at, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySearchAtBinding bind(@NonNull View view) {
    // Casts the binding attached to view for this layout.
    return (ActivitySearchAtBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_search_at);
  }

  @Nullable
  public com.app.feed.mention.SearchAtUserViewModel getData() {
    return mData;
  }

  /**
   * The subclass stores the model, flags it dirty and queues a rebind.
   */
  public abstract void setData(@Nullable com.app.feed.mention.SearchAtUserViewModel data);

}
