package com.bralanix.appkit.widget.creditaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bralanix.appkit.model.CreditAccountModel

/**
 * Picks the credit account a booking is paid from: a title and one row per account (name, its
 * subtitle, a check mark on the selected one). An account that does not allow booking, or any
 * account when forceBlock is set, shows its block reason and can't be picked.
 */
class CreditAccountSelectFragmentDialog : DialogFragment() {

    private var accounts: List<CreditAccountModel> = emptyList()
    private var title: String? = null
    private var listener: ICreditAccountSelectListener? = null

    fun showDialog(
        activity: FragmentActivity,
        accounts: List<CreditAccountModel>,
        cancelable: Boolean?,
        title: String?,
        listener: ICreditAccountSelectListener
    ) {
        this.accounts = accounts
        this.title = title
        this.listener = listener
        isCancelable = cancelable ?: true
        show(activity.supportFragmentManager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The accounts and the listener are not kept in the saved state, so a dialog restored
        // after a rotation or a process restart closes instead of offering nothing to pick.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        list.addView(TextView(context).apply { text = title ?: "" })
        accounts.forEach { account ->
            val blocked = account.forceBlock || account.allowBooking == false
            val row = TextView(context).apply {
                val mark = if (account.showImgSelect) "✓ " else ""
                val reason = if (blocked) "\n${account.blockBookingReason ?: ""}" else ""
                text = "$mark${account.accountName}\n${account.subTitle}$reason"
                isEnabled = !blocked
                setOnClickListener {
                    dismiss()
                    listener?.onCreditAccountSelected(it, account)
                }
            }
            list.addView(row)
        }
        return ScrollView(context).apply { addView(list) }
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    companion object {
        private const val TAG = "CreditAccountSelect"
    }
}
