/*
 * A paged user list: intent extras configure the view model, and the recycler view renders its
 * items as item_user rows bound through BR.item.
 */
package com.app.user.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.user.BR
import com.app.user.R
import com.app.user.databinding.ActivityUserListBinding
import com.app.user.viewmodel.UserListViewModel
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.widgets.recyclerview.setUp

@Route(path = "/user/lists")
class UserListActivity : BaseActivity<ActivityUserListBinding>() {

    private val viewModel by lazy {
        getViewModel(UserListViewModel::class.java)
    }


    override fun getLayoutId() = R.layout.activity_user_list

    override fun initViews() {
        binding.model = viewModel
        // Each missing extra leaves the matching view-model field null.
        viewModel.emptyMessage = intent?.getStringExtra("MEMBERNUM")
        viewModel.category = intent?.getStringExtra("userKey")
        viewModel.userId = intent?.getStringExtra("userId")
        viewModel.ownerId = intent?.getStringExtra("refId")
        viewModel.topicId = intent?.getStringExtra("refType")
        viewModel.followerId = intent?.getStringExtra("followType")


    }

    override fun initData() {
        binding.recyclerView.apply {
            setUp(
                viewModel.items.value,
                BR.item, { R.layout.item_user })
            // Pull-to-refresh and load-more both call loadPage with the page number the recycler
            // view supplies, so one loading path serves both.
            setRefreshAction({ page: Int -> viewModel.loadPage(page) })
            setLoadMoreListener { page: Int -> viewModel.loadPage(page) }
        }
    }

}
