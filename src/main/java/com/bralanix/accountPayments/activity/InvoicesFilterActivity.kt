/*
 * Shows a paged, filterable invoice list and sends each tapped invoice to a detail screen, an
 * invoice-document dialog, a mini app or a payment screen. Data flows from InvoicesFilterVM
 * through LiveData observers into InvoicesFilterAdapter, while InvoiceFilterDialogVM holds the
 * filter selection that applyFilter copies into the list before each page-1 reload. Every observer
 * is registered in onCreate before the first loadPage(1), and mDialogVM must already be assigned
 * by initViews at that point because initObservers reads it immediately.
 */
package com.bralanix.accountPayments.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.lifecycle.ViewModelProviders
import com.bralanix.accountBase.AOBaseActivity
import com.bralanix.accountBase.MyLinearLayoutManager
import com.bralanix.accountBase.anim.SimpleAnimatorListener
import com.bralanix.accountBase.mulRecyclerView.LoadMoreOnScrollListener
import com.bralanix.accountBase.util.AnimationHelper
import com.bralanix.accountBase.util.TruncateUtil
import com.bralanix.accountPayments.invoiceList.InvoicesFilterAdapter
import com.bralanix.accountPayments.model.Invoice
import com.bralanix.accountPayments.vm.InvoiceFilterDialogVM
import com.bralanix.accountPayments.vm.InvoicesFilterVM
import com.bralanix.account_preview.R
import com.bralanix.account_preview.databinding.ActivityInvoiceFilterListBinding
import com.bralanix.account_preview.widget.FaPiaoProfileDialog
import com.bralanix.account_preview.widget.IFaPiaoProfileSubmitListener
import com.bralanix.appkit.dataprovider.fapiao.FaPiaoServiceImpl
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.bean.accountoverview.FaPiaoBean
import com.ww.tars.core.WebConsts
import java.util.TreeMap

@Route(path = "/account/overview/fapiao")
class InvoicesFilterActivity : AOBaseActivity<InvoicesFilterVM, ActivityInvoiceFilterListBinding>(), View.OnClickListener {
    private lateinit var mAdapter : InvoicesFilterAdapter
    private lateinit var mDialogVM   : InvoiceFilterDialogVM
    /**
     * Built on first use, which is the first submit from the invoice-document dialog.
     */
    val fapiaoService: FaPiaoServiceImpl by lazy {
        FaPiaoServiceImpl()
    }

    private fun initObservers() {
        // Each emission replaces the adapter's whole item list rather than appending to it.
        mViewModel.itemsLiveData.observe(this) {
            mAdapter.items = it
        }
        // An empty first page finishes with true: the list shows no rows.
        mViewModel.finishEvent.observe(this) { if (it?.value == true) mAdapter.items = emptyList() }
        mViewModel.actionLiveData.observe(this) {
            // Scrolls to the Int carried by the action event, or to the top when the event or its
            // value is null.
            mBinding.rvInvoices.scrollToPosition((it?.value as Int?) ?: 0)
        }
        // When the filter dialog closes, its selection is copied into the list view model and the
        // list restarts from page 1.
        mDialogVM.dialogDismissEvent.observe(this){
            mViewModel.applyFilter(mDialogVM)
            mViewModel.loadPage(1)
        }
        // The selection is reset and saved before applyFilter, so the reload runs with the default
        // filter rather than the user's last choice.
        mViewModel.resultAction.observe(this){
            mDialogVM.resetSelection()
            mDialogVM.saveCurrentSelection()
            mViewModel.applyFilter(mDialogVM)
            mViewModel.loadPage(1)
        }
    }

