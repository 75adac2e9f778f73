/*
 * Asks the user to confirm switching to one company, identified by a UUID passed in through the
 * fragment arguments. newInstance stores the UUID under "bundle_data", initView reads it back into
 * companyUuid, and a confirm tap hands it to the listener given to setConfirmListener. The
 * listener has to be set before confirm is tapped or the tap reports nothing; confirm does not
 * dismiss the dialog here, while cancel does.
 */
package com.bralanix.setting.compaylist.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.bralanix.appkit.widget.OnSwitchCompanyDialogConfirmListener
import com.bralanix.setting.R
import com.bralanix.setting.databinding.DialogSwitchCompanyConfirmBinding
import com.bralanix.widgets.dialog.BaseAppDialogFragment

class SwitchCompanyConfirmDialogFragment : BaseAppDialogFragment<DialogSwitchCompanyConfirmBinding>() {
    private var layoutRes = R.layout.dialog_switch_company_confirm
    private var confirmListener: OnSwitchCompanyDialogConfirmListener? = null
    private var companyUuid: String? = null
    private var cancelable = true

    companion object {
        fun newInstance(companyUuid: String?): SwitchCompanyConfirmDialogFragment {
            val fragment = SwitchCompanyConfirmDialogFragment()
            val bundle = Bundle()
            bundle.putString("bundle_data", companyUuid)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        val padding = resources.getDimensionPixelSize(com.bralanix.appkit.R.dimen.dialog_horizontal_margin)
        setWindowPadding(padding, 0, padding, 0)
        applyWindowLayout(Gravity.CENTER)
        // A missing or null argument leaves companyUuid null, which makes every confirm tap return
        // early.
        arguments?.getString("bundle_data")?.let { companyUuid = it }

        binding.tvConfirm?.setOnClickListener(this::onConfirmClick)
        binding.tvCancel?.setOnClickListener(this::onCancelClick)
    }

    private fun onCancelClick(view: View) {
        dismissDialog()
    }

    private fun onConfirmClick(view: View) {
        // Without a UUID there is nothing to report, so the tap is ignored.
        val companyUuid = companyUuid ?: return
        confirmListener?.onCompanySelected(companyUuid)
    }

    fun setConfirmListener(listener: OnSwitchCompanyDialogConfirmListener?) {
        confirmListener = listener
    }

    override fun hasNoTitle() = cancelable
    override fun getLayoutId() = layoutRes
}
