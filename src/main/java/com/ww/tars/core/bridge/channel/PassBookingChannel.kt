/*
 * Handles a pass-booking request from a web page: it turns the request's account list into credit
 * accounts, shows a reservation dialog and reports the booking result back to the page.
 * handleRequest saves the request's values in fields, and for the "showDialog" method it calls
 * showBookingDialog. That method uses selectAccount to pick a starting account and then builds the
 * dialog. selectAccount decides pendingAction, the button text and the error message, and the
 * dialog's confirm callback branches on pendingAction to reservePass or openCreditsPage. Every
 * state field is overwritten by the next request, so one instance handles one booking flow at a
 * time.
 */
package com.ww.tars.core.bridge.channel

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.roomreservation.RoomReservationDialog
import com.bralanix.appkit.widget.roomreservation.createRoomReservationDialog
import com.bralanix.appkit.widget.roomreservation.formatCost
import com.bralanix.foundation.NumberUtils
import com.bralanix.serviceapi.ServiceCallback
import com.bralanix.serviceapi.ServiceObserver
import com.bralanix.serviceapi.bean.bookroom.CompanyAccountBean
import com.bralanix.serviceapi.bean.user.ReservePassResult
import com.bralanix.serviceapi.service.IRoomService
import com.bralanix.serviceapi.service.Services
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.R
import com.ww.tars.core.TWebView
import com.ww.tars.core.WebConsts
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import com.ww.tars.core.util.openMiniAppFromActivity
import java.lang.ref.WeakReference
import java.math.BigDecimal

class PassBookingChannel : Channel() {

    /**
     * Held as weak references; the callbacks read them through get() and skip their UI work once
     * the UI or activity is gone.
     */
    private var webViewRef: WeakReference<TWebView>? = null
    private var uiRef: WeakReference<BridgeUI>? = null
    /**
     * The request uuid, echoed in every JsResponse so the page can match the reply to its call.
     */
    private var callbackId: String? = null

    /**
     * Filled by handleRequest and read later by reservePass when the user confirms.
     */
    private var passUuid: String? = null
    private var userUuid: String? = null
    private var startTime: String? = null
    private var endTime: String? = null

    private var reservationDialog: RoomReservationDialog? = null
    private var accountList: ArrayList<CompanyAccountBean> = arrayListOf()
    private var reservationRule: String = ""
    private var selectedAccount: CompanyAccountBean? = null
    private var errorText: String? = null

    /**
     * Written only by selectAccount; the confirm handler has no branch for 2, so confirming in
     * that state starts nothing here.
     */
    private var pendingAction = 0 // 0 -- Reserve pass, 1 -- Purchase credit, 2 -- No action
    private var confirmBtnText = R.string.room_reservation_confirm


    /**
     * Compares the account's cost with its balance as BigDecimals, treating null as "0". For
     * example, credits "10" and cost "12" give purchase credits (action 1) if allowBooking is
     * true, otherwise an insufficient-credits message (action 2); credits "15" gives a plain
     * confirm (action 0). A non-numeric string makes BigDecimal throw NumberFormatException.
     */
    private fun selectAccount(account: CompanyAccountBean) {
        selectedAccount = account
        val totalCredits = BigDecimal(account.credits ?: "0")
        val costAmount = BigDecimal(account.costAmount ?: "0")
        if (costAmount > totalCredits) {
            if (account.allowBooking == true) {
                confirmBtnText = R.string.room_reservation_purchase_credits
                pendingAction = 1
                errorText = null
            } else {
                // Without an activity the message is an empty string rather than null.
                errorText = uiRef?.get()?.activity?.getString(R.string.room_reservation_insufficient_credits) ?: ""
                confirmBtnText = R.string.room_reservation_acknowledge
                pendingAction = 2
            }
        } else {
            confirmBtnText = R.string.room_reservation_confirm
            pendingAction = 0
            errorText = null
        }
        // These dialog updates do nothing while reservationDialog is null, but the computed fields
        // are still kept for showBookingDialog to read.
        reservationDialog?.setCompany(account)
        uiRef?.get()?.activity?.let {
            val dialog = reservationDialog ?: return@let
            val btnText = it.resources.getString(confirmBtnText)
            dialog.setConfirmBtnText(btnText)
        }
        reservationDialog?.setMessage(errorText)
        reservationDialog?.setPriceText(NumberUtils.format2(costAmount))
    }

