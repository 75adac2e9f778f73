/*
 * Wires a row's two clicks to the invoice filter view model, passing along the row's position and
 * invoice. The constructor maps the ten views into slots 1 to 10 behind the root, clears the
 * root's layout tag and sets both listeners once. The setters only store the variable and notify
 * its property id; they request no rebind. executeBindings only clears the dirty flags, since no
 * view text is bound from the variables here.
 */
package com.bralanix.account_preview.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralanix.account_preview.BR;
import com.bralanix.account_preview.R;

/**
 * An invoice row's clicks: the row opens the invoice (onViewInvoice), the pay button pays it or asks for its fapiao
 * (onPayInvoice). The row's texts are set by its creator.
 */
public class ItemInvoiceBindingImpl extends ItemInvoiceBinding {

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_date, 1);
    sViewsWithIds.put(R.id.tv_retainer, 2);
    sViewsWithIds.put(R.id.tv_currency, 3);
    sViewsWithIds.put(R.id.tv_price, 4);
    sViewsWithIds.put(R.id.bt_pay, 5);
    sViewsWithIds.put(R.id.tv_number, 6);
    sViewsWithIds.put(R.id.tv_location, 7);
    sViewsWithIds.put(R.id.tv_pay_status, 8);
    sViewsWithIds.put(R.id.img_question, 9);
    sViewsWithIds.put(R.id.tv_partial_issued, 10);
  }

  private long mDirtyFlags = -1L;

  public ItemInvoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ItemInvoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.Button) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.ImageView) bindings[9], (android.widget.TextView) bindings[10]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Each listener reads mViewModel, mInvoice and mPosition at click time, so pointing a row at
    // another invoice needs only the setters. A click before both the view model and the invoice
    // are set is ignored.
    root.setOnClickListener(v -> {
      if (mViewModel != null && mInvoice != null) mViewModel.onViewInvoice(v, mPosition, mInvoice);
    });
    this.btPay.setOnClickListener(v -> {
      if (mViewModel != null && mInvoice != null) mViewModel.onPayInvoice(v, mPosition, mInvoice);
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
    if (BR.viewModel == variableId) {
      setViewModel((com.bralanix.accountPayments.vm.InvoicesFilterVM) variable);
    } else if (BR.invoice == variableId) {
      setInvoice((com.bralanix.accountPayments.model.Invoice) variable);
    } else if (BR.position == variableId) {
      // The Integer is unboxed, so passing null for the position throws NullPointerException.
      setPosition((Integer) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setViewModel(@Nullable com.bralanix.accountPayments.vm.InvoicesFilterVM viewModel) {
    // The value is only stored and notified. No dirty bit is set and no rebind follows, since
    // executeBindings writes no views.
    this.mViewModel = viewModel;
    notifyPropertyChanged(BR.viewModel);
  }

  @Override
  public void setInvoice(@Nullable com.bralanix.accountPayments.model.Invoice invoice) {
    this.mInvoice = invoice;
    notifyPropertyChanged(BR.invoice);
  }

  @Override
  public void setPosition(int position) {
    this.mPosition = position;
    notifyPropertyChanged(BR.position);
  }

  /**
   * Returning false tells the base class that no field change needs a rebind, because the row
   * observes no fields.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags makes hasPendingBindings false after the first pass that invalidateAll
    // requested.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
