/*
 * Lists the user's companies in a RecyclerView and reloads them each time the activity resumes.
 * Tapping a company that is not the selected one opens a confirmation dialog, and confirming it
 * calls switchCompany on the ViewModel. The bottom button opens the invite route and records a
 * tracking event with the user's memberships as JSON. The adapter is seeded with whatever the
 * companies LiveData holds when initView runs.
 */
package com.bralanix.setting.compaylist

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseUpdatableActivity
import com.bralanix.appkit.ext.track
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.model.UserCompany
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.widget.OnSwitchCompanyDialogConfirmListener
import com.bralanix.serviceapi.bean.convertMembershipsToJson
import com.bralanix.setting.BR
import com.bralanix.setting.R
import com.bralanix.setting.compaylist.dialog.SwitchCompanyConfirmDialogFragment
import com.bralanix.setting.databinding.ActivityCompanyListSettingBinding
import com.bralanix.widgets.recyclerview.AbstractAdapter

@Route(path = "/setting/companyList")
class CompanyListSettingActivity :
    BaseUpdatableActivity<ActivityCompanyListSettingBinding, CompanyListSettingViewModel>() {
    private val layoutId = R.layout.activity_company_list_setting

    override fun getLayoutId(): Int = layoutId

    override fun initData() {
        binding.viewModel = viewModel
    }

    /**
     * Refreshing here means the list is reloaded after returning from another screen, such as the
     * invite flow.
     */
    override fun onResume() {
        super.onResume()

        viewModel.refreshCompanies()
    }

    override fun initView() {
        super.initView()

        toolBar?.apply {
            setCenterText(getString(R.string.company_removed_switch_company))
            setShowBottomLine(true)
        }


        // The initial items are a mutable copy of the current companies value, which is null if
        // nothing has loaded yet.
        val mAdapter =
            object : AbstractAdapter<UserCompany>(
                viewModel.companies.value?.toMutableList(),
                BR.item,
                {
                    R.layout.item_company_list_setting
                }
            ) {
                override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                    super.onBindViewHolder(viewHolder, position)

                    val holder = viewHolder as DataBindingViewHolder
                    val item = getItems()?.get(position)

                    // For three items, positions 0 and 1 keep their divider and position 2 hides
                    // it. When getItems is null, the divider stays visible.
                    val divider = holder.binding.root.findViewById<View>(R.id.view_line)
                    // Hide the divider under the last item
                    divider.setVisible(getItems()?.size?.let { position != it - 1 } ?: true)
                    // The item is bound again under the adapter's variableId after super, and
                    // executePendingBindings applies it at once so the row is correct before it is
                    // drawn.
                    holder.binding.setVariable(variableId, item)
                    holder.binding.executePendingBindings()

                    holder.binding.root.clickWithTrigger {
                        // Tapping the company that is already selected does nothing. A null item
                        // still opens the dialog, with a null uuid.
                        if (item == null || !item.hasSelect) {
                            showSwitchCompanyDialog(item?.companyUuid)
                        }
                    }
                }
            }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter

        binding.addToCompany.clickWithTrigger {
            Navigator.open(this, "/login/invite")
            // The tracked event carries the active user's memberships converted to JSON.
            track(screenName = "switch_company", objectName = "join_a_company", feature = "switch_company") {
                putProperty("membership", ActiveUserManager.getActiveUser().convertMembershipsToJson())
            }
        }
    }

    private fun showSwitchCompanyDialog(companyUuid: String?) {
        // A finishing activity gets no dialog.
        if (isFinishing) {
            return
        }
        val confirmDialog =
            SwitchCompanyConfirmDialogFragment.newInstance(companyUuid)
        confirmDialog.setConfirmListener(object : OnSwitchCompanyDialogConfirmListener {
            override fun onCompanySelected(companyUuid: String) {
                // An empty uuid skips the switch, but the dialog is still dismissed.
                if (!companyUuid.isNullOrEmpty()) {
                    viewModel.switchCompany(companyUuid)
                }
                val dialog = confirmDialog.dialog
                dialog?.dismiss()
            }

        })

        // The dialog is added to the activity's fragment manager under the tag
        // "switchCompanyConfirm".
        confirmDialog.show(supportFragmentManager, "switchCompanyConfirm")

    }
}
