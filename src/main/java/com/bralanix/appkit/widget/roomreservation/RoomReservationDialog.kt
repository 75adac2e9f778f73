/*
 * Builds and drives a bottom-anchored booking confirmation dialog that shows a message, a
 * cancellation policy, a price and the chosen company account. show() hands a layout to the DSL
 * builder, and the setCustomView callback caches the dialog and its views in fields. The public
 * setters, updateConfirmButton, dismiss and showDialog work only on those cached references, so
 * they change nothing until that callback has run. Company changes go out through the listener,
 * and the caller reports the result back through setCompany. Confirm clicks and cancels are logged
 * through trackClick.
 */
package com.bralanix.appkit.widget.roomreservation

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bralanix.appkit.R
import androidx.core.view.isVisible
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.serviceapi.bean.bookroom.CompanyAccountBean
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import java.util.HashMap

/**
 * 确认预约 弹窗
 */
class RoomReservationDialog {
    private var scrollView: ScrollView? = null
    private var doubleCheckLayout: LinearLayout? = null
    private var messageText: TextView? = null
    private var unitText: AppCompatTextView? = null
    private var costText: AppCompatTextView? = null
    private var nameText: AppCompatTextView? = null
    /**
     * Holds the account currently shown, so the company click can pass the current choice back to
     * the listener.
     */
    private var selectedCompany: CompanyAccountBean? = null
    private var cancelPolicyText: AppCompatTextView? = null
    private var confirmButton: TextView? = null
    private var messageLayout: LinearLayout? = null
    /**
     * Taken from the DialogFragment inside the setCustomView callback and null before it runs.
     */
    private var dialog: Dialog? = null

    /**
     * onCompanyClick receives the account currently selected, and the caller is expected to answer
     * with setCompany.
     */
    interface RoomTypeFreeDialogListener {
        fun onConfirmClick()
        fun onCompanyClick(data: CompanyAccountBean?)
    }

    /**
     * A null argument is ignored. A non-null account is always stored, but the label changes only
     * when fullName is non-empty, so an account without a name keeps the previous name on screen.
     */
    fun setCompany(data: CompanyAccountBean?) {
        data?.also { company ->
            selectedCompany = company
            val companyName: String = selectedCompany?.fullName ?: ""
            if (!TextUtils.isEmpty(companyName)) {
                nameText?.text = companyName
            }
        }
    }

    /**
     * Null or empty input leaves the earlier price in place.
     */
    fun setPriceText(price: String?) {
        if (!TextUtils.isEmpty(price)) {
            costText?.text = price
        }
    }

    /**
     * Only null is skipped, so an empty string does clear the policy text, unlike setPriceText.
     */
    fun setCancelPolicy(policy: String?) {
        if (policy != null) {
            cancelPolicyText?.text = policy
        }
    }

    /**
     * When navigateToBj is true, allowBook picks both the state and the background: false gives
     * drawable g and a disabled button. When navigateToBj is false, the button is always enabled
     * with drawable h, whatever allowBook is.
     */
    fun updateConfirmButton(allowBook: Boolean, navigateToBj: Boolean) {
        if (navigateToBj) {
            if (allowBook) {
                confirmButton?.setBackgroundResource(R.drawable.h)
            } else {
                confirmButton?.setBackgroundResource(R.drawable.g)
            }
            confirmButton?.isEnabled = allowBook
        } else {
            confirmButton?.isEnabled = true
            confirmButton?.setBackgroundResource(R.drawable.h)
        }
    }

    fun setConfirmBtnText(confirmDialogBtnText: String) {
        if (!TextUtils.isEmpty(confirmDialogBtnText)) {
            confirmButton?.text = confirmDialogBtnText
        }
    }

    /**
     * An empty or null message hides the whole message layout instead of leaving a blank row.
     */
    fun setMessage(message: String?) {
        if (TextUtils.isEmpty(message)) {
            messageLayout?.visibility = View.GONE
        } else {
            messageLayout?.visibility = View.VISIBLE
            messageText?.text = message
        }
        // Posting defers the scroll until after layout, so the scroll range already includes the
        // new message height.
        scrollView?.post { scrollToBottom() }
    }

