/*
 * Builds and fills the list row for one Invoice. The creator inflates the data-bound row and
 * passes the shared view model, the invoice and the position to the binding, and the inner view
 * holder then fills the price, location, type label and pay area in code. The pay area is the
 * least obvious part: bindPayButton resets the recycled views, picks one of draft, paid, nothing
 * due, pay in full or partly paid, and hands the paid case to bindPayStatus, which adds a fapiao
 * button. The question-mark icon keeps its tip text in its tag and shows it in a popup on click.
 */
package com.bralanix.accountPayments.invoiceList.creator

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.accountBase.mulRecyclerView.ItemData
import com.bralanix.accountBase.mulRecyclerView.ListItemCreator
import com.bralanix.accountBase.util.ArrowPopWindowHelper
import com.bralanix.accountBase.util.TruncateUtil
import com.bralanix.accountBase.util.ViewController
import com.bralanix.accountPayments.model.Invoice
import com.bralanix.accountPayments.vm.InvoicesFilterVM
import com.bralanix.account_preview.R
import com.bralanix.account_preview.databinding.ItemInvoiceBinding
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.foundation.DataManager
import com.bralanix.serviceapi.bean.accountoverview.FaPiaoBean

class InvoiceItemCreator constructor(private val viewModel: InvoicesFilterVM) : ListItemCreator<InvoiceItemCreator.InvoiceItemVH, Invoice, ItemData>() {
    /**
     * Read once on first access and then kept for the life of this creator, so a later user switch
     * does not change it. When true, no row shows the Pay button.
     */
    val isGlobalUser by lazy { ActiveUserManager.isTwOrHkUser() }

