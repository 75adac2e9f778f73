/*
 * Helpers for a room-reservation flow that format prices, prefix currency symbols and wire a
 * reservation dialog to a credit-account picker. createRoomReservationDialog shows a
 * RoomReservationDialog right away, and tapping its company entry calls showCreditAccountDialog.
 * That function turns each CompanyAccountBean into a CreditAccountModel for
 * CreditAccountSelectFragmentDialog. When a model is picked, its uuid is matched back to the
 * original bean, which is passed to the caller's callback.
 */
package com.bralanix.appkit.widget.roomreservation

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bralanix.appkit.R
import com.bralanix.appkit.model.CreditAccountModel
import com.bralanix.appkit.widget.creditaccount.CreditAccountSelectFragmentDialog
import com.bralanix.appkit.widget.creditaccount.ICreditAccountSelectListener
import com.bralanix.foundation.ButtonUtils
import com.bralanix.serviceapi.bean.bookroom.CompanyAccountBean
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Any input BigDecimal cannot parse, including blank text, gives "0.00". For example, "2.345"
 * becomes "2.34" and "2.355" becomes "2.36", because ties go to the even digit.
 */
fun formatCost(cost: String): String {
    return try {
        // 保留两位小数（HALF_EVEN 舍入），解析失败时返回 0.00
        val dec = BigDecimal(cost).setScale(2, RoundingMode.HALF_EVEN)
        // toPlainString keeps exponent input out of the output, so "1E+3" gives "1000.00".
        dec.toPlainString()
    } catch (t: Throwable) {
        "0.00"
    }
}
/**
 * 货币符号
 * CNY:¥
 * HKD:HK$
 * TWD:NT$
 * 其他币种原样返回
 * */
fun currencySymbol(currency: String): String {
    // The match is exact and case-sensitive, so "cny" is returned unchanged.
    return when (currency) {
        "CNY" -> "\u00A5"
        "HKD" -> "HK$"
        "TWD" -> "NT$"
        else -> currency
    }
}
/**
 * 在费用前添加相应的货币符号
 * */
fun prependCurrency(currency: String?, costAmount: String): String {
    return try {
        // A null currency leaves the amount as is. For example, ("HKD", "12.00") gives "HK$12.00".
        if (currency == null) costAmount else currencySymbol(currency) + costAmount
    } catch (t: Throwable) {
        costAmount
    }
}
/**
 * 信用账户选择弹窗
 * */
fun showCreditAccountDialog(
    activity: FragmentActivity?,
    dialog: RoomReservationDialog? = null,
    accountList: ArrayList<CompanyAccountBean>,
    bean: CompanyAccountBean?,
    onSelected: ((CompanyAccountBean) -> Unit)? = null,
    isCancelable: Boolean = true,
    forceBlock: Boolean = false
) {
    // With no activity the function returns without building anything, and the host dialog stays
    // open.
    val activity = activity ?: return
    val accountModels =
        arrayListOf<CreditAccountModel>()
    // String?.equals with ignoreCase counts two nulls as equal, so when bean or its key is null,
    // every account whose key is also null is marked selected.
    accountList.forEach { it ->
        val isSelected = (
            bean?.key.equals(
                it.key,
                ignoreCase = true
            )
        )
        // Each missing part becomes empty, and two spaces stay between them, so a null cost with a
        // balance of "50" gives "  50".
        val text = "${it.showCost ?: ""}  ${it.showBalance ?: ""}"
        val creditAccountModel = CreditAccountModel(
            it.uuid,
            it.companyUuid,
            it.fullName ?: "",
            text,
            it.creditAccountType ?: "",
            isSelected,
            it.allowBooking,
            it.blockBookingReason,
            forceBlock
        )
        accountModels.add(creditAccountModel)
    }
    // The host dialog is closed before the picker opens, so only the picker is on screen while the
    // user chooses.
    dialog?.dismiss()
    CreditAccountSelectFragmentDialog().showDialog(
        activity,
        accountModels,
        isCancelable,
        activity.resources.getString(R.string.s0),
        object :
            ICreditAccountSelectListener {
            override fun onCreditAccountSelected(
                view: View,
                creditAccountBean: CreditAccountModel
            ) {
                // The picker returns a model, so its uuid is used to find the original bean. Every
                // bean with that uuid is passed to onSelected, and none is passed if no uuid
                // matches.
                accountList.forEach {
                    if (it.uuid == creditAccountBean.uuid) {
                        onSelected?.invoke(it)
                    }
                }
                // The host dialog is closed on both selection and cancel, even when onSelected is
                // null.
                dialog?.dismiss()
            }

            override fun onCancel() {
                dialog?.dismiss()
            }
        })
}

fun FragmentActivity.createRoomReservationDialog(
    message: String,
    listCompany: ArrayList<CompanyAccountBean>,
    cancelPolicy: String,
    isPayable: Boolean,
    btnContent: String,
    totalPrice: String,
    bean: CompanyAccountBean?,
    onFreeConfirm: (() -> Unit)? = null,
    onAccountChosen: ((CompanyAccountBean) -> Unit)? = null,
    isCancelable: Boolean = true,
    forceBlock: Boolean = false,
    showTotal: Boolean = false,
): RoomReservationDialog {
    // The dialog is shown before it is returned, so the caller receives an instance that is
    // already on screen.
    val dialog = RoomReservationDialog()
    dialog.show(
        this,
        message,
        listCompany,
        cancelPolicy,
        isPayable,
        btnContent,
        totalPrice,
        bean,
        showTotal, object : RoomReservationDialog.RoomTypeFreeDialogListener {
            override fun onConfirmClick() {
                dialog.dismiss()
                // The dialog closes on every tap, while onFreeConfirm is skipped for rapid repeat
                // taps.
                if (!ButtonUtils.isFastDoubleClick()) {
                    onFreeConfirm?.invoke()
                }
            }

            // Here bean is the entry clicked in the dialog, not the outer parameter, so the picker
            // marks that account as the current choice.
            override fun onCompanyClick(bean: CompanyAccountBean?) {
                showCreditAccountDialog(
                    this@createRoomReservationDialog,
                    dialog,
                    listCompany,
                    bean,
                    onAccountChosen,
                    isCancelable,
                    forceBlock
                )
            }
        }
    )

    return dialog
}