    private fun scrollToBottom() {
        scrollView?.fullScroll(ScrollView.FOCUS_DOWN)
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun showDialog() {
        dialog?.show()
    }

    fun show(
        context: FragmentActivity,
        message: String?,
        companyAccounts: ArrayList<CompanyAccountBean>,
        cancelPolicyText: String?,
        showCancelPolicy: Boolean,
        confirmDialogBtnText: String?,
        price: String?,
        defaultSelectCompany: CompanyAccountBean?,
        hasDoubleCheck: Boolean,
        listener: RoomTypeFreeDialogListener?
    ) {
        // Every view lookup and setup below runs later, inside the builder's callback, not when
        // show() itself runs.
        val builder = WWCustomDialogFragmentDSLBuilder.Builder(context)
        builder.layoutId = R.layout.v
        builder.setCustomView = { view: View, dialogFragment: DialogFragment ->
            dialog = dialogFragment.dialog
            dialog?.window?.setGravity(Gravity.BOTTOM)
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.setCancelable(true)
            dialog?.window?.setWindowAnimations(R.style.a)
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog?.setOnCancelListener { dialogFragment.dismiss() }
            dialog?.setOnDismissListener { dialogFragment.dismiss() }

            messageText = view.findViewById(R.id.Q0)
            messageLayout = view.findViewById(R.id.l0)
            scrollView = view.findViewById(R.id.x)

            // 取消政策显示
            this.cancelPolicyText = view.findViewById(R.id.f)
            this.cancelPolicyText?.text = cancelPolicyText
            this.cancelPolicyText?.isVisible = showCancelPolicy

            setMessage(message)

            //二次确认
            unitText = view.findViewById(R.id.n0)
            costText = view.findViewById(R.id.p0)
            unitText = view.findViewById(R.id.n0)
            unitText?.paint?.isFakeBoldText = true

            nameText = view.findViewById(R.id.o0)
            val nameLayout = view.findViewById<LinearLayout>(R.id.m0)

            doubleCheckLayout = view.findViewById(R.id.k0)
            doubleCheckLayout?.also { layout ->
                if (hasDoubleCheck) {
                    layout.visibility = View.VISIBLE
                } else {
                    layout.visibility = View.GONE
                }
            }

            val priceText = defaultSelectCompany?.costAmount ?: "0"
            val costText = priceText.format()
            val currencySymbol = defaultSelectCompany?.currency
            if (currencySymbol != null) {
                val currencyText = currencySymbol(currencySymbol)
                this.costText?.text = currencyText + costText
                unitText?.text = context.getString(R.string.h)
            } else {
                this.costText?.text = costText
                unitText?.text = context.getString(R.string.x)
            }

            defaultSelectCompany?.also {
                nameText?.text = it.fullName ?: ""
                selectedCompany = it
            }

            if (companyAccounts.size > 1) {
                nameText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    context.resources.getDrawable(R.drawable.l),
                    null
                )
                nameLayout.setOnClickListener {
                    listener!!.onCompanyClick(selectedCompany)
                }
            } else {
                nameText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            }

            confirmButton = view.findViewById(R.id.L0)
            confirmButton?.setOnClickListener {
                // With a null listener a confirm tap does nothing and is not tracked.
                if (listener != null) {
                    listener.onConfirmClick()
                    trackClick("confirm")
                }
            }
            confirmButton?.text = confirmDialogBtnText
            confirmButton?.isEnabled = defaultSelectCompany?.allowBooking ?: true

            updateConfirmButton(
                allowBook = (defaultSelectCompany?.allowBooking ?: true),
                navigateToBj = confirmDialogBtnText == context.getString(R.string.i)
            )
            dialogFragment.dialog?.setOnCancelListener {
                trackClick("cancel")
            }
        }
        builder.build()
    }

    /**
     * Builds the event with fixed feature and screen keys. Only the object value changes between
     * calls, for example "confirm" or "cancel".
     */
    fun trackClick(objectName: String) {
        val map = HashMap<String, String>()
        map["feature"] = "book_rooms"
        map["object"] = objectName
        map["screen_name"] = "confirm_pop_up"
        AnalyticsUtil.trackEvent("click", map)
    }

}
