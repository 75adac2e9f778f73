/*
 * Holds one invoice record as a data class of mutable properties: identifiers, company and
 * location names, amounts, dates, status strings and flags, with an optional nested FaPiaoBean.
 */
package com.bralanix.serviceapi.bean.invoice

import com.bralanix.serviceapi.bean.accountoverview.FaPiaoBean

import java.io.Serializable

/**
 * Java serialization also writes the nested fapiaoInfo, so writing fails with
 * NotSerializableException if it is non-null and FaPiaoBean is not Serializable. Only id,
 * fapiaoStatus, canFapiao and canPay are non-nullable. Every property is var, so equals and
 * hashCode change when a field is reassigned.
 */
data class InvoiceItemBean(
    var id: Int,
    var uuid: String?,
    var companyUuid: String?,
    var companyName: String?,
    var companyShortCode: String?,
    var locationUuid: String?,
    var locationNameEnUs: String?,
    var locationNameZhCn: String?,
    var locationNameZhTw: String?,
    var paidAtNumber: String?,
    var startedOnNumber: String?,
    var finishedOnNumber: String?,
    var finalizedAtNumber: String?,
    var amount: Double?,
    var remainingAmount: Double?,
    var currency: String?,
    var paymentStatus: String?,
    var paidAt: String?,
    var invoiceNumber: String?,
    var status: String?,
    var type: String?,
    var revertsInvoiceUuid: String?,
    var splitType: String?,
    var appInvoiceTag: String?,
    var fapiaoStatus: String,
    var canFapiao: Boolean,
    var fapiaoInfo: FaPiaoBean?,
    var requestUuid: String?,
    var canPay: Boolean
) : Serializable