    /**
     * Claims every Invoice item; the two footer creators claim only their own marker types.
     */
    override fun matchesItem(data: List<ItemData>, position: Int, itemData: ItemData): Boolean {
        return itemData is Invoice
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): InvoiceItemVH {
        // Inflated through DataBindingUtil so the row gets a generated ItemInvoiceBinding;
        // attachToRoot is false because the list attaches the row view itself.
        val binding: ItemInvoiceBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_invoice, parent, false)
        return InvoiceItemVH(binding)
    }

    /**
     * Sets the three layout variables first, then bind fills the remaining views in code from the
     * same invoice.
     */
    override fun bindViewHolder(holder: InvoiceItemVH, position: Int, data: List<ItemData>, itemData: Invoice) {
        holder.binding.viewModel = viewModel
        holder.binding.invoice = itemData
        holder.binding.position = position
        holder.bind(itemData)
    }

    /**
     * Inner so it can reach the outer isGlobalUser and showPendingStatus; it is also the click
     * listener for the question-mark icon.
     */
    inner class InvoiceItemVH(val binding: ItemInvoiceBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {


        fun bind(itemData: Invoice) {
            val context = itemView.context
            (ViewController.applyBoldFont(context, binding.tvPrice))
            // A null amount counts as 0.0, which later sends a row that is neither draft nor paid
            // to the nothing-due state.
            val price = itemData.amount ?: 0.0
            binding.tvCurrency.text = itemData.status  //币种
            binding.tvPrice.text = context.getString(R.string.invoice_price, TruncateUtil.formatAmount(price))
            binding.tvDate.text = itemData.description
            binding.tvNumber.text = context.getString(R.string.invoice_number, itemData.issueDate)
            bindLocation(itemData, context) //繁体中文展示 receiptUrl 字段
            bindPayButton(itemData, context, price)
            // An "SR" paymentTerms takes precedence over approvalNote; a null approvalNote becomes
            // an empty string, which getRetainerName maps to an empty label.
            binding.tvRetainer.text = if ("SR" == itemData.paymentTerms) context.getString(R.string.invoice_type_sr) else getRetainerName(itemData.approvalNote
                    ?: "", context)
            // Must follow the text assignment above: an empty label, for example from approvalNote
            // "OTHER", hides the view so it takes no space.
            binding.tvRetainer.visibility = if (binding.tvRetainer.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        private fun bindLocation(invoice: Invoice, context: Context) {
            val lang = DataManager.getInstance().getLanguage()
            // Each of the three languages reads its own field and falls back to the default
            // location string when that field is null or empty; any other language always gets the
            // default. Example: zh_CN with an empty periodStart shows invoice_location_default.
            binding.tvLocation.text = if ("en_US" == lang && !TextUtils.isEmpty(invoice.periodEnd))
                invoice.periodEnd else if ("zh_TW" == lang && !TextUtils.isEmpty(invoice.receiptUrl))
                invoice.receiptUrl else if ("zh_CN" == lang && !TextUtils.isEmpty(invoice.periodStart))
                invoice.periodStart else context.getString(R.string.invoice_location_default)
        }

        /**
         * The checks run in a fixed order, so earlier ones win: draft, then paid, then nothing
         * due, then pay in full, then partly paid, then a last fallback to the paid layout.
         */
        private fun bindPayButton(invoice: Invoice, context: Context, price: Double) {
            val total = invoice.total
            // Rows are recycled, so the background, text colour, enabled state, partial-issued label
            // and status padding are reset on every bind before a branch picks the state.
            // bindPayStatus later swaps in the fapiao background.
            binding.btPay.background = ContextCompat.getDrawable(context, R.drawable.bg_pay_button)
            binding.btPay.setTextColor(ContextCompat.getColor(context, R.color.pay_button_text))
            binding.btPay.isEnabled = true
            binding.tvPartialIssued.visibility = View.GONE
            binding.tvPayStatus.setPadding(0, 0, 0, 0)
            // Draft is checked before any amount, so a draft row never shows Pay, whatever its
            // total or currency.
            if ("draft".equals(invoice.pdfUrl, ignoreCase = true)) {
                binding.btPay.visibility = View.GONE
                binding.tvPayStatus.visibility = View.VISIBLE
                binding.tvPayStatus.text = context.getString(R.string.invoice_status_draft)
                binding.tvPayStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_invoice_draft), null, null, null)
                binding.imgQuestion.visibility = View.VISIBLE
                binding.imgQuestion.tag = context.getString(R.string.invoice_draft_tip)
                binding.imgQuestion.setOnClickListener(this)
            } else {

                // A total of exactly 0.0 with a positive price, or a currency of "paid" in any
                // case, gets the paid layout. Example: total 0.0 and amount 80.0 land here.
                if (total == 0.0 && price > 0 || "paid".equals(invoice.currency, ignoreCase = true)) {
                    bindPayStatus(invoice, context)
                } else if (price <= 0) {
                    //金额小于等于0不需要重新付尾款
                    binding.btPay.visibility = View.GONE
                    binding.tvPayStatus.visibility = View.VISIBLE
                    binding.tvPayStatus.text = context.getString(R.string.invoice_status_no_payment)
                    binding.tvPayStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    binding.imgQuestion.visibility = View.VISIBLE
                    binding.imgQuestion.tag = context.getString(R.string.invoice_no_payment_tip)
                    binding.imgQuestion.setOnClickListener(this)
                } else if ((total != null && total > 0 && total == price && !"paid".equals(invoice.currency, ignoreCase = true)) || total == null && price > 0 && !"paid".equals(invoice.currency, ignoreCase = true)) {


                    if (!isGlobalUser && invoice.checked == true) {
                        binding.btPay.visibility = View.VISIBLE
                        binding.btPay.text = context.getString(R.string.invoice_pay)
                        binding.tvPayStatus.visibility = View.GONE
                    } else {
                        // Hides Pay and shows the pending text; the icon and drawable lines below
                        // still run for this case.
                        showPendingStatus(this, context)
                    }
                    binding.imgQuestion.visibility = View.GONE
                    binding.tvPayStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                } else if (total != null && total > 0 && total != price) {
                    //数字为支付尾款
                    if (!isGlobalUser && invoice.checked == true) {
                        binding.btPay.visibility = View.VISIBLE
                    } else {
                        binding.btPay.visibility = View.GONE
                    }
                    binding.btPay.text = context.getString(R.string.invoice_pay)
                    binding.tvPayStatus.visibility = View.VISIBLE
                    val paymentRemind = context.getString(R.string.paid_part)
                    val amount = context.getString(R.string.invoice_price, TruncateUtil.formatAmount(total, true))
                    val builder = SpannableStringBuilder()
                    builder.append(paymentRemind)
                    builder.append(" ")
                    builder.append(amount)
                    // The first span colours only the label, from 0 to its length; the second
                    // colours the separating space and the amount up to the end. Example: a
                    // 4-character label gets the primary colour on 0..4 and the amount-due colour
                    // from 4 to the end.
                    builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_primary)), 0, paymentRemind.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_amount_due)), paymentRemind.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    binding.tvPayStatus.text = builder
                    binding.tvPayStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    binding.imgQuestion.visibility = View.GONE
                } else {
                    bindPayStatus(invoice, context)
                }
            }
        }

        /**
         * Maps approvalNote values to a type label; any unlisted value, including the empty string
         * from a null note, gives "", which bind turns into a hidden label.
         */
        private fun getRetainerName(retainerType: String, context: Context): String {
            return when (retainerType) {
                "SPACE" -> context.getString(R.string.invoice_membership_fee)
                "SERVICE" -> context.getString(R.string.invoice_service_fee)
                "SIMPLIFIED" -> context.getString(R.string.invoice_simplified_version)
                "SERVICE_SIMPLIFIED" -> context.getString(R.string.invoice_simplified_service_fee)
                "SPACE_SIMPLIFIED" -> context.getString(R.string.invoice_simplified_membership_fee)
                else -> ""
            }
        }

        /**
         * Always ends with the paid status and its icon; the button shows only in the fapiao
         * states below. It starts hidden, so a previewUrl that matches none of the three values,
         * together with a null extraData, leaves it hidden.
         */
        private fun bindPayStatus(invoice: Invoice?, context: Context) {
            binding.btPay.visibility = View.GONE
            binding.tvPartialIssued.visibility = View.GONE
            // Re-enabled first, so that only a WAITING fapiao leaves the button disabled.
            binding.btPay.isEnabled = true
            binding.btPay.background = ContextCompat.getDrawable(context, R.drawable.bg_fapiao_button)
            // previewUrl is matched without regard to case, and a null value becomes "", so it
            // matches none of the three states.
            if ("WAITING".equals(invoice?.previewUrl ?: "", ignoreCase = true)) {
                binding.btPay.text = context.getString(R.string.fapiao_waiting)
                binding.btPay.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
                binding.btPay.isEnabled = false
                binding.btPay.visibility = View.VISIBLE
            } else if ("DONE".equals(invoice?.previewUrl ?: "", ignoreCase = true)) {
                binding.btPay.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                binding.btPay.text = context.getString(R.string.fapiao_issued)
                binding.btPay.visibility = View.VISIBLE
            } else if ("PARTIALLY".equals(invoice?.previewUrl ?: "", ignoreCase = true)) {
                binding.btPay.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                binding.btPay.text = context.getString(R.string.fapiao_issued)
                binding.btPay.visibility = View.VISIBLE
                binding.tvPartialIssued.visibility = View.VISIBLE
                // Only this branch adds top padding to the status text; bindPayButton resets it to
                // zero on the next bind.
                binding.tvPayStatus.setPadding(0, context.resources.getDimension(R.dimen.partial_issued_top_padding).toInt(), 0, 0)
            } else if (invoice?.extraData != null) {
                // extraData must hold a FaPiaoBean here; any other type makes this cast throw
                // ClassCastException.
                val fapiao: FaPiaoBean = invoice.extraData as FaPiaoBean
                // The apply button needs all four conditions: a selected invoice, status APPROVED
                // in any case, a non-empty fapiaoTitle and invoiceSwitch true. If any one fails,
                // the button stays hidden.
                if (invoice.selected == true) {
                    if ("APPROVED".equals(fapiao.status ?: "", ignoreCase = true)) {
                        if (fapiao.fapiaoTitle != null && (fapiao.fapiaoTitle?.count() ?: 0) > 0 && fapiao?.invoiceSwitch == true) {
                            binding.btPay.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                            binding.btPay.text = context.getString(R.string.fapiao_apply)
                            binding.btPay.visibility = View.VISIBLE
                        } else {
                            binding.btPay.visibility = View.GONE
                        }
                    } else {
                        binding.btPay.visibility = View.GONE
                    }
                } else {
                    binding.btPay.visibility = View.GONE
                }
            }

            // These lines run after every branch above, so the status always reads paid with its
            // icon and the question-mark tip is hidden.
            binding.tvPayStatus.visibility = View.VISIBLE
            binding.tvPayStatus.text = context.getString(R.string.invoice_status_paid)
            binding.tvPayStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_invoice_paid), null, null, null)
            binding.imgQuestion.visibility = View.GONE
        }

        /**
         * Only the question-mark icon is handled. Its tag must be the tip String set in
         * bindPayButton, which sets this listener only alongside that tag; the text goes to the
         * popup helper before the popup is shown anchored to the icon.
         */
        override fun onClick(v: View?) {
            val id = v?.id
            if (id != null && id == R.id.img_question) {
                ArrowPopWindowHelper.setContentText(v?.tag as String)
                v?.let { ArrowPopWindowHelper.show(it.context, it) }
            }

        }
    }

    /**
     * Lives on the outer class and takes the holder as a parameter. It leaves the question-mark
     * icon and the status drawable to the caller, which sets both right after.
     */
    private fun showPendingStatus(vh: InvoiceItemVH, context: Context) {
        vh.binding.btPay.visibility = View.GONE
        vh.binding.tvPayStatus.visibility = View.VISIBLE
        vh.binding.tvPayStatus.text = context.getString(R.string.invoice_status_pending)
    }

}
