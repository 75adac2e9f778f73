package com.app.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.login.BR;
import com.app.login.R;

/**
 * Binds the country (or city) picker's search field to LoginCountryCodeViewModel; the list is filled by the activity.
 */
public class ActivityLoginCountryCodeBindingImpl extends ActivityLoginCountryCodeBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.et_search, 2);
    sViewsWithIds.put(R.id.lv, 3);
    sViewsWithIds.put(R.id.sidr_bar, 4);
    sViewsWithIds.put(R.id.tv_dialog, 5);
  }

  /** Bit 0x1 marks a variable or observed LiveData change, 0x2 a full invalidate. */
  private long mDirtyFlags = -1L;

  public ActivityLoginCountryCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  /** MyToolBar binds its own layout, and mapBindings skips a view that has a binding, so the toolbar is also looked up by id. */
  private ActivityLoginCountryCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (com.bralanix.appkit.widget.MyToolBar) (bindings[1] != null ? bindings[1] : root.findViewById(R.id.tool_bar)), (android.widget.EditText) bindings[2], (android.widget.ListView) bindings[3], (com.app.login.widget.SideBar) bindings[4], (android.widget.TextView) bindings[5]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // listeners read the variable when they fire
    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, s -> {
      com.app.login.login.country.LoginCountryCodeViewModel vm = mModel;
      if (vm != null) vm.onTextChanged(s);
    }, () -> {
      com.app.login.login.country.LoginCountryCodeViewModel vm = mModel;
      if (vm != null) vm.getKeyword().setValue(this.etSearch.getText().toString());
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.model == variableId) {
      setModel((com.app.login.login.country.LoginCountryCodeViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable com.app.login.login.country.LoginCountryCodeViewModel model) {
    this.mModel = model;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // every observed LiveData re-runs the whole (small) binding
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    com.app.login.login.country.LoginCountryCodeViewModel vm = mModel;
    androidx.lifecycle.LiveData<java.lang.String> ld0 = vm != null ? vm.getKeyword() : null;
    updateLiveDataRegistration(0, ld0);
    java.lang.String keyword = ld0 != null ? ld0.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSearch, keyword);
  }
}