    /**
     * Sends the company uuid only for accounts of type "COMPANY" and an empty string otherwise. A
     * null selection counts as not COMPANY. userUuid comes from the request if it had one, else
     * from the active user.
     */
    private fun reservePass() {
        val params = mutableMapOf<String, Any>()
        val isCompanyCredit = selectedAccount?.creditAccountType.equals("COMPANY", ignoreCase = true)
        params["reservationType"] = "Pass"
        params["uuid"] = passUuid.orEmpty()
        val operatorCompanyUuid = if (isCompanyCredit) selectedAccount?.uuid.orEmpty() else ""
        params["companyUuid"] = operatorCompanyUuid
        params["operatorCompanyUuid"] = operatorCompanyUuid
        val activeUserUuid = ActiveUserManager.getActiveUser()?.uuid.orEmpty()
        params["userUuid"] = this.userUuid ?: activeUserUuid
        params["startTime"] = startTime ?: ""
        params["endTime"] = endTime ?: ""
        (Services.getService("room_service") as IRoomService).createPassReservation(params).subscribe(
            ServiceObserver(object : ServiceCallback<ReservePassResult> {
                // Shows the service message as a toast and answers the page with the service's
                // error code and an empty payload.
                override fun onError(code: Int, msg: String?, data: Any?) {
                    uiRef?.get()?.activity?.let {
                        showErrorToast(msg ?: "")
                    }
                    webViewRef?.let { ref ->
                        JsBridgeHelper.sendResponseRef(
                            webViewRef = ref,
                            jsResponse = JsResponse(callbackId.orEmpty(), code, hashMapOf<String, Any>())
                        )
                    }
                }

                // Answers with code 0 and the new reservation's uuid, but only while the activity
                // is still reachable.
                override fun onSuccess(t: ReservePassResult?) {
                    uiRef?.get()?.activity?.let {
                        val resultMap = hashMapOf<String, Any>().apply {
                            put("uuid", t?.uuid ?: "")
                        }
                        JsBridgeHelper.sendResponseRef(
                            webViewRef = webViewRef!!,
                            jsResponse = JsResponse(callbackId.orEmpty(), 0, resultMap)
                        )
                    }
                }
            })
        )
    }

