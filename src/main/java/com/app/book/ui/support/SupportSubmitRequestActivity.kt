/*
 * Form for submitting a support request, with two launch modes. When both category_id and
 * sub_category_id extras are empty, the category comes from the "supportCategory" extra. In that
 * mode "categoryList" fills the view model's paired name and bean lists, and the selected name is
 * observed to recolor the select button. Otherwise the view model fetches categories by those ids.
 * A submit event from the view model finishes this screen and opens the ticket-success mini app.
 */
package com.app.book.ui.support

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.book.R
import com.app.book.databinding.ActivitySupportSubmitRequestBinding
import com.app.book.model.SupportCategoryIntentBean
import com.app.book.viewmodel.SupportSubmitRequestViewModel
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.serviceapi.bean.SupportCategoryBean
import com.ww.tars.core.util.openMiniAppFromActivity

@Route(path = "/support/submit_request")
class SupportSubmitRequestActivity : BaseActivity<ActivitySupportSubmitRequestBinding>() {


    private val viewModel: SupportSubmitRequestViewModel by lazy {
        getViewModel(
            SupportSubmitRequestViewModel::class.java
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_support_submit_request

    override fun initData() {
        binding.model = viewModel
        // The view model receives the EditText itself, not a snapshot of its text.
        viewModel.setDescriptionInput(binding.edittext)
        var categoryId = intent.getStringExtra("category_id")
        var subCategoryId = intent.getStringExtra("sub_category_id")
        // TextUtils.isEmpty counts null and "" as empty, so the fetch branch runs whenever either
        // id is non-empty, even if the other is null.
        if (TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(subCategoryId)) {
            viewModel.setCategoryIntent(intent?.getSerializableExtra("supportCategory") as SupportCategoryIntentBean?)
            // Handle the received ArrayList<SupportCategoryBean>
            val categoryList =
                intent?.getParcelableArrayListExtra<SupportCategoryBean>("categoryList")
            categoryList?.let {
                for (value in it) {
                    viewModel.getCategoryNames().add("${value.name}")
                    viewModel.getCategories().add(value)
                }
            }
            // This observer is registered only in the first branch, so after fetchCategories this
            // activity never recolors the select button.
            viewModel.getCategoryName().observe(this) {
                updateSelectButtonColor(this, it)
            }
        } else {
            viewModel.fetchCategories(categoryId, subCategoryId)
        }
    }

    override fun initViews() {
        binding.toolbar.setLeftText(R.string.toolbar_left_text)
        binding.toolbar.setLeftOnClickListener { onToolbarClicked(this, it) }

        // The observer is tied to this activity's lifecycle, so events stop reaching it once the
        // activity is destroyed.
        viewModel.getSubmitEvent().observe(this) {
            onSubmitEvent(this, it)
        }
    }

    private fun updateSelectButtonColor(activity: SupportSubmitRequestActivity, value: String) {
        // A value equal to the support_select_category string, the placeholder, gets the
        // placeholder color. Any chosen name gets select_text. If BaseApplication.getInstance()
        // returns null, equals sees null and the result is select_text.
        if (value.equals(BaseApplication.getInstance()?.getString(R.string.support_select_category))) {
            activity.binding.selectButton.setTextColor(resources.getColor(R.color.select_placeholder_text))
        } else {
            activity.binding.selectButton.setTextColor(resources.getColor(R.color.select_text))
        }
    }

    /* For Events */
    private fun onSubmitEvent(activity: SupportSubmitRequestActivity, viewEvent: ViewEvent<Boolean>?) {
        // Only a non-null result from getContentIfNotHandled finishes the screen and opens the
        // mini app.
        viewEvent?.getContentIfNotHandled()?.let {
            activity.finish()
            // The mini app is launched with null for its second and third arguments and false for
            // its fourth.
            activity.openMiniAppFromActivity("miniapp-ticket-success", null, null, false)
        }
    }

    /* For Bar Click Event */
    private fun onToolbarClicked(activity: SupportSubmitRequestActivity, view: View) {
        activity.closeActivity()
    }


}
