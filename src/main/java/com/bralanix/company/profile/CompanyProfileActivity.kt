/*
 * Shows one company's profile. onCreate passes the intent's company_id to the view model, and
 * observeViewModel maps the view model's LiveData to navigation, toolbar changes and the service
 * chips in the flexbox. The edit action opens the edit screen with request code 1, and
 * onActivityResult rebinds the Company that screen returns. Screen views are tracked on every
 * resume, and edit clicks are tracked when the edit event arrives.
 */
package com.bralanix.company.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.model.Company
import com.bralanix.appkit.model.CompanyService
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.service.IFeedModuleService
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.company.R
import com.bralanix.company.databinding.ActivityCompanyProfileBinding
import com.bralanix.company.databinding.CompanyServiceItemViewBinding
import com.bralanix.foundation.inflateActivity
import java.util.HashMap

@Route(path = "/company/profile")
class CompanyProfileActivity :
    BaseDataBindingActivity<ActivityCompanyProfileBinding,
            CompanyProfileViewModel>() {
    private val layoutId: Int = R.layout.activity_company_profile

    private var feedModuleService: IFeedModuleService? = null

    private var pendingCode: Int? = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request 1 that carries data is used; other results are
        // ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == 1 && data != null) {
            val company =
                data.getParcelableExtra<Company>("company_detail")
            if (company != null) {
                viewModel.bindCompany(company)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each LiveData gets its own handler: bundle events open user lists, location events open
        // building detail, the editable flag drives the toolbar, and company events open the
        // editor.
        viewModel.getBundleEvent().observe(this, Observer { onUserListsEvent(it) })
        viewModel.getLocationEvent().observe(this, Observer { onBuildingEvent(it) })
        viewModel.getEditable().observe(this, Observer { onToolbarStateChanged(it) })
        viewModel.getCompanyEvent().observe(this, Observer { onEditProfileEvent(it) })
        binding.flexboxService.setFlexListener(object : CustomFlexboxLayout.FlexboxLayoutListener {
            override fun createView(context: Context, item: Any?): View {
                // A fresh binding is inflated for each item. executePendingBindings fills the view
                // at once, before it is returned to the layout.
                val flowBinding = this@CompanyProfileActivity.inflateActivity<CompanyServiceItemViewBinding>(
                    R.layout.company_service_item_view
                )
                // Items must be CompanyService; any other type throws ClassCastException here.
                flowBinding.model = item as CompanyService
                flowBinding.executePendingBindings()
                return flowBinding.root
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extras bundle or missing key both fall back to an empty company id.
        viewModel.initialize(intent.getExtras()?.getString("company_id", "") ?: "")
    }

    override fun onResume() {
        super.onResume()
        val params = HashMap<String, String>()
        params.put("screen_name", "company_profile")
        AnalyticsUtil.trackScreenEvent("screen_view", params)
    }

    private fun onUserListsEvent(event: ViewEvent<Bundle>?) {
        // Navigation happens only when getContentIfNotHandled returns non-null content.
        val content = event?.getContentIfNotHandled()
        content?.let { bundle ->
            Navigator.open(this, "/user/lists", bundle)
        }
    }

    private fun onBuildingEvent(event: ViewEvent<String>?) {
        event?.getContentIfNotHandled()?.let { id ->
            Bundle().run {
                putString("locationId", id)
                putBoolean("could_be_mine", false)
                Navigator.open(this@CompanyProfileActivity,
                    "/building/detail", this)
            }
        }
    }

    override fun getLayoutId() = layoutId

    override fun initData() {
        this.binding.viewModel = viewModel
    }

    private fun onToolbarStateChanged(editable: Boolean?) {
        editable?.run {
            // Only true installs the edit button; false or null leaves the toolbar as it already
            // is.
            if (this) {
                toolBar?.setRightText(getString(R.string.company_edit))
                toolBar?.setRightTextColor(true)
                toolBar?.setRightOnClickListener {
                    // The click goes back through the view model, which emits the company event
                    // handled by onEditProfileEvent.
                    viewModel.emitCompanyEvent()
                }
            }
        }
    }

    private fun onEditProfileEvent(event: ViewEvent<Company>?) {
        event?.getContentIfNotHandled()?.let {
            Bundle().run {
                putParcelable("company_detail", it)
                // request code 1 is handled in onActivityResult
                Navigator.open(
                    this@CompanyProfileActivity, "/company/edit_profile",
                    this, requestCode = 1
                )
            }
        }
        // This runs on every emission observed, including ones whose content comes back null and
        // opens nothing.
        trackEditClick()
    }

    private fun trackEditClick() {
        val params = HashMap<String, String>()
        params.put("feature", "edit_company_profile")
        params.put("object", "edit_company_profile")
        params.put("screen_name", "company_profile")
        AnalyticsUtil.trackEvent("click", params)
    }

    companion object
}
