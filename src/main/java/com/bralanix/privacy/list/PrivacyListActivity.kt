/*
 * Shows the privacy tab titles from PrivacyListViewModel as rows and opens the block screen for
 * the tapped row. onCreate loads the titles before building the adapter, because the adapter
 * copies tabTitles.value only once. A tap calls selectTab, which emits tabSelectEvent. The
 * observer then passes the event to openPrivacyBlock, which navigates to "/privacy/block" with
 * privacyType and privacyTitle in the bundle.
 */
package com.bralanix.privacy.list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.router.Navigator
import com.bralanix.privacy.R
import com.bralanix.privacy.databinding.ActivityPrivacyListBinding
import com.bralanix.privacy.model.PrivacyType
import com.bralanix.widgets.recyclerview.AbstractAdapter

@Route(path = "/privacy/list")
class PrivacyListActivity : BaseDataBindingActivity<ActivityPrivacyListBinding, PrivacyListViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_privacy_list

    override fun initData() {
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before the adapter is created. If no top activity exists, the list is
        // empty and no rows appear.
        viewModel.loadTabTitles()

        toolBar?.setCenterText(getString(R.string.me_setting_privacy))

        // The adapter receives a mutable copy of the titles, so later changes to tabTitles do not
        // reach it.
        val recyclerAdapter = object : AbstractAdapter<String>(viewModel.tabTitles.value?.toMutableList(),
                com.bralanix.privacy.BR.item,
                { R.layout.adapter_privacy_list }

        ) {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val dataBindingViewHolder = holder as AbstractAdapter.DataBindingViewHolder
                val item = getItems()?.get(position)
                dataBindingViewHolder.binding.setVariable(variableId, item)
                dataBindingViewHolder.binding.executePendingBindings()
                // The listener captures the position at bind time and routes the tap through the
                // view model, not straight to navigation.
                dataBindingViewHolder.binding.root.setOnClickListener {
                    onItemClicked(this@PrivacyListActivity, position, it)
                }
            }

            private fun onItemClicked(activity: PrivacyListActivity, position: Int, view: View) {
                viewModelOf(activity)
                        .selectTab(position)
            }
        }

        binding.recyclerView.let {
            val linearLayoutManager = LinearLayoutManager(this@PrivacyListActivity)
            it.layoutManager = linearLayoutManager
            it.adapter = recyclerAdapter
        }

        // The observer is bound to this activity's lifecycle, so events only open screens while
        // the activity is active.
        viewModel.tabSelectEvent.observe(this, Observer {
            openPrivacyBlock(this, it)
        })
    }

    companion object {
        private fun openPrivacyBlock(activity: PrivacyListActivity, viewEvent: ViewEvent<Int>?) {
            val bundle = Bundle()
            // A null or already handled event opens nothing.
            val position = viewEvent?.getContentIfNotHandled() ?: return
            val titles = viewModelOf(activity).tabTitles.value
            val title = titles?.get(position)
            // Position 0 maps to HIDE and 1 maps to BLOCK, matching the order in which
            // loadTabTitles adds the hide list and the blacklist. Any other position puts no
            // privacyType in the bundle.
            when (position) {
                0 -> {
                    bundle.putSerializable("privacyType", PrivacyType.HIDE)
                }
                1 -> {
                    bundle.putSerializable("privacyType", PrivacyType.BLOCK)
                }
            }
            // The row's own title is passed along so the opened screen can show it.
            bundle.putString("privacyTitle", title)
            Navigator.open(activity, "/privacy/block", bundle)
        }

        private fun viewModelOf(activity: PrivacyListActivity): PrivacyListViewModel {
            return activity.viewModel
        }
    }

}
