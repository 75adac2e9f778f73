/*
 * Abstract binding for the user_g layout, whose root is a single TextView. It stores that view and
 * an untyped item in mD, and its static methods inflate or bind the layout through the default
 * binding component. The subclass turns the item into the view's text whenever setD schedules a
 * rebind.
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
 * Typed handle to the view of R.layout.g (the user module's one-line list row: a gender, a menu action) and to its item. The subclass does the binding.
 */
public abstract class UserGBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvGenderItem;

  @Nullable
  protected Object mD;

  /**
   * The text view is the layout root itself, so no other views are held.
   */
  protected UserGBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvGenderItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGenderItem = tvGenderItem;
  }

  @NonNull
  public static UserGBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<UserGBinding>inflateInternal(inflater, R.layout.user_g, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserGBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<UserGBinding>inflateInternal(inflater, R.layout.user_g, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserGBinding bind(@NonNull View view) {
    return (UserGBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_g);
  }

  @Nullable
  public Object getD() {
    return mD;
  }

  /**
   * Takes any object; the subclass shows only CharSequence values as text.
   */
  public abstract void setD(@Nullable Object d);

}
