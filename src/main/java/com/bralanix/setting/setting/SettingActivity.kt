/*
 * Shows the settings list screen and routes user actions from it. The view model builds the rows
 * and publishes them. This activity puts them in a RecyclerView whose row clicks go back to the
 * view model as itemEvent. itemEvent is then matched here against localized row titles to choose a
 * destination. Logging out needs a confirmation dialog, and a successful identity verification
 * reported on the rx bus rebuilds the list. When the view model emits updateEvent, an update
 * dialog opens. Most of that dialog's outcomes set updatePending back to true.
 */
package com.bralanix.setting.setting

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PermissionUtils
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.ext.track
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.utils.UserQuiteLoginUtils
import com.bralanix.foundation.DataManager
import com.bralanix.serviceapi.bean.KeycardRequestBean
import com.bralanix.serviceapi.bean.convertMembershipsToJson
import com.bralanix.setting.BR
import com.bralanix.setting.R
import com.bralanix.setting.databinding.ActivitySettingBinding
import com.bralanix.setting.model.SettingsItemData
import com.bralanix.widgets.dialog.SelectDialog
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.upgrade.UpdateFragment

@Route(path = "/setting/main")
class SettingActivity :
    BaseDataBindingActivity<ActivitySettingBinding, SettingViewModel>() {

    /**
     * Scoped to this activity, so the event bus subscription below uses the same instance for the
     * whole screen lifetime.
     */
    private val rxViewModel by lazy {
        ViewModelProviders.of(this)
            .get(RxViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.activity_setting

    override fun observeViewModel() {
        super.observeViewModel()

        binding.mbLogout.clickWithTrigger {
            AnalyticsUtil.trackFeatureEvent(
                feature = "settings",
                objectName = "log_out",
                screenName = "setting"
            )
            // Only the first dialog button logs out. The second button dismisses the dialog
            // without doing anything.
            ShowDialog.showSelectDialog(
                this,
                getString(R.string.logout_confirm),
                object : SelectDialog.Builder.SelectDialogListener {
                    override fun onFirstClick(view: View) {
                        UserQuiteLoginUtils.quitLogin(this@SettingActivity)
                    }

                    override fun onSecondClick(view: View) {
                    }
                })
        }

        toolBar?.setCenterText(getString(R.string.me_setting))

        // The label and the version name are joined with two spaces. The numeric version code is
        // passed separately so the view model can compare it with the server's version code.
        val versionString = "${getString(R.string.me_setting_version)}  ${DataManager.getInstance().getVersionName()}"
        val version = DataManager.getInstance().getVersionCode()
        // Builds the rows from the current verification state. The profile row then reads either
        // as verified or as still in progress.
        viewModel.loadSettings(versionString, version,ActiveUserManager.isVerified())

        // Reload the list once identity verification has succeeded
        rxViewModel.getCategoryProcessor("rx_authorize_result")
            .subscribe {
                // Events in this category with any other value are ignored. A success rebuilds the
                // list as verified, which changes the profile row's text and makes it inactive.
                if (it.what == "rx_authorize_success") {
                    viewModel.loadSettings(versionString, version,true)
                }
            }

        // getContentIfNotHandled returns null once the event has been consumed, so a redelivered
        // click does not navigate a second time.
        viewModel.itemEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.apply{
                // Rows are matched by their displayed text, so each row needs a unique title
                // string. A row whose title matches no branch does nothing when tapped.
                when (leftText) {
                    getString(R.string.me_setting_guideline) -> Navigator.open(this@SettingActivity, "/setting/guide")
                    getString(R.string.profile_authorize) -> {
                        // The view model sets this row's last argument to false once the user is
                        // verified. Tapping a verified row is then a no-op.
                        if (isShowRightIcon){
                            track(
                                feature = "profile_authorize",
                                screenName = "setting",
                                objectName = "identity_verification",
                            ) {
                                putProperty(
                                    "membership",
                                    ActiveUserManager.getActiveUser().convertMembershipsToJson()
                                )
                            }
                            val bundle = Bundle()
                            val bean = KeycardRequestBean()
                            // The bean goes to the ID card input screen inside the bundle under
                            // "bundle_keycard_bean".
                            bean.addToBusinessFlowActivityStack = true
                            bundle.putSerializable("bundle_keycard_bean", bean)
                            Navigator.open(this@SettingActivity, "/keyCardV2/inputIdCard", bundle)
                        }
                    }
                    getString(R.string.account_manage_text) -> {
                        AnalyticsUtil.trackFeatureEvent(
                            feature = "account_management",
                            objectName = "account_management",
                            screenName = "setting"
                        )
                        Navigator.open(this@SettingActivity, "/setting/account")
                    }
                    getString(R.string.me_setting_privacy) -> Navigator.open(this@SettingActivity, "/privacy/list")
                    getString(R.string.me_setting_language) -> Navigator.open(this@SettingActivity, "/setting/language")
                    // This row exists only when loadUserCompanies received at least one company.
                    getString(R.string.switch_company) -> {
                        track(
                            feature = "switch_company",
                            screenName = "setting",
                            objectName = "switch_company",
                        ) {
                            putProperty(
                                "membership",
                                ActiveUserManager.getActiveUser().convertMembershipsToJson()
                            )
                        }
                        Navigator.open(this@SettingActivity, "/setting/companyList")
                    }
                }
            }
        }

        viewModel.updateEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.apply {
                val time = System.currentTimeMillis().toString()
                val packageName = DataManager.getInstance().getPackageName()
                // A null hasForceUpdate is treated as a normal, non-forced update. The current
                // time in milliseconds is passed as a string, and the sixth argument is empty.
                UpdateFragment.show(
                    this@SettingActivity,
                    hasForceUpdate ?: false,
                    downloadUrl, time, updateContent, "", packageName,
                    object : UpdateFragment.UpdateListener {
                        override fun onStart() {
                            // Setting updatePending back to true on start, cancel or permission
                            // denial lets emitPendingUpdate show this dialog again. onFinish
                            // leaves the flag false.
                            viewModel.setUpdatePending(true)
                        }

                        override fun onFinish() {
                        }

                        override fun onCancel() {
                            viewModel.setUpdatePending(true)
                        }

                        override fun onPermissionDenied() {
                            viewModel.setUpdatePending(true)
                            // Opens the app details settings so the user can grant the permission,
                            // then explains why with a long toast.
                            PermissionUtils.launchAppDetailsSettings()
                            ToastUtil.getInstance().show(this@SettingActivity, getString(R.string.update_permission_denied), Toast.LENGTH_LONG)
                        }
                    })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter gets a copy of whatever list is published at this moment. If nothing has
        // been published yet, the copy is null.
        val items = viewModel.settingsLiveData.value?.toMutableList()
        val adapter = object : AbstractAdapter<SettingsItemData>(
            items = items,
            variableId = BR.item,
            layoutIdProvider = { R.layout.item_setting }
        ) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                // The cast requires that the base adapter creates DataBindingViewHolder instances.
                // Any other holder type throws ClassCastException here.
                val holder = viewHolder as DataBindingViewHolder
                val data = getItems()?.get(position)
                holder.binding.setVariable(variableId, data)
                // Applies the binding immediately so a recycled row never shows the previous
                // item's data, even for one frame.
                holder.binding.executePendingBindings()
                holder.binding.root.setOnClickListener {
                    // data is captured per bind, so each click reports the item at the position
                    // bound last. A null item is dropped in onItemClick.
                    viewModel.onItemClick(data)
                }
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@SettingActivity)
            this.adapter = adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view each time the screen returns to the foreground, not only when it is
        // first created.
        track(
            event = "screen_view",
            screenName = "setting",
        )
    }

    override fun initData() {
        // Gives the layout access to the view model's LiveData, such as the title and divider
        // flag.
        binding.viewModel = viewModel
    }
}
