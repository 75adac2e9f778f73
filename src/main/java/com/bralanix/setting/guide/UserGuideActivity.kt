/*
 * Shows the guide titles as a clickable list and opens the web page for the one tapped. Each row
 * is bound to a string resource id from UserGuideViewModel. A click calls selectItem, which posts
 * that id in navigateEvent. The observer set up in observeViewModel maps the id to a URL and opens
 * the "/web/view" route. The adapter reads guideItems only once, when onCreate builds it, so the
 * items must already be loaded by then to appear.
 */
package com.bralanix.setting.guide

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.AppKitConst
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.router.Navigator
import com.bralanix.setting.BR
import com.bralanix.setting.R
import com.bralanix.setting.databinding.ActivityUserGuideBinding
import com.bralanix.widgets.recyclerview.AbstractAdapter

/**
 * Companion members have no implicit activity instance, so the activity is passed in. Nothing
 * opens when event or its unhandled content is null.
 */
@Route(path = "/setting/guide")
class UserGuideActivity : BaseDataBindingActivity<ActivityUserGuideBinding, UserGuideViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_user_guide

    companion object {
        private fun openGuideLink(activity: UserGuideActivity, event: ViewEvent<Int>?) {
            event?.getContentIfNotHandled()?.let { titleRes ->
                val linkUrl = when (titleRes) {
                    R.string.me_setting_app_guide -> AppKitConst.appGuideUrl
                    R.string.me_setting_network_guide -> AppKitConst.networkGuideUrl
                    R.string.me_setting_privacy_guide -> AppKitConst.privacyGuideUrl
                    R.string.me_setting_cookie_guide -> AppKitConst.cookieGuideUrl
                    else -> ""
                }
                val bundle = Bundle()
                bundle.putString("url", linkUrl)
                bundle.putBoolean("bundle_flag", true)
                // The passed activity is the context the route is opened from.
                Navigator.open(activity, "/web/view", bundle)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        toolBar?.setCenterText(getString(R.string.me_setting_guideline))

        // Fills guideItems before the event observer is attached; the list itself is not observed
        // here.
        viewModel.loadGuideItems()

        // Tap events arrive here after selectItem sets navigateEvent.
        viewModel.navigateEvent.observe(this, Observer { event ->
            openGuideLink(this, event)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // toMutableList gives the adapter its own copy of the current list, so a later guideItems
        // change does not reach it; if guideItems is still unset, the adapter gets null.
        val adapter = object : AbstractAdapter<Int>(
            viewModel.guideItems.value?.toMutableList(),
            BR.viewModel,
            { R.layout.item_user_guide }) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(viewHolder, position)
                // The cast assumes every holder is the adapter's DataBindingViewHolder; any other
                // holder type throws ClassCastException.
                val holder = viewHolder as AbstractAdapter.DataBindingViewHolder
                val item = getItems()?.get(position)
                holder.binding.apply {
                    // executePendingBindings applies the item now rather than on the next frame,
                    // so a recycled row does not briefly show its previous title.
                    setVariable(variableId, item)
                    executePendingBindings()
                    // The listener captures the item bound at this position and is replaced each
                    // time the row is rebound.
                    root.setOnClickListener { onItemClick(this@UserGuideActivity, item, it) }
                }
            }

            // view is unused; a null item makes selectItem post nothing.
            private fun onItemClick(activity: UserGuideActivity, item: Int?, view: View) {
                activity.viewModel.selectItem(item)
            }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@UserGuideActivity)
            this.adapter = adapter
        }
    }

    override fun initData() {
        binding.viewModel = viewModel
    }
}
