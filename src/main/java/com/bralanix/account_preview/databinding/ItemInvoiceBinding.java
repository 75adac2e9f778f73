/*
 * Holds the ten views of one R.layout.item_invoice row, the invoice filter view model, the row's
 * invoice and its position, with inflate and bind entry points through the default binding
 * component. The views are fixed in the constructor. The three variables are only stored here,
 * written by the subclass's setters and read back by the getters. The subclass reads the same
 * fields when the row or its pay button is clicked, so a reused row acts on whatever invoice and
 * position were set last.
 */
package com.bralanix.account_preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bralanix.account_preview.R;

/**
 * Typed handle to the views of R.layout.item_invoice (one invoice row) and to its variables: the list's view model,
 * the invoice and its position. The subclass does the binding.
 */
public abstract class ItemInvoiceBinding extends ViewDataBinding {
  @NonNull public final android.widget.TextView tvDate;
  @NonNull public final android.widget.TextView tvRetainer;
  @NonNull public final android.widget.TextView tvCurrency;
  @NonNull public final android.widget.TextView tvPrice;
  @NonNull public final android.widget.Button btPay;
  @NonNull public final android.widget.TextView tvNumber;
  @NonNull public final android.widget.TextView tvLocation;
  @NonNull public final android.widget.TextView tvPayStatus;
  @NonNull public final android.widget.ImageView imgQuestion;
  @NonNull public final android.widget.TextView tvPartialIssued;

  @Nullable
  protected com.bralanix.accountPayments.vm.InvoicesFilterVM mViewModel;

  @Nullable
  protected com.bralanix.accountPayments.model.Invoice mInvoice;

  /**
   * A plain int that stays 0 until setPosition is called. Unlike the other two variables, it
   * cannot be null.
   */
  protected int mPosition;

  /**
   * The subclass passes a local field count of 0. No variable of the row is observed, so nothing
   * here rebinds on its own.
   */
  protected ItemInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvDate, android.widget.TextView tvRetainer, android.widget.TextView tvCurrency, android.widget.TextView tvPrice, android.widget.Button btPay, android.widget.TextView tvNumber, android.widget.TextView tvLocation, android.widget.TextView tvPayStatus, android.widget.ImageView imgQuestion, android.widget.TextView tvPartialIssued) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.tvRetainer = tvRetainer;
    this.tvCurrency = tvCurrency;
    this.tvPrice = tvPrice;
    this.btPay = btPay;
    this.tvNumber = tvNumber;
    this.tvLocation = tvLocation;
    this.tvPayStatus = tvPayStatus;
    this.imgQuestion = imgQuestion;
    this.tvPartialIssued = tvPartialIssued;
  }

  @NonNull
  public static ItemInvoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the row takes the parent's layout params but is not added to the
    // parent.
    return ViewDataBinding.<ItemInvoiceBinding>inflateInternal(inflater, R.layout.item_invoice, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemInvoiceBinding bind(@NonNull View view) {
    return (ItemInvoiceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_invoice);
  }

  @Nullable
  public com.bralanix.accountPayments.vm.InvoicesFilterVM getViewModel() {
    return mViewModel;
  }

  @Nullable
  public com.bralanix.accountPayments.model.Invoice getInvoice() {
    return mInvoice;
  }

  public int getPosition() {
    return mPosition;
  }

  public abstract void setViewModel(@Nullable com.bralanix.accountPayments.vm.InvoicesFilterVM viewModel);

  public abstract void setInvoice(@Nullable com.bralanix.accountPayments.model.Invoice invoice);

  public abstract void setPosition(int position);
}
