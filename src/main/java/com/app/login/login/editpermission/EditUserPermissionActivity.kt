/*
 * Screen at "/login/editPermission" that binds its view model and turns the model's three
 * single-use events into navigation. successEvent opens the invite screen, inputEmailEvent opens
 * the email screen, and inviteEvent shows the contact dialog. On creation it asks the model to
 * build the email message. It closes itself when it is brought back by an intent carrying one of
 * two result types.
 */
package com.app.login.login.editpermission

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.login.R
import com.app.login.databinding.ActivityEditPermissionBinding
import com.app.login.dialog.ShowDialog
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.router.Navigator

@Route(path = "/login/editPermission")
class EditUserPermissionActivity : BaseDataBindingActivity<ActivityEditPermissionBinding, EditUserPermissionViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_edit_permission
    }

    override fun initData() {
        binding.viewModel = viewModel
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The Boolean payload of each event is ignored; each event only opens its screen or
        // dialog.
        // An event already handled (redelivered after recreation) is skipped.
        viewModel.successEvent.observe(this, Observer {
            if (it?.getContentIfNotHandled() != null) onInviteClick(this,it)
        })
        viewModel.inputEmailEvent.observe(this, Observer {
            if (it?.getContentIfNotHandled() != null) onEmailClick(this,it)
        })
        viewModel.inviteEvent.observe(this, Observer {
            if (it?.getContentIfNotHandled() != null) showErrorDialog(this,it)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so the binding already holds the view model, and the safe call
        // skips loading if it does not.
        binding.viewModel?.loadEmailMessage()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only this extra is read, so any other value, or none, leaves the screen open.
        val type = intent?.getStringExtra("inputEmailIntentType")
        if (type == "inputEmailSuccess" ||
                type == "inputInviteSuccess") {
            closeActivity()
        }
    }

    private fun onInviteClick(activity: EditUserPermissionActivity, event: ViewEvent<Boolean>?) {
        val bundle = Bundle()
        // Tells the invite screen which screen opened it.
        bundle.putString("inviteFrom", "inviteEditUserPermission")
        Navigator.open(activity, "/login/invite", bundle)
    }

    private fun onEmailClick(activity: EditUserPermissionActivity, event: ViewEvent<Boolean>?) {
        Navigator.open(activity, "/login/email")
    }

    private fun showErrorDialog(activity: EditUserPermissionActivity, event: ViewEvent<Boolean>?) {
        ShowDialog.showContactDialog(activity, R.string.contact_dialog_title,R.string.contact_dialog_content)
    }
}
