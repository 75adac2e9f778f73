/*
 * Runs the screen for editing a company profile: onCreate reads the Company passed under
 * "company_detail" and loads it into EditCompanyProfileViewModel, and observeViewModel connects
 * that view model's LiveData to the UI. The saveEnabled value switches the toolbar save action on
 * or off, exitConfirmEvent shows the discard-changes dialog, companyUpdatedEvent ends the screen
 * with the saved company, and finishEvent opens the help page. A new logo comes from the photo
 * picker, and its path goes to the view model through onActivityResult.
 */
package com.bralanix.company.edit

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.model.Company
import com.bralanix.appkit.model.CompanyService
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.company.CompanyListHelpInfoUtil
import com.bralanix.company.R
import com.bralanix.company.databinding.ActivityEditCompanyProfileBinding
import com.bralanix.company.databinding.CompanyServiceItemViewBinding
import com.bralanix.foundation.inflateActivity
import com.bralanix.widgets.dialog.SelectDialog
import com.bralanix.widgets.photopicker.entity.Photo
import com.bralanix.widgets.photopicker.utils.PhotoPickerIntent

/**
 * 用于编辑企业信息的页面
 */
@Route(path = "/company/edit_profile")
class EditCompanyProfileActivity :
    BaseDataBindingActivity<ActivityEditCompanyProfileBinding, EditCompanyProfileViewModel>() {


    override fun getLayoutId(): Int =R.layout.activity_edit_company_profile

    override fun observeViewModel() {
        super.observeViewModel()
        toolBar?.setRightText(getString(R.string.company_save))
        // Tapping save only calls viewModel.save. The saved company comes back later through
        // companyUpdatedEvent.
        toolBar?.setRightOnClickListener{ v -> submitProfile(v) }

        // Let the description field scroll its own text inside the scrolling parent
        binding.etDescription.setOnTouchListener { v, event ->
            if (v is EditText) {
                val et = v
                val scrollY = et.getScrollY()
                // The scrollable distance is the text layout's height minus the visible content
                // height. For example, a layout of 600px in a 300px view with 20px top and bottom
                // padding gives 600 - 260 = 340.
                val scrollRange: Int = et.layout.height -
                        (et.height - et.compoundPaddingTop - et.compoundPaddingBottom)
                if (scrollY > 0 || scrollY < scrollRange - 1) {
                    // Stops the scrolling parent from taking the drag so the text itself scrolls.
                    // The block is lifted again on ACTION_UP so the parent can scroll after the
                    // gesture ends.
                    et.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action) {
                        MotionEvent.ACTION_UP -> et.parent.requestDisallowInterceptTouchEvent(
                            false
                        )
                        else -> {
                        }
                    }
                }
            }
            // Returning false leaves the touch to EditText's own handling, such as cursor
            // placement and text scrolling.
            false
        }

        // The argument is passed on, but updateToolbarState reads saveEnabled.value itself.
        viewModel.saveEnabled.observe(this) {
            updateToolbarState(it)
        }

        viewModel.exitConfirmEvent.observe(this, Observer {
            handleShowDialog(it)
        })


        // Builds one view for each service item. An item that is not a CompanyService fails the
        // cast and throws.
        binding.flexboxService.setFlexListener(object : CustomFlexboxLayout.FlexboxLayoutListener {
            override fun createView(context: Context, item: Any?): View {
                val binding =
                    this@EditCompanyProfileActivity.inflateActivity<CompanyServiceItemViewBinding>(R.layout.company_service_item_view)
                binding.model = item as CompanyService
                // Binds right away so the returned view already shows the service when the flexbox
                // lays it out.
                binding.executePendingBindings()
                return binding.root
            }
        })


        viewModel.companyUpdatedEvent.observe(this, Observer {
            openCompanyDetail(it)
        })

        viewModel.finishEvent.observe(this, Observer {
            showHelpInfo(it)
        })
    }

    private fun showHelpInfo(event: ViewEvent<Boolean>?) {
        event?.getContentIfNotHandled()?.let {
            CompanyListHelpInfoUtil.openHelpPage(this)
        }
    }

    private fun updateToolbarState(enabled: Boolean?) {
        // A null saveEnabled value is treated as false, which makes the save action not clickable.
        toolBar?.setRightClickable(viewModel.saveEnabled.value ?: false)
        toolBar?.setRightTextColor(viewModel.saveEnabled.value ?: false)
    }

    private fun openCompanyDetail(evt: ViewEvent<Company>?) {
        val companyDetail = evt?.getContentIfNotHandled()
        if (companyDetail != null) {
            val data = Bundle()
            // Uses the same "company_detail" key that onCreate reads, so the caller gets the
            // updated company back under the key it sent.
            data.putParcelable("company_detail", companyDetail)
            finishWithResult(data, Activity.RESULT_OK)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view on every resume, including the return from the photo picker.
        val params= hashMapOf<String,String>()
        params["screen_name"]= "edit_company_profile"
        AnalyticsUtil.trackScreenEvent("screen_view",params)
    }

    private fun handleShowDialog(event: ViewEvent<Boolean>?) {
        event?.getContentIfNotHandled()?.let {
            showPermissionDialog()
        }
    }

    private fun showPermissionDialog() {
        val builder = SelectDialog.Builder
        // The dialog is created before the listener is set, and each button handler closes this
        // same dialog.
        val dialog = builder.createDialog(this, getString(R.string.company_discard_changes_tip))
        builder.setListener(object : SelectDialog.Builder.SelectDialogListener {
            override fun onFirstClick(view: View) {
                try {
                    // The first button discards the edits by closing the screen. Exceptions are
                    // caught and printed, so dialog.dismiss below still runs.
                    closeActivity()
                } catch (e: ActivityNotFoundException) {
                    try {
                        val intent = Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        )
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    } catch (e2: ActivityNotFoundException) {
                        e2.printStackTrace()
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                dialog.dismiss()
            }

            override fun onSecondClick(view: View) {
                // The second button only cancels the dialog and leaves the edits in place.
                dialog.cancel()
            }
        })
        dialog.show()
    }

    fun onChangeLogoClicked(v: View) {
        val intent = PhotoPickerIntent(this)
        // Limits the picker to one photo, the single logo.
        intent.setMaxCount(1)
        startActivityForResult(intent, REQUEST_CODE_SELECT_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_PHOTO && intent != null) {
            // Only the first selected photo is used. A null path becomes "", which updateLogo
            // rejects because no file exists at that path.
            val photos = intent.getParcelableArrayListExtra<Photo>("SELECTED_PHOTOS")
            if (photos!=null&&photos.isNotEmpty()) {
                viewModel.updateLogo(photos[0].path ?: "")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val company = this@EditCompanyProfileActivity.intent?.getParcelableExtra<Company>(
            "company_detail"
        )
        if (company != null) {
            viewModel.loadCompany(company)
        }
    }

    private fun submitProfile(v: View){
        viewModel.save()
    }

    override fun initData() {
        // Gives the layout's data-binding expressions access to the view model's fields.
        binding.viewModel = viewModel
    }

    companion object {
        /**
         * Lets onActivityResult tell the photo picker's result apart from other results.
         */
        private const val REQUEST_CODE_SELECT_PHOTO = 1001
    }
}
