/*
 * Shows a registered guest's history as a list of mixed row types, with rows and footer bound to
 * one shared view model. initData binds the view model and passes it the launch extras. initViews
 * then connects the list to the view model's details, picks each row's layout from that item's
 * type, and adds a footer bound to the same view model. On back press, a screen opened from the
 * register flow reopens the main tab route before closing.
 */
package com.app.book.ui

import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.book.BR
import com.app.book.R
import com.app.book.databinding.ActivityRegisterGuestHistoryBinding
import com.app.book.viewmodel.RegisterGuestHistoryViewModel
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.widgets.recyclerview.setUpMulti

@Route(path = "/reservation/register_guest_history")
class RegisterGuestHistoryActivity : BaseActivity<ActivityRegisterGuestHistoryBinding>() {

    val viewModel: RegisterGuestHistoryViewModel by lazy {
        getViewModel(RegisterGuestHistoryViewModel::class.java)
    }

    private val fromKey = "from"
    private val registerValue = "register"

    override fun onBackPressed() {
        // Only a "from" extra equal to "register" reopens the main tab screen; missing extras or
        // any other value just finish.
        if (intent?.extras?.getString(fromKey) == registerValue) {
            val data= Bundle()
            // Passes tabType -1 and FLAG_ACTIVITY_CLEAR_TOP, so if "/main/tab" is already in the
            // task, the activities above it are cleared.
            data.putInt("tabType", -1)
            Navigator.open(this, "/main/tab", data, Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_register_guest_history

    override fun initData() {
        binding.model = viewModel
        viewModel.readArguments(intent?.extras)
    }

    override fun initViews() {
        binding.recyclerView.setUpMulti(
            viewModel.details.value,
            BR.item,
            { viewType ->
                when (viewType) {
                    // The viewType comes from the position lambda, which returns 0 when details or
                    // the row is null. Type 1 gets the detail layout and 3 the wifi layout. Any
                    // other value, such as 2 or that fallback 0, gets the common layout.
                    1 -> {
                        R.layout.item_register_guest_detail
                    }
                    3 -> {
                        R.layout.item_register_guest_wifi
                    }
                    else -> {
                        R.layout.item_register_guest_common
                    }
                }

            }, { pos ->
                viewModel.details.value?.get(pos)?.type ?: 0
            })

        with(binding.recyclerView) {
            setPullRefreshEnabled(false)
            setLoadMoreEnabled(false)
            // The footer is bound through BR.model to the same view model as the page.
            addFooter(R.layout.view_register_guest_history_footer, BR.model, viewModel)
        }
    }

}
