/*
 * Lists FAQ entries for one support category. initData binds the view model, hands it the
 * serialized "supportCategory" extra, and copies each entry of the parcelable "categoryList" extra
 * into the view model. Names and beans go into two lists that are filled in step, so index i names
 * category i. initViews binds the list to the view model's items with a single row layout, turns
 * off refresh and load more, and makes a toolbar click close the screen.
 */
package com.app.book.ui.support

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.book.BR
import com.app.book.R
import com.app.book.databinding.ActivitySupportFaqBinding
import com.app.book.model.SupportCategoryIntentBean
import com.app.book.viewmodel.SupportFAQListViewModel
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.serviceapi.bean.SupportCategoryBean
import com.bralanix.widgets.recyclerview.setUp

@Route(path = "/support/faq")
class SupportFAQActivity : BaseActivity<ActivitySupportFaqBinding>() {

    private val viewModel: SupportFAQListViewModel by lazy {
        getViewModel(
            SupportFAQListViewModel::class.java
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_support_faq

    override fun initData() {
        binding.model = viewModel
        // The cast is to a nullable type, so a missing extra passes null to applyCategory.
        viewModel.applyCategory(intent?.getSerializableExtra("supportCategory") as SupportCategoryIntentBean?)
        // Handle the received ArrayList<SupportCategoryBean>
        val categoryList = intent?.getParcelableArrayListExtra<SupportCategoryBean>("categoryList")
        // Without a "categoryList" extra, both view model lists are left as they were.
        categoryList?.let {
            for (value in it) {
                // The name goes through a string template, so a null name is stored as the text
                // "null". Both adds run together to keep the two lists aligned.
                viewModel.categoryNames.add("${value.name}")
                viewModel.categories.add(value)
            }
        }
    }

    override fun initViews() {
        binding.toolbar.setLeftDrawable(R.drawable.ic_toolbar_back)
        // The listener is set on the toolbar view itself, not its left button as on the other
        // support screens.
        binding.toolbar.setOnClickListener { onToolbarClicked(this, it) }
        binding.recyclerView.setUp(viewModel.items.value, BR.model, {
            R.layout.item_support_faq
        });
        with(binding.recyclerView) {
            setLoadMoreEnabled(false)
            setPullRefreshEnabled(false)
        }
    }

    /* For Bar Click Event */
    private fun onToolbarClicked(activity: SupportFAQActivity, view: View) {
        activity.closeActivity()
    }


}
