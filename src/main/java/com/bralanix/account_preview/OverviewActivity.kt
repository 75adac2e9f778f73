package com.bralanix.account_preview

import android.app.AlertDialog
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.accountBase.AOBaseActivity
import com.bralanix.accountBase.util.Preferences
import com.bralanix.account_preview.databinding.ActivityAccountOverviewBinding
import com.bralanix.account_preview.viewModels.OverviewVM
import com.bralanix.account_preview.viewModels.VMFactory
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.ToastUtil

/**
 * The account overview (/account/overview/main): the balance and credits of the company of the chosen location.
 * The location list offers each company's locations; the invoices entry opens the company's invoices.
 */
@Route(path = "/account/overview/main")
class OverviewActivity : AOBaseActivity<OverviewVM, ActivityAccountOverviewBinding>() {

    override fun getLayoutId(): Int = R.layout.account_overview

    override fun initViews() {
        initViewModelWithFactory(OverviewVM::class.java, VMFactory(Preferences.obtainInstance(this)))
        mViewModel.initFromIntent(intent)
        mViewModel.restoreState()
        mBinding.viewModel = mViewModel
    }

    override fun initEvents() {
        // the view model's messages carry no action type, which the base screen leaves unshown: shown here
        mViewModel.toastEvent.observe(this) { if (it.actionType == null) ToastUtil.getInstance().show(this, it.value, Toast.LENGTH_LONG) }
        mViewModel.locationsEvent.observe(this) { action -> showLocations(action.value ?: emptyList()) }
        mBinding.tvAccountInvoices.setOnClickListener { Navigator.open(this, "/account/overview/fapiao") }
        mViewModel.loadLocations()
    }

    /** The locations (not the company headings) to choose from; the chosen one's company becomes the account shown. */
    private fun showLocations(items: List<com.bralanix.account_preview.model.AccountLocationModel>) {
        val locations = items.filter { it.itemType == 1 }
        if (locations.isEmpty()) return
        AlertDialog.Builder(this)
            .setTitle(R.string.account_location_pick)
            .setItems(locations.map { "${it.companyName} · ${it.locationName}" }.toTypedArray()) { _, which ->
                mViewModel.reselectLocation(locations[which].locationUuid, locations[which].companyUuid)
            }
            .show()
    }
}
