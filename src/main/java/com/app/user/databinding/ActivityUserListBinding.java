/*
 * Gives typed access to the back icon, title and paged list of the user-list layout, and holds the
 * UserListViewModel that drives them. Inflate and bind go through ViewDataBinding with the default
 * component; the subclass supplies the views, stores the model through setModel and reads it on
 * every binding pass.
 */
package com.app.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.user.R;

/**
 * Typed handle to the views of R.layout.activity_user_list (members, followers or likers) and to its view model. The subclass does the binding.
 */
public abstract class ActivityUserListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView;

  /**
   * Null until setModel runs; the back click and every binding pass read it, so a null here leaves
   * the title empty and makes the click do nothing.
   */
  @Nullable
  protected com.app.user.viewmodel.UserListViewModel mModel;

  protected ActivityUserListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.TextView tvTitle, com.bralanix.widgets.recyclerview.PageRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityUserListBinding>inflateInternal(inflater, R.layout.activity_user_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds the root.
    return ViewDataBinding.<ActivityUserListBinding>inflateInternal(inflater, R.layout.activity_user_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUserListBinding bind(@NonNull View view) {
    return (ActivityUserListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_user_list);
  }

  @Nullable
  public com.app.user.viewmodel.UserListViewModel getModel() {
    return mModel;
  }

  /**
   * Implementations must store the model, mark the binding dirty and request a rebind, as the
   * subclass does.
   */
  public abstract void setModel(@Nullable com.app.user.viewmodel.UserListViewModel model);

}
