/*
 * Lets the web page pick a company or a credit account through native dialogs and sends the choice
 * back. For "show", handleRequest fetches the user's company list from the user service and shows
 * the loading indicator until the stream errors or completes. It then filters the list with
 * convertCompanies and hands it to showCompanyDialog along with any preselected uuid. For
 * "showCreditAccountDialog", the accounts in the request params are turned into models and shown
 * in a selection dialog. In both paths a reply goes out only when the user picks an entry, under
 * the request's uuid with code 0.
 */
package com.ww.tars.core.bridge.channel

import com.bralanix.appkit.model.CreditAccountModel
import com.bralanix.appkit.model.UserCompany
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.OnSwitchCompanyDialogConfirmListener
import com.bralanix.appkit.widget.creditaccount.CreditAccountSelectFragmentDialog
import com.bralanix.appkit.widget.creditaccount.ICreditAccountSelectListener
import com.bralanix.serviceapi.ResCode
import com.bralanix.serviceapi.bean.user.UserCompanyBean
import com.bralanix.serviceapi.exception.ServiceException
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.serviceapi.service.Services
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import android.view.View
import android.widget.Toast
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * switchCompanies
 */
class SwitchCompanyChannel : Channel() {
    /**
     * The name is a fixed string and, unlike the class's simple name, ends in "CompaniesChannel".
     */
    override val channelName: String
        get() = "SwitchCompaniesChannel"

    override fun handleRequest(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        when (request.method) {
            "show" -> {
                (Services.getService("user") as IUserService)
                    .getUserCompanyList()
                    .subscribe(object : Observer<ResCode<List<UserCompanyBean>>> {
                        override fun onSubscribe(d: Disposable) {
                            ui?.showLoading()
                        }

                        override fun onNext(response: ResCode<List<UserCompanyBean>>) {
                            try {
                                // Code 0 marks success. Any other code shows the server's msg as a
                                // long toast and opens no dialog.
                                if (response.code == 0) {
                                    var selectedCompanyUuid = ""
                                    // The optional uuid param marks which company is shown as
                                    // selected; without it an empty string is passed.
                                    request.params?.get("uuid")?.let { selectedUuid ->
                                        selectedCompanyUuid = selectedUuid.toString()
                                    }
                                    showCompanyDialog(request, ui, webViewRef, selectedCompanyUuid, convertCompanies(response.data))
                                } else {
                                    ui?.let {
                                        ToastUtil.getInstance().show(it.activity, response.msg, Toast.LENGTH_LONG)
                                    }
                                }
                            } catch (e: Exception) {

                            }
                        }

                        // onError and onComplete each hide the loading indicator shown in
                        // onSubscribe, since the stream ends with one of them. A ServiceException
                        // shows its errorMessage; any other error shows its message.
                        override fun onError(e: Throwable) {
                            ui?.dismissLoading()
                            if (e is ServiceException) {
                                ui?.let {
                                    ToastUtil.getInstance().show(it.activity, e.errorMessage, Toast.LENGTH_LONG)
                                }
                            } else {
                                ui?.let {
                                    ToastUtil.getInstance().show(it.activity, e.message, Toast.LENGTH_LONG)
                                }
                            }
                        }

                        override fun onComplete() {
                            ui?.dismissLoading()
                        }
                    })
            }

            "showCreditAccountDialog" -> {
                showCreditAccountSelectDialog(request, webViewRef, ui)
            }
        }
    }

    private fun showCreditAccountSelectDialog(
        request: JsRequest,
        reference: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        // accounts must be a list of maps. Each map gives uuid, title, subTitle and accountType,
        // with missing values becoming empty strings, and showImgSelect must be present as a
        // Boolean.
        val accountMaps = request.params?.get("accounts") as ArrayList<LinkedHashMap<String, Any>>
        val accounts = arrayListOf<CreditAccountModel>()
        accountMaps.forEach {
            val uuid = it["uuid"]?.toString() ?: ""
            val name = it["title"]?.toString() ?: ""
            val subTitle= it["subTitle"]?.toString() ?: ""
            val type = it["accountType"]?.toString() ?: ""
            val showImgSelect = it["showImgSelect"] as Boolean
            // The same uuid fills both uuid and accountId, and title becomes accountName.
            accounts.add(CreditAccountModel(
                uuid = uuid,
                accountId = uuid,
                accountName = name,
                subTitle = subTitle,
                accountType = type,
                showImgSelect = showImgSelect
            ))
        }
        ui?.activity?.let { activity ->
            CreditAccountSelectFragmentDialog().showDialog(activity, accounts, request.params?.get("showBackImage") as Boolean?, request.params?.get("dialogTitle") as String?, object :
                ICreditAccountSelectListener {
                override fun onCreditAccountSelected(view: View, creditAccountBean: CreditAccountModel) {
                    val result: MutableMap<String, CreditAccountModel> = LinkedHashMap()
                    result["selectedAccount"] = creditAccountBean
                    // The reply carries the whole selected model under selectedAccount; cancelling
                    // sends nothing.
                    JsBridgeHelper.sendResponseRef(reference, JsResponse(request.uuid, 0, result))
                }

                override fun onCancel() {
                }
            })
        }
    }

    private fun showCompanyDialog(
        request: JsRequest,
        ui: BridgeUI?,
        reference: WeakReference<TWebView>,
        selectedCompanyUuid: String,
        companies: java.util.ArrayList<UserCompany>
    ) {
        ui?.activity?.let {activity->
            RouterPath.getSettingService()?.apply {
                showSwitchCompanyDialog(activity, companies, selectedCompanyUuid, object : OnSwitchCompanyDialogConfirmListener {
                    override fun onCompanySelected(uuid: String) {
                        val dataMap: MutableMap<String, String> = LinkedHashMap()
                        dataMap["companyUuid"] = uuid
                        // The reply holds only the chosen companyUuid.
                        JsBridgeHelper.sendResponseRef(reference, JsResponse(request.uuid, 0, dataMap))
                    }
                })
            }
        }
    }

    /**
     * Keeps every company whose seatKind is not "EMPLOYEE", replaces null fields with empty
     * strings and fixes the last constructor argument to false. Null data gives an empty list. For
     * example, entries with seatKind "ADMIN" and "EMPLOYEE" yield one UserCompany, built from the
     * first.
     */
    fun convertCompanies(data: List<UserCompanyBean>?): java.util.ArrayList<UserCompany> {
        val userCompanies: java.util.ArrayList<UserCompany> = arrayListOf()
        data?.forEach { item ->
            if (item.seatKind != "EMPLOYEE") {
                userCompanies.add(
                    UserCompany(
                        item.uuid ?: "",
                        item.aliases?: "",
                        item.shortCode ?: "",
                        item.name ?: "",
                        false
                    )
                )
            }
        }

        return userCompanies
    }
}
