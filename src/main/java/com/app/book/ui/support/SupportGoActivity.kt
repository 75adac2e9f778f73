/*
 * Shows the support greeting screen addressed to the stored user. initData binds the view model
 * and asks it to load helper data. initViews sets up the back toolbar button, reads the user JSON
 * saved under "preferenceUser" and parses it into a UserBean. The user's nickname is then
 * formatted into the description text.
 */
package com.app.book.ui.support

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.book.R
import com.app.book.databinding.ActivitySupportGoBinding
import com.app.book.viewmodel.SupportGoViewModel
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.UserBean

@Route(path = "/support/go")
class SupportGoActivity : BaseActivity<ActivitySupportGoBinding>() {

    private val viewModel: SupportGoViewModel by lazy {
        getViewModel(
            SupportGoViewModel::class.java
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_support_go

    override fun initData() {
        binding.model = viewModel
        viewModel.loadHelper()
    }

    override fun initViews() {
        binding.toolbar.setLeftDrawable(R.drawable.ic_toolbar_back)
        binding.toolbar.setLeftOnClickListener { onToolbarClicked(this, it) }
        // The delegate reads the stored preference and falls back to an empty string when nothing
        // is saved.
        val preJson by Preference("preferenceUser", "")
        val userData: UserBean = GsonUtil.getInstance().fromJson(preJson, UserBean::class.java)
        var userName: String? = userData.nickName
        // The nickname fills the format argument of support_go_description.
        binding.des.setText(getString(R.string.support_go_description, userName))
    }

    /* For Bar Click Event */
    private fun onToolbarClicked(activity: SupportGoActivity, view: View) {
        activity.closeActivity()
    }


}
