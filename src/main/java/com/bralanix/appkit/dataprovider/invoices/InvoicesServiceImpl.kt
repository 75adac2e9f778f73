/*
 * Wraps the "invoice" service with methods that share no state. Each method looks the service up,
 * casts it to IInvoiceService, calls one endpoint and subscribes an observer that relays the
 * outcome to the caller's ServiceCallback. Three methods relay through RubyObserver; the list
 * query uses ServiceObserver with a callback typed to InvoiceBean.
 */
package com.bralanix.appkit.dataprovider.invoices

import com.bralanix.serviceapi.RubyObserver
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.invoice.InvoiceBean
import com.bralanix.serviceapi.service.IInvoiceService
import com.bralanix.serviceapi.service.Services

class InvoicesServiceImpl {
    /**
     * Requests a PDF preview for the given invoice uuid; a null uuid is passed on unchanged.
     */
    fun getInvoice(uuid: String?, callback: ServiceCallback<Any?>) {
        (Services.getService("invoice") as IInvoiceService)
            .getInvoicePdfPreview(uuid).subscribe(RubyObserver(callback))
    }

    /**
     * Sends the body unchanged to the createPaymentToken endpoint.
     */
    fun createInvoice(body: Map<String, Any>, callback: ServiceCallback<Any?>) {
        (Services.getService("invoice") as IInvoiceService)
            .createPaymentToken(
                body
            ).subscribe(RubyObserver(callback))
    }

    /**
     * Sends the body unchanged to the createBillingPaySchemaUrl endpoint.
     */
    fun updateInvoice(body: Map<String, Any>, callback: ServiceCallback<Any?>) {
        (Services.getService("invoice") as IInvoiceService)
            .createBillingPaySchemaUrl(
                body
            ).subscribe(RubyObserver(callback))
    }

    /**
     * Requests one page of invoices for a company and location. The nullable date range, status
     * and keyword filters are forwarded unchanged, in this exact order, to getInvoiceList.
     */
    fun queryInvoices(
        pageNo: Int,
        pageSize: Int,
        companyUuid: String,
        locationUuid: String,
        startDate: String?,
        endDate: String?,
        status: String?,
        keyword: String?,
        callback: ServiceCallback<InvoiceBean?>
    ) {
        (Services.getService("invoice") as IInvoiceService)
            .getInvoiceList(
                pageNo,
                pageSize,
                companyUuid,
                locationUuid,
                startDate,
                endDate,
                status,
                keyword
            )
            .subscribe(ServiceObserver(callback))
    }
}