    private fun observeInvoiceEvents() {
        mViewModel.viewedInvoice.observe(this) { invoice ->
            val targetIntent =
                Intent(this@InvoicesFilterActivity, DetailActivity::class.java)
            // DetailActivity receives the invoice as a Parcelable under the "data" key.
            val bundle = Bundle()
            bundle.putParcelable("data", invoice)
            targetIntent.putExtras(bundle)
            startActivity(targetIntent)
        }
        // A null total counts as 0.0. For example, currency "PAID", total 0.0 and previewUrl null
        // give "" for previewUrl, which matches neither "DONE" nor "PARTIALLY", so the dialog
        // opens. With previewUrl "done" the second branch runs. With total 5.0 the payment screen
        // opens.
        mViewModel.payableInvoice.observe(this) { invoice ->
            if ("paid".equals(invoice.currency, ignoreCase = true)&& ((invoice.total ?: 0.0) <= 0.0)&& (!"DONE".equals(invoice.previewUrl?:"", ignoreCase = true))&& (!"PARTIALLY".equals(invoice.previewUrl?:"", ignoreCase = true))) {
                // If extraData is non-null but not a FaPiaoBean, this cast throws. A null dueDate
                // is shown as the text "null" because of the string template.
                val info = invoice?.extraData as FaPiaoBean?
                FaPiaoProfileDialog().createFaPiaoProfileDialog(this@InvoicesFilterActivity,
                    invoice?.description?:"",
                    invoice.status + " " + getString(R.string.L,
                        TruncateUtil.formatAmount(invoice?.amount?:0.0)), info?.fapiaoTitle?:"", "${invoice?.dueDate}",
                    object : IFaPiaoProfileSubmitListener {
                        override fun onSubmit(dialog: Dialog, invoiceUuid: String) {
                            // The request map holds only the invoiceUuid returned by the dialog.
                            fapiaoService.fetchFaPiao(TreeMap<String, Any>().also { item ->
                                item["invoiceUuid"] = invoiceUuid
                            },
                                object : ServiceCallback<Any> {
                                    // The dialog is dismissed only on success, so after an error
                                    // it stays open for another try.
                                    override fun onSuccess(res: Any?) {
                                        mViewModel.applyFilter(mDialogVM)
                                        mViewModel.loadPage(1)
                                        ToastUtil.getInstance().show(this@InvoicesFilterActivity,getString(R.string.v),Toast.LENGTH_SHORT)
                                        dialog.dismiss()
                                    }

                                    override fun onError(code: Int, msg: String?, data: Any?) {
                                        // A null error message is passed on as an empty string.
                                        mViewModel.onLoadError(msg ?: "")
                                    }
                                })
                        }
                    })
            }
            // Paid invoices whose fapiao is already done or partially issued open the fapiao history mini app
            else if ("paid".equals(invoice.currency, ignoreCase = true) && ((invoice.total ?: 0.0) <= 0.0)) {
                    val bundle = Bundle()
                    // Names the mini app that Navigator opens inside the playground route.
                    bundle.putString(WebConsts.bundleNameKey, "miniapp-fapiao")
                    val params: MutableMap<String, String> =
                        HashMap()
                    params["page"] = "history_detail"
                    // A missing externalId is sent as an empty requestUuid.
                    params["requestUuid"] = invoice.externalId ?: ""
                    // The cast succeeds because params was built as a HashMap, which
                    // putSerializable can store.
                    bundle.putSerializable(WebConsts.bundleParamsKey, params as HashMap<*, *>)
                    Navigator.open(
                        this@InvoicesFilterActivity,
                        "/miniapp2/playground",
                        bundle,
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                }
                else {
              // Reached when the invoice is not marked paid or its total is above zero, for
              // example an unpaid invoice with a total of 120.0.
              val targetIntent =
                Intent(this@InvoicesFilterActivity, PaymentActivity::class.java)
              val bundle = Bundle()
              bundle.putParcelable("data", invoice)
              targetIntent.putExtras(bundle)
              startActivity(targetIntent)
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun setupFab() {
        // The button starts hidden. A tap smoothly scrolls to the top, then animates the button
        // out and hides it once the animation ends.
        mBinding.fabToTop.visibility = View.INVISIBLE
        mBinding.fabToTop.setOnClickListener {
            mBinding.rvInvoices.smoothScrollToPosition(0)
            AnimationHelper.hideView(mBinding.fabToTop, object : SimpleAnimatorListener() {
                @SuppressLint("RestrictedApi")
                override fun onAnimationEnd(view: View) {
                    mBinding.fabToTop.visibility = View.INVISIBLE
                }
            })
        }
    }

    override fun initViews() {
        initViewModel(InvoicesFilterVM::class.java)
        // Scoped to this activity, so it is the same instance that the filter dialog wrapper and
        // the observers use.
        mDialogVM = ViewModelProviders.of(this).get(InvoiceFilterDialogVM::class.java)
        // Month options, filter ids and defaults are prepared in this order before any filter can
        // be applied.
        mDialogVM.buildMonthOptions()
        mDialogVM.populateFilterIds()
        mDialogVM.initDefaults()
    }

    override fun initEvents() {
        mBinding.viewModel = mViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.e
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.i0->openFilters()
        }
    }

    private fun openFilters(){
        // Tracks the filter tap as a "click" analytics event before the dialog is shown.
        val eventParams: HashMap<String, String> = HashMap()
        eventParams["feature"] = "invoice"
        eventParams["object"] = "filter"
        eventParams["screen_name"] = "current_invoice_list"
        eventParams["add_properties"] = "{'team': 'billing', 'version': 'aoV2'}"
        AnalyticsUtil.trackEvent("click", eventParams)
        // The wrapper gets the same mDialogVM whose dismiss event triggers the reload in
        // initObservers.
        val filterDialogWrapper =  FilterDialogWrapper(mDialogVM);
        filterDialogWrapper.show(this)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel.checkAccountInfo()
        initObservers()
        observeInvoiceEvents()
        // The layout manager and adapter are set before the first load so results have somewhere
        // to render.
        mBinding.rvInvoices.layoutManager = MyLinearLayoutManager(this)
        mAdapter = InvoicesFilterAdapter(mViewModel)
        mBinding.rvInvoices.adapter = mAdapter
        // The scroll listener gets the view model so that it can request later pages.
        mBinding.rvInvoices.addOnScrollListener(LoadMoreOnScrollListener(mViewModel))

        mBinding.tvTopFilter.setOnClickListener(this)
        setupFab()
        mViewModel.loadPage(1)
    }

    /**
     * Any new launch of this activity reloads page 1 with the current filter. The new intent's
     * extras are not read.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mViewModel.loadPage(1)
    }
}
