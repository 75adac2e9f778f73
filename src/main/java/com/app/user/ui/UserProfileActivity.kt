/*
 * Shows one member's profile through a UserProfileViewModel bound to the layout. The user comes
 * from the "userId" extra or, without one, from the view model's preJsonId. A shared flexbox
 * listener builds contact and skill chips from FlowModel items. Follow and more-menu events from
 * the view model become toggles or a dialog, and the profile reloads on restart or on a new intent
 * without an id.
 */
package com.app.user.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.user.BR
import com.app.user.R
import com.app.user.databinding.ActivityUserProfileBinding
import com.app.user.databinding.FlowProfileBinding
import com.app.user.model.FlowModel
import com.app.user.viewmodel.UserProfileViewModel
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.foundation.inflateActivity
import com.bralanix.widgets.dialog.ListDialog
import com.bralanix.widgets.dialog.ShowDialog

/**
 * A member's profile (extra "userId"; without it, the signed-in user's own): follow, the more
 * menu (hide, block, report), contacts, skills and the member's company.
 */
@Route(path = "/user/profile")
class UserProfileActivity : BaseActivity<ActivityUserProfileBinding>() {

    private val viewModel by lazy {
        getViewModel(UserProfileViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.activity_user_profile

    override fun initViews() {
        // The lifecycle owner lets LiveData used in the layout update the views.
        binding.lifecycleOwner = this
        binding.model = viewModel
        val flowListener = object : CustomFlexboxLayout.FlexboxLayoutListener {
            override fun createView(context: Context, item: Any?): View {
                // Each chip gets its own FlowProfileBinding, and executePendingBindings fills it
                // before the view is returned. An item that is not a FlowModel throws
                // ClassCastException.
                val flowBinding = this@UserProfileActivity.inflateActivity<FlowProfileBinding>(R.layout.flow_profile)
                flowBinding.model = item as FlowModel
                flowBinding.executePendingBindings()
                return flowBinding.root
            }
        }
        binding.flexboxContact.setFlexListener(flowListener)
        binding.flexboxSkill.setFlexListener(flowListener)

        viewModel.followEvent.observe(this) {
            // Acts only when getContentIfNotHandled yields true; null or false is ignored.
            if (it?.getContentIfNotHandled() == true) viewModel.toggleFollow()
        }
        viewModel.moreEvent.observe(this) {
            if (it?.getContentIfNotHandled() == true) showMoreDialog()
        }
    }

    override fun initData() {
        viewModel.bindUser(intent?.getStringExtra("userId") ?: viewModel.preJsonId)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Opened again with a member's id: that member's profile; without one, this one reloads.
        val userId = intent?.getStringExtra("userId") ?: return viewModel.loadUser(false)
        setIntent(intent)
        viewModel.bindUser(userId)
    }

    override fun onRestart() {
        super.onRestart()
        // Back from the editor, the follow lists or the report: show what changed.
        viewModel.loadUser(false)
    }

    private fun showMoreDialog() {
        // Labels follow the current state: a true blacklisted shows the unhide text and a true
        // muteFlag the unblock text. Null counts as false.
        val hide = getString(if (viewModel.blacklisted.value == true) R.string.user_profile_unhide else R.string.user_profile_hide)
        val block = getString(if (viewModel.muteFlag.value == true) R.string.user_profile_unblock else R.string.user_profile_block)
        val report = getString(R.string.user_profile_report)
        ShowDialog.showListDialog(this, listOf<Any>(hide, block, report), R.layout.g, BR.d,
            object : ListDialog.Builder.ListDialogListener {
                override fun onCancelClick(view: View) {
                }

                override fun onItemClick(view: View, item: Any?, position: Int) {
                    // Positions match the list order: 0 is hide, 1 is block and 2 is report. Any
                    // other position does nothing.
                    when (position) {
                        0 -> viewModel.toggleBlacklist()
                        1 -> viewModel.toggleMute()
                        2 -> viewModel.onReportClick()
                    }
                }
            })
    }
}
