/*
 * Holds one invoice row for the shared multi-type list and makes it Parcelable so it can be passed
 * in Intents or Bundles. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, and CREATOR rebuilds instances from that stream. extraData is neither written nor
 * read, so it does not survive a round trip.
 */
package com.bralanix.accountPayments.model

import android.os.Parcel
import android.os.Parcelable
import com.bralanix.accountBase.mulRecyclerView.ItemData
import java.io.Serializable

class Invoice : ItemData, Parcelable {
    var invoiceNumber: String? = null
    var issueDate: String? = null
    var dueDate: String? = null
    /**
     * Private with no accessor here, so this class only sets it and carries it through the parcel.
     */
    private var customerName: String? = null
    var amount: Double? = null
    var status: String? = null
    var memo: String? = null
    var reference: String? = null
    var currency: String? = null
    var description: String? = null
    var vendorName: String? = null
    var billingAddress: String? = null
    var total: Double? = null
    var paymentTerms: String? = null
    var pdfUrl: String? = null
    var receiptUrl: String? = null
    var previewUrl: String? = null
    /**
     * Nullable Booleans go through writeValue and readValue, so null, true and false all survive a
     * round trip.
     */
    var selected: Boolean? = false
    var extraData: Serializable? = null
    var externalId: String? = null
    var checked: Boolean? = false
    var poNumber: String? = null
    var approvalNote: String? = null
    var periodEnd: String? = null
    var periodStart: String? = null



    constructor()

    /**
     * Each read must match writeToParcel's write order one for one. A new field must go at the
     * same position in both methods, or every later field is read from the wrong slot.
     */
    constructor(parcel: Parcel) : this() {
        invoiceNumber = parcel.readString()
        issueDate = parcel.readString()
        dueDate = parcel.readString()
        customerName = parcel.readString()
        // Because a null amount is written as negative infinity, the reader gets
        // Double.NEGATIVE_INFINITY rather than null for an invoice that had no amount. The same
        // applies to total.
        amount = parcel.readValue(Double::class.java.classLoader) as? Double
        status = parcel.readString()
        memo = parcel.readString()
        reference = parcel.readString()
        currency = parcel.readString()
        description = parcel.readString()
        vendorName = parcel.readString()
        billingAddress = parcel.readString()
        total = parcel.readValue(Double::class.java.classLoader) as? Double
        paymentTerms = parcel.readString()
        pdfUrl = parcel.readString()
        poNumber = parcel.readString()
        approvalNote = parcel.readString()
        periodEnd = parcel.readString()
        periodStart = parcel.readString()

        receiptUrl = parcel.readString()
        previewUrl = parcel.readString()
        selected = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        externalId = parcel.readString()
        checked = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(invoiceNumber)
        parcel.writeString(issueDate)
        parcel.writeString(dueDate)
        parcel.writeString(customerName)
        // A missing amount is written as negative infinity
        parcel.writeValue(amount ?: Double.NEGATIVE_INFINITY)
        parcel.writeString(status)
        parcel.writeString(memo)
        parcel.writeString(reference)
        parcel.writeString(currency)
        parcel.writeString(description)
        parcel.writeString(vendorName)
        parcel.writeString(billingAddress)
        parcel.writeValue(total ?: Double.NEGATIVE_INFINITY)
        parcel.writeString(paymentTerms)
        parcel.writeString(pdfUrl)
        parcel.writeString(poNumber)
        parcel.writeString(approvalNote)
        parcel.writeString(periodEnd)
        parcel.writeString(periodStart)

        parcel.writeString(receiptUrl)
        parcel.writeString(previewUrl)
        parcel.writeValue(selected)
        parcel.writeString(externalId)
        parcel.writeValue(checked)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field to rebuild instances, and naming the companion
     * CREATOR provides it.
     */
    companion object CREATOR : Parcelable.Creator<Invoice> {
        override fun createFromParcel(parcel: Parcel): Invoice {
            return Invoice(parcel)
        }

        override fun newArray(size: Int): Array<Invoice?> {
            return arrayOfNulls(size)
        }
    }
}
