/*
 * Shows a paged list of BlockItem entries for the PrivacyType passed in the intent, through an
 * LRecyclerViewAdapter wrapping an AbstractAdapter. Tapping a row calls hideUser and long-pressing
 * calls blockUser. The view model answers with events: hideUserEvent opens that user's profile,
 * blockUserEvent opens a dialog whose first button calls removePrivacyEntry, and the done events
 * show toasts. A String posted on "rxPrivacyCancel" drops that user from the shown list and
 * updates the title count.
 */
package com.bralanix.privacy.block

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.privacy.BR
import com.bralanix.privacy.R
import com.bralanix.privacy.databinding.ActivityPrivacyBlockBinding
import com.bralanix.privacy.model.BlockItem
import com.bralanix.privacy.model.PrivacyType
import com.bralanix.widgets.dialog.SelectDialog
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.recyclerview.AbstractAdapter

@Route(path = "/privacy/block")
class PrivacyBlockActivity : BaseDataBindingActivity<ActivityPrivacyBlockBinding, PrivacyBlockViewModel>() {

    /**
     * Created on first use, which is registerRxListeners during onCreate.
     */
    protected val rxViewModel: RxViewModel by lazy {
        createViewModel(this, RxViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerRxListeners()
        intent.run {
            // A missing extra leaves privacyType null, so the dialog later shows the unhide text.
            viewModel.privacyType = getSerializableExtra("privacyType") as
                    PrivacyType?
            getStringExtra("privacyTitle")?.let {
                toolBar?.setCenterText(it)
            }
        }
        // The adapter starts from a mutable copy of blockItems' current value, which may be null.
        val blockAdapter = object: AbstractAdapter<BlockItem>(viewModel.blockItems.value?.toMutableList(),
                BR.item, { R.layout.adapter_privacy_block }) {
            // Overridden to add listeners. Each one reads the item at the bound position again
            // when it fires, and does nothing if there is no item or no userId.
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                val holder = viewHolder as DataBindingViewHolder
                val item = getItems()?.get(position)
                holder.binding.setVariable(variableId, item)
                // Applies the binding now, so the row shows its item on this pass.
                holder.binding.executePendingBindings()
                holder.binding.root.setOnLongClickListener {
                    getItems()?.get(position)?.userId?.let{
                        viewModel.blockUser(it)
                    }
                    // Returning true consumes the long press, so a tap is not also sent.
                    true
                }
                holder.binding.root.setOnClickListener {
                    getItems()?.get(position)?.userId?.let{
                        viewModel.hideUser(it)
                    }
                }
            }
        }
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setAdapter(LRecyclerViewAdapter(blockAdapter))
        // Refresh and load-more both pass their page number to loadBlockItems.
        binding.recyclerView.setRefreshAction({ page ->
            viewModel.loadBlockItems(page)
        })
        binding.recyclerView.setLoadMoreListener { page ->
            viewModel.loadBlockItems(page)
        }
        viewModel.blockUserEvent.observe(this, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.let{ showUnhideDialog(it) }
        })
        viewModel.hideUserEvent.observe(this, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled()?.let{
                val bundle = Bundle()
                bundle.putString("userId", it)
                Navigator.open(this, "/user/profile", bundle)
            }
        })
        viewModel.hideDoneEvent.observe(this, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled() ?: return@Observer
            // If the application instance is null, no toast is shown.
            BaseApplication.getInstance()?.let { app ->
                ToastUtil.getInstance().show(app,
                    app.getString(R.string.privacy_hide_done), Toast.LENGTH_SHORT)
            }
        })
        viewModel.blockDoneEvent.observe(this, Observer { viewEvent ->
            viewEvent?.getContentIfNotHandled() ?: return@Observer
            BaseApplication.getInstance()?.let { app ->
                ToastUtil.getInstance().show(app,
                    app.getString(R.string.privacy_block_done), Toast.LENGTH_SHORT)
            }
        })
    }

    companion object

    /**
     * userId is the user to drop; the title is updated with the remaining count, or 0 when no
     * list comes back.
     */
    private fun filterBlockList(userId: String) {
        // Reaches the AbstractAdapter inside the LRecyclerViewAdapter wrapper to read its current
        // items.
        val currentList = (binding.recyclerView.adapter as LRecyclerViewAdapter).innerAdapter as AbstractAdapter<BlockItem>?
        val resultList = viewModel.removeUserFromList(currentList?.
                getItems() as MutableList<BlockItem>?, userId)
        resultList?.run {
            binding.recyclerView.replaceData(this)
            // The count is read after replaceData. Example: removing one of 8 rows leaves 7, so
            // refreshComplete(7) runs; at 15 rows the call is skipped.
            val itemCount = currentList?.itemCount ?: 0
            if (itemCount <= 10) binding.recyclerView.refreshComplete(itemCount)
            binding.recyclerView.smoothScrollBy(1, -1)
        }
        // The title is updated even when removeUserFromList returns null, and then shows 0.
        viewModel.updateTitle(resultList?.size ?: 0)
    }

    private fun registerRxListeners() {
        rxViewModel.let {
            // Values that are not Strings are ignored; a String is the userId to remove.
            it.getProcessor("rxPrivacyCancel").subscribe { value ->
                if (value is String) {
                    filterBlockList(value)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_privacy_block

    override fun initData() {
        // Gives layout expressions access to the view model.
        binding.viewModel = viewModel
    }

    private fun showUnhideDialog(userId: String) {
        // The prompt is the blacklist text only for PrivacyType.BLOCK; any other type, or null,
        // gets the unhide text.
        ShowDialog.showSelectDialog(this,
                if (viewModel.privacyType == PrivacyType.BLOCK)
                    getString(R.string.privacy_blacklist_popup) else getString(R.string.privacy_unhide_popup),
                object : SelectDialog.Builder.SelectDialogListener {
                    // The second button does nothing beyond whatever the dialog itself does.
                    override fun onSecondClick(view: View) {
                    }

                    override fun onFirstClick(view: View) {
                        // Only the first button acts on userId.
                        viewModel.removePrivacyEntry(userId)
                    }
                })
    }
}