    /**
     * Company accounts open the credits mini app through the router, with location, user and
     * company taken from the active user rather than from the selected account. Any other account
     * type opens the individual recharge mini app.
     */
    private fun openCreditsPage() {
        val activeUser = ActiveUserManager.getActiveUser()
        if (selectedAccount?.creditAccountType.equals("COMPANY", ignoreCase = true)) {
            activeUser?.let {
                val bundle = Bundle().apply {
                    putString(WebConsts.bundleNameKey, "miniapp-credits")
                    putSerializable(
                        WebConsts.bundleParamsKey, hashMapOf(
                            "page" to "index",
                            "locationUuid" to (it.location?.uuid ?: ""),
                            "userUuid" to (it.uuid ?: ""),
                            "companyUuid" to (it.companyRole?.company?.uuid ?: "")
                        )
                    )
                }
                uiRef?.get()?.activity?.let {
                    Navigator.open(it, "/miniapp2/playground", bundle, Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        } else {
            uiRef?.get()?.activity?.openMiniAppFromActivity("miniapp-credit-individual-recharge", null)
        }
    }

    /**
     * Starts from the first account that allows booking, or else the first account. With an empty
     * list no dialog is shown and the page gets no response.
     */
    private fun showBookingDialog() {
        val first = accountList.find { it.allowBooking == true } ?: accountList.firstOrNull()
        first?.let {
            selectAccount(it)
            uiRef?.get()?.activity?.let { activity ->
                reservationDialog = activity.createRoomReservationDialog(
                    message = errorText ?: "",
                    listCompany = accountList,
                    cancelPolicy = this.reservationRule,
                    isPayable = true,
                    btnContent = activity.resources.getString(confirmBtnText),
                    totalPrice = formatCost(it.costAmount ?: "0"),
                    bean = it,
                    onFreeConfirm = {
                        when (pendingAction) {
                            0 -> reservePass()
                            1 -> openCreditsPage()
                        }
                    },
                    onAccountChosen = {
                        selectAccount(it)
                    }
                )
            }
        }
    }

    /**
     * Dismisses any loading indicator before the toast so the error is not hidden behind it.
     */
    private fun showErrorToast(msg: String) {
        uiRef?.get()?.let {
            it.dismissLoading()
            ToastUtil.getInstance().show(it.activity, msg, Toast.LENGTH_LONG)
        }
    }

    /**
     * Parses first, then stores the references, then runs the method, so showBookingDialog sees
     * this request's data.
     */
    override fun handleRequest(
        request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?
    ) {
        this.callbackId = request.uuid
        request.params?.let { params ->
            this.passUuid = (params["passUuid"] ?: "").toString()
            this.userUuid = params["userUuid"]?.toString()
            this.startTime = (params["startTime"] ?: "").toString()
            this.reservationRule = (params["reservationRule"] ?: "").toString()
            this.endTime = (params["endTime"] ?: "").toString()
            // Clears the previous request's accounts and selection before the list is rebuilt.
            this.accountList = arrayListOf()
            this.selectedAccount = null
            (params["accountList"] as ArrayList<*>).forEach {
                (it as LinkedHashMap<*, *>).let {
                    // Each entry must be a LinkedHashMap, and a missing accountList or a different
                    // type makes the casts throw. spentCredits becomes costAmount. The flags pass
                    // through String.toBoolean, so only "true", in any letter case, sets them.
                    // Company accounts take shortName and fullName, while others get the localized
                    // personal-account label.
                    val account = CompanyAccountBean(
                        uuid = "${it["uuid"] ?: ""}",
                        key = "${it["uuid"] ?: ""}",
                        allowBooking = "${it["allowBooking"] ?: false}".toBoolean(),
                        allowPurchasingCredit = "${it["allowPurchasingCredit"] ?: false}".toBoolean(),
                    creditAccountType = "${it["creditAccountType"] ?: ""}",
                    credits = "${it["credits"] ?: "0"}",
                    costAmount = "${it["spentCredits"] ?: "0"}",
                    title = if ("${(it["creditAccountType"] ?: "")}".equals("COMPANY", true)) {
                        "${it["shortName"] ?: ""}"
                    } else {
                        ui?.activity?.getString(R.string.room_reservation_personal_account) ?: ""
                    },
                    fullName = if ("${(it["creditAccountType"] ?: "")}".equals("COMPANY", true)) {
                        "${it["fullName"] ?: ""}"
                    } else {
                        ui?.activity?.getString(R.string.room_reservation_personal_account) ?: ""
                    },
                    showCost = "${ui?.activity?.getString(R.string.room_reservation_spent_credits)} ${
                        formatCost(
                            "${it["spentCredits"] ?: "0"}"
                        )
                    }",
                    showBalance = "${ui?.activity?.getString(R.string.room_reservation_total_credits)} ${
                        formatCost(
                            ("${it["credits"] ?: "0"}")
                        )
                    }"
                )
                    this.accountList.add(account)
                }
            }
        }
        // uiRef changes only when ui is non-null, so a call without a UI keeps the earlier
        // reference.
        this.webViewRef = webViewRef
        ui?.let {
            uiRef = WeakReference(it)
        }

        // Any other method only stores the request state.
        if (request.method == "showDialog") {
            showBookingDialog()
        }
    }

    /**
     * Resolves to the class's simple name, "PassBookingChannel".
     */
    override val channelName: String
        get() = this::class.java.simpleName
}
