/*
 * Screen for editing the active user's profile: it gives the view model the current user and a
 * presenter for the drag-square view, then reacts to the view model's saving and save-event
 * signals. Skill tags render in a flexbox as data-bound views, one per item, and the text field
 * only keeps focus for users with a bound mobile number. Results from other screens come back
 * through onActivityResult and go to the view model or its presenter. onNewIntent reloads a stored
 * user after mobile binding and posts it on the bus.
 */
package com.app.user.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.user.R
import com.app.user.databinding.ActivityUserEditBinding
import com.app.user.databinding.FlowProfileBinding
import com.app.user.model.FlowModel
import com.app.user.router.UserRouterPath
import com.app.user.viewmodel.UserEditViewModel
import com.app.user.widget.DraggablePresenterImpl
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.terms.showBindMobileDialog
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.foundation.inflateActivity
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.widgets.dialog.SelectDialog

@Route(path = "/user/edit")
class UserEditActivity : BaseActivity<ActivityUserEditBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_user_edit
    }

    val viewModel by lazy {
        getViewModel(UserEditViewModel::class.java)
    }

    override fun initViews() {
        binding.model = viewModel

        // The view model keeps this presenter through bindUser, and onActivityResult and
        // onNewIntent reach the same instance later as viewModel.presenter.
        val draggablePresenter = DraggablePresenterImpl(this, binding.dragSquare)
        val user = ActiveUserManager.getActiveUser()
        viewModel.bindUser(user, draggablePresenter)

        // A true saving value ends the screen; false or null leaves it open.
        viewModel.saving.observe(this) {
            if (it == true) {
                closeActivity()
            }
        }

        viewModel.saveEvent.observe(this) {
            // The dialog opens only when the event's content is true and has not already been
            // handled.
            if (it?.getContentIfNotHandled() == true) {
                showPermissionDialog()
            }
        }
    }

    override fun initData() {
        binding.toolBar.setCenterBold(true)
        binding.toolBar.setRightBold(true)

        AppUtil.requestViewFocus(binding.layoutUserEdit)

        binding.includeFlow.flexboxSkill.setFlexListener(object : CustomFlexboxLayout.FlexboxLayoutListener {
            override fun createView(context: Context, item: Any?): View {
                // Each flexbox item gets its own inflated binding, and the cast means every item
                // passed to the flexbox must be a FlowModel. executePendingBindings applies the
                // model before the view is returned.
                val skillBinding = this@UserEditActivity.inflateActivity<FlowProfileBinding>(R.layout.flow_profile)
                skillBinding.model = item as FlowModel
                skillBinding.executePendingBindings()
                return skillBinding.root
            }
        })

        val editText = binding.root.findViewById<EditText>(R.id.user_edit_text)
        // Without a bound mobile number the field cannot keep focus: focus is dropped and the
        // bind-mobile dialog is shown instead.
        editText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus && !ActiveUserManager.hasMobile()) {
                editText.clearFocus()
                showBindMobileDialog()
            }
        }
    }

    private var firstLaunch = true

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent ends handling for every request code, including a successful code 6
        // result.
        if (data == null) {
            return
        }
        // 5: added tags; 6: result handled by the draggable presenter
        when (requestCode) {
            5 -> {
                // Tags are applied whatever the resultCode is, as long as data is present.
                viewModel.setSkills(data.getParcelableArrayListExtra("tagAdd"))
            }
            6 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.presenter?.handleActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        when (intent?.getStringExtra(UserRouterPath.BindMobile.paramName)) {
            UserRouterPath.BindMobile.paramValue -> {
                // A delegated preference read of the stored user JSON, which is parsed and rebound
                // with the presenter the view model already holds.
                val preJson: String? by Preference("preferenceUser", "")
                if (preJson != null) {
                    val user = GsonUtil.getInstance().fromJson(preJson, UserBean::class.java)
                    viewModel.bindUser(user, viewModel.presenter)
                    // Other subscribers to the rxUser topic receive the same reloaded user.
                    RxBus.getInstance().post("rxUser", user)
                }
            }
        }
    }

    private fun showPermissionDialog() {
        val dialog = SelectDialog.Builder.createDialog(this, getString(R.string.user_edit_dialog_message))
        SelectDialog.Builder.setListener(object : SelectDialog.Builder.SelectDialogListener {
            override fun onFirstClick(view: View) {
                // If closing throws ActivityNotFoundException, the app's details settings page is
                // opened instead, and any other failure is only printed. The dialog is dismissed
                // in every case.
                try {
                    closeActivity()
                } catch (e: ActivityNotFoundException) {
                    // fall back to the app's system settings page
                    try {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", this@UserEditActivity.packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    } catch (ee: ActivityNotFoundException) {
                        ee.printStackTrace()
                    } catch (eee: Exception) {
                        eee.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                dialog.dismiss()
            }

            override fun onSecondClick(view: View) {
                // The second button cancels rather than dismisses and takes no other action.
                dialog.cancel()
            }
        })
        dialog.show()
    }

}
