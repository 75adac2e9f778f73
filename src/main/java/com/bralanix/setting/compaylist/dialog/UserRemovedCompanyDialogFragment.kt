/*
 * Tells the user they were removed from a company, showing its name and code, and offers two
 * actions: confirm, which reports the company's UUID to the listener, and support, which opens the
 * support mini-app. The UserCompany arrives as a Parcelable under "bundle_data" from newInstance
 * and is read once in initView. Both actions dismiss the dialog after acting, and touching outside
 * is set not to cancel it.
 */
package com.bralanix.setting.compaylist.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.bralanix.appkit.model.UserCompany
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.widget.OnSwitchCompanyDialogConfirmListener
import com.bralanix.setting.R
import com.bralanix.setting.databinding.DialogUserRemovedCompanyBinding
import com.bralanix.widgets.dialog.BaseAppDialogFragment
import com.ww.tars.core.WebConsts

class UserRemovedCompanyDialogFragment : BaseAppDialogFragment<DialogUserRemovedCompanyBinding>() {
    private var layoutRes = R.layout.dialog_user_removed_company
    private var confirmListener: OnSwitchCompanyDialogConfirmListener? = null
    private var company: UserCompany? = null
    private var cancelable = true

    companion object {
        fun newInstance(data: UserCompany): UserRemovedCompanyDialogFragment {
            val fragment = UserRemovedCompanyDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("bundle_data", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        setCancelOnTouchOutside(false)
        val padding = resources.getDimensionPixelSize(com.bralanix.appkit.R.dimen.dialog_horizontal_margin)
        setWindowPadding(padding, 0, padding, 0)
        applyWindowLayout(Gravity.CENTER)
        // If the argument is missing, company stays null and the content text keeps whatever the
        // layout defines.
        arguments?.getParcelable<UserCompany>("bundle_data")?.let {
            company = it
            // For companyName "North" and companyCode "N1" this gives "North(N1)", which fills the
            // format argument of user_removed_company_content.
            val companyDescription = "${it.companyName}(${it.companyCode})"
            binding.tvContent.text = getString(R.string.user_removed_company_content, companyDescription)
        }

        binding.tvGetSupport.setOnClickListener(this::onSupportClick)
        binding.tvConfirm.setOnClickListener(this::onConfirmClick)
    }

    private fun onConfirmClick(view: View) {
        // When the company or its UUID is null nothing is reported, but the dialog still closes.
        company?.companyUuid?.let { companyUuid ->
            confirmListener?.onCompanySelected(companyUuid)
        }
        dismissDialog()
    }

    private fun onSupportClick(view: View) {
        // Navigation needs a context, so when the fragment has none the open is skipped, yet the
        // dialog is still dismissed below.
        context?.let { context ->
            val bundle = Bundle().apply {
                // The bundle name "miniapp-support" is passed under WebConsts.bundleNameKey to the
                // playground route, launched with FLAG_ACTIVITY_NEW_TASK.
                putString(WebConsts.bundleNameKey, "miniapp-support")
            }
            Navigator.open(context, "/miniapp2/playground", bundle, Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        dismissDialog()
    }

    fun setConfirmListener(listener: OnSwitchCompanyDialogConfirmListener?) {
        confirmListener = listener
    }

    override fun hasNoTitle() = cancelable
    override fun getLayoutId() = layoutRes
}
