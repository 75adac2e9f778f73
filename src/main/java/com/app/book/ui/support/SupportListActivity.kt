/*
 * Top-level support screen listing categories. Every resume sends a "screen_view" analytics event
 * whose screen_name, feature and object are all "support". initData binds the view model and
 * starts loading categories with argument 1. initViews shows the view model's items in a single
 * row layout with paging and pull refresh off, and the left toolbar button closes the screen.
 */
package com.app.book.ui.support

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.book.BR
import com.app.book.R
import com.app.book.databinding.ActivitySupportListBinding
import com.app.book.viewmodel.SupportListViewModel
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.widgets.recyclerview.setUp
import java.util.HashMap

@Route(path = "/support/main")
class SupportListActivity : BaseActivity<ActivitySupportListBinding>() {

    private val viewModel: SupportListViewModel by lazy {
        getViewModel(
            SupportListViewModel::class.java
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_support_list

    /**
     * Because the event is sent in onResume, coming back to this screen from another activity logs
     * another view.
     */
    override fun onResume() {
        super.onResume()
        val params = HashMap<String, String>()
        params["screen_name"] = "support"
        params["feature"] = "support"
        params["object"] = "support"
        AnalyticsUtil.trackEvent("screen_view", params)
    }

    override fun initData() {
        binding.model = viewModel
        viewModel.loadCategories(1)
    }

    override fun initViews() {
        binding.toolbar.setLeftDrawable(R.drawable.ic_toolbar_back)
        binding.toolbar.setLeftOnClickListener { onToolbarClicked(this, it) }
        // The list gets the items value as it is at setup time, and every row uses
        // item_support_list.
        binding.recyclerView.setUp(viewModel.items.value, BR.model, {
            R.layout.item_support_list
        });
        with(binding.recyclerView) {
            setLoadMoreEnabled(false)
            setPullRefreshEnabled(false)
        }
    }

    /* For Bar Click Event */
    private fun onToolbarClicked(activity: SupportListActivity, view: View) {
        activity.closeActivity()
    }


}
