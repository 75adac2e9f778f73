/*
 * Shows a paged list of business needs and turns view-model events into navigation, dialogs,
 * toasts and list updates. The list reads viewModel.items through an AbstractAdapter wrapped in an
 * LRecyclerViewAdapter, and a skeleton placeholder covers it until the loaded LiveData fires. Each
 * ViewEvent handler calls getContentIfNotHandled, so a given event is acted on once, then opens a
 * route, shows a dialog or replaces list data. Messages from two rx categories are forwarded to
 * the view model to refresh, remove or update items. Posting goes through startActivityForResult,
 * and a RESULT_OK for that request leads to a prompt to enable notifications.
 */
package com.bralanix.businessneed.board

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.base.BaseDataBindingFragment
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.model.BusinessNeedItem
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.businessneed.BusinessNeedItemViewModel
import com.bralanix.businessneed.BR
import com.bralanix.businessneed.R
import com.bralanix.businessneed.databinding.BusinessNeedRemindLayoutBinding
import com.bralanix.businessneed.databinding.FragmentBusinessNeedBoardBinding
import com.bralanix.businessneed.databinding.LayoutBusinessNeedListItemBinding
import com.bralanix.businessneed.post.PostBusinessNeedActivity
import com.bralanix.widgets.dialog.ConfirmDialog
import com.bralanix.widgets.dialog.popupaction.ActionAdapter
import com.bralanix.widgets.dialog.popupaction.ActionItem
import com.bralanix.widgets.dialog.popupaction.PopupActionDialog
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.skeleton.Skeleton
import com.bralanix.widgets.skeleton.SkeletonScreen

@Route(path = "/businessneed/board")
class BusinessNeedBoardFragment : BaseDataBindingFragment<FragmentBusinessNeedBoardBinding, BusinessNeedBoardViewModel>() {

    companion object {
        /**
         * Request code matched in onActivityResult; only a RESULT_OK for this code leads to the
         * notification prompt.
         */
        private const val REQ_CODE_POST_BUSINESS_NEED = 100
    }

    override fun getLayoutId() = R.layout.fragment_business_need_board

    /**
     * Scoped to this fragment by ViewModelProviders.of(this), so it is created on first access and
     * the same instance serves both rx subscriptions.
     */
    private val rxViewModel: RxViewModel by lazy {
        ViewModelProviders.of(this).get(RxViewModel::class.java)
    }

    /**
     * Stays null until initBusinessNeedListView runs; the loaded observer uses ?. so a loaded
     * event before then does nothing.
     */
    private var skeletonScreen: SkeletonScreen? = null

    /**
     * Called from loadData. The adapter is seeded with viewModel.items.value once, and later
     * changes reach the list through replaceData in onRefreshEvent and onListEvent.
     */
    private fun initBusinessNeedListView() {
        binding.prvBnList.setCoverDataWhenLoadMore(true)
        binding.prvBnList.setLayoutManager(LinearLayoutManager(activity))

        // The layout lambda returns the same item layout for every position, bound through
        // BR.data.
        val adapter = object : AbstractAdapter<BusinessNeedItemViewModel>(viewModel.items.value, BR.data, { R.layout.layout_business_need_list_item }) {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                val viewHolder = holder as AbstractAdapter.DataBindingViewHolder
                val binding = viewHolder.binding as LayoutBusinessNeedListItemBinding

                // Both branches are needed because view holders are recycled: without the white
                // reset, a holder that once showed row 0 would keep the top drawable at another
                // position.
                if (position == 0) {
                    binding.bnItemView.topView.setBackgroundResource(R.drawable.bg_business_need_list_top)
                } else {
                    binding.bnItemView.topView.setBackgroundColor(Color.WHITE)
                }

                // The listener is set again on every bind, so it captures the position of the
                // current binding and hands it to openItemAt.
                binding.bnItemView.setOnClickListener {
                    viewModel.openItemAt(position)
                }
            }
        }

        val lrvAdapter = LRecyclerViewAdapter(adapter)
        lrvAdapter.setHasStableIds(true)

        binding.prvBnList.setAdapter(lrvAdapter)

        // Ten placeholder rows of item_business_need_skeleton stand in for the list; shimmer is
        // off, so the angle and duration settings have no visible effect. showOriginal, called
        // when loaded fires, swaps the real adapter back in.
        skeletonScreen = Skeleton.bind(binding.prvBnList)
                .setAdapter(lrvAdapter)
                .setShimmer(false)
                .setShimmerAngle(20)
                .setFreezeLayout(false)
                .setShimmerDuration(1200)
                .setItemCount(10)
                .setLayoutId(R.layout.item_business_need_skeleton)
                .build()

        // Pull-to-refresh and load-more both delegate to the view model, and results come back
        // through itemsChangedEvent.
        binding.prvBnList.setRefreshAction({ viewModel.refreshList() })
        binding.prvBnList.setLoadMoreListener { viewModel.loadMore() }

        // These two observers are registered here, not in observeViewModel, so they exist only
        // once the list view has been built.
        viewModel.itemsChangedEvent.observe(this, Observer { onRefreshEvent(it) })
        viewModel.openDetailEvent.observe(this, Observer { onOpenDetailEvent(it) })
    }

    private fun onRefreshEvent(event: ViewEvent<*>?) {
        // getContentIfNotHandled consumes the event, so each refresh applies once. The event content
        // is ignored and the list is re-read from items.
        if (event?.getContentIfNotHandled() != null) {
            viewModel.items.value?.let { binding.prvBnList.replaceData(it) }
        }
    }

    /**
     * The content must be a String id; any other type is still consumed by getContentIfNotHandled
     * but yields null through as?, so nothing opens.
     */
    private fun onOpenDetailEvent(event: ViewEvent<*>?) {
        val itemId = event?.getContentIfNotHandled() as? String
        if (itemId != null) {
            val bundle = Bundle()
            bundle.putString("bn_id", itemId)

            // When the fragment is detached, context is null and the navigation is skipped.
            context?.let { Navigator.open(it, "/businessneed/detail", bundle) }
        }
    }

    private fun onListEvent(event: ViewEvent<*>?) {
        // as? with a generic type checks only that the content is a List at runtime; the element
        // type is not verified.
        val items = event?.getContentIfNotHandled() as? List<BusinessNeedItemViewModel>

        if (items != null) {
            binding.prvBnList.replaceData(items)
        }
    }

    /**
     * show dialog to remind the bn owner of changing status
     */
    private fun showRemindDialog(event: ViewEvent<*>?) {
        // Only a BusinessNeedItem payload opens the dialog; the item is reused later when a status
        // is chosen.
        val item = event?.getContentIfNotHandled() as? BusinessNeedItem

        if (item != null) {
            val popupBinding = DataBindingUtil.inflate<BusinessNeedRemindLayoutBinding>(layoutInflater,
                    R.layout.business_need_remind_layout, null, false)
            // The popup content shows the same item view model as the list rows, built from the
            // fetched item.
            popupBinding.data = BusinessNeedItemViewModel(requireContext(), item, null)
            val options = arrayListOf(
                    ActionItem(R.drawable.ic_business_need_close, getString(R.string.feed_post_close_need),
                            R.color.business_need_action_negative, R.string.feed_post_close_need),
                    ActionItem(R.drawable.ic_business_need_keep, getString(R.string.businessneedspopup_action_keep),
                            R.color.business_need_action_neutral, R.string.businessneedspopup_action_keep))
            // The title is formatted with the active user's nickname, or an empty string when
            // there is no active user.
            val dialog = PopupActionDialog.Builder(requireContext())
                    .setTitle(getString(R.string.businessneedspopup_title, ActiveUserManager.getActiveUser()?.nickName ?: ""))
                    .setPopupContent(popupBinding.root)
                    .setActions(options)
                    .setCanceledOnTouchOutside(false)
                    .getDialog()

            // Cancelling, for example with back, is treated like choosing Keep: it logs keep-open
            // and dismisses. Touching outside does not cancel because of
            // setCanceledOnTouchOutside(false).
            dialog.setOnCancelListener { dialogInterface -> onRemindDialogCancel(dialog, dialogInterface) }

            // Action ids are the string resource ids passed as the last ActionItem argument. Close
            // keeps the dialog open and swaps in the status choices; Keep logs and dismisses.
            dialog.setOnActionSelectedListener(object : ActionAdapter.ActionSelectedListener {
                override fun onActionSelected(id: Int) {
                    if (id == R.string.feed_post_close_need) {
                        showStatusOptions(dialog, item)
                    } else if (id == R.string.businessneedspopup_action_keep) {
                        viewModel.logKeepOpen()
                        dialog.dismiss()
                    }
                }
            })
            dialog.show()
        }
    }

    private fun onRemindDialogCancel(dialog: PopupActionDialog, dialogInterface: DialogInterface) {
        viewModel.logKeepOpen()
        dialog.dismiss()
    }

    /**
     * A String id opens the rating route with the id under bn_id; other payloads are consumed and
     * ignored.
     */
    private fun onRatingEvent(event: ViewEvent<*>?) {
        val itemId = event?.getContentIfNotHandled() as? String
        if (itemId != null) {
            val bundle = Bundle().apply { putString("bn_id", itemId) }
            Navigator.open(requireContext(), "/businessneed/rating", bundle)
        }
    }

    /**
     * Any non-null content opens the mine route; the value itself is not read.
     */
    private fun onMineEvent(event: ViewEvent<*>?) {
        if (event?.getContentIfNotHandled() != null) {
            context?.let { Navigator.open(it, "/businessneed/mine") }
        }
    }

    private fun onLoginRequiredEvent(event: ViewEvent<*>?) {
        // Any Boolean, true or false, leads to the login screen; only a non-Boolean or already
        // handled event is ignored.
        val login = event?.getContentIfNotHandled() as? Boolean
        if (login != null) {
            RouterPath.getLoginService()?.navigateToLogin(view)
        }
    }

    private fun onPostEvent(event: ViewEvent<*>?) {
        // Opens the post screen for any Boolean content, whatever its value; the result returns
        // through onActivityResult with REQ_CODE_POST_BUSINESS_NEED.
        val termsAccepted = event?.getContentIfNotHandled() as? Boolean
        if (termsAccepted != null) {
            context?.let { startActivityForResult(Intent(it, PostBusinessNeedActivity::class.java), REQ_CODE_POST_BUSINESS_NEED, null) }
        }
    }

    private fun showToastEvent(event: ViewEvent<*>?) {
        // Any Boolean content shows the closed toast; the value is not checked.
        val show = event?.getContentIfNotHandled() as? Boolean
        if (show != null) {
            ToastUtil.getInstance().show(activity, getString(R.string.business_need_closed), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Results with any other result code, or any other request code, are ignored here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQ_CODE_POST_BUSINESS_NEED -> showEnableNotificationDialog()
            }
        }
    }

    /**
     * Shows the prompt only when notifications are disabled for the app; otherwise nothing
     * happens.
     */
    private fun showEnableNotificationDialog() {
        activity?.let {
            val notificationSettings = NotificationManagerCompat.from(it)
            if (!notificationSettings.areNotificationsEnabled()) {
                val dialog = ConfirmDialog.Builder.create(it, it.getString(R.string.business_need_open_notification_message),
                        it.getString(R.string.business_need_open_notification_allow),
                        it.getString(R.string.business_need_open_notification_cancel))
                ConfirmDialog.Builder.setListener(object : ConfirmDialog.Builder.ConfirmDialogListener {
                    override fun onConfirm(view: View) {
                        try {
                            val intent = Intent()

                            // The package is sent under both the app_package key and the platform
                            // APP_PACKAGE extra, together with the uid.
                            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                            intent.putExtra("app_package", it.packageName)
                            intent.putExtra("app_uid", it.applicationInfo.uid)
                            intent.putExtra("android.provider.extra.APP_PACKAGE", it.packageName)
                            intent.putExtra("android.provider.extra.CHANNEL_ID", it.applicationInfo.uid)

                            // If no activity handles the notification settings action, the
                            // ActivityNotFoundException branch opens the app details screen for
                            // this package instead. Other failures are only printed, and the
                            // dialog is dismissed in every case.
                            it.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            // fall back to the app details screen
                            try {
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                intent.data = Uri.fromParts("package", it.packageName, null)
                                it.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        dialog.dismiss()
                    }

                    override fun onCancel(view: View) {
                        dialog.cancel()
                    }
                })

                dialog.show()
            }
        }
    }

    /**
     * Replaces the actions and listener of the already showing remind dialog rather than opening a
     * new one. Example: choosing the unsolved-enough option sends HELPED to changeItemStatus for
     * the same item, then dismisses.
     */
    private fun showStatusOptions(dialog: PopupActionDialog, item: BusinessNeedItem) {
        val options = arrayListOf<ActionItem>()
        options.add(ActionItem(R.drawable.ic_business_need_solved, getString(R.string.businessneedspopup_action_solved),
                R.color.business_need_action_positive, R.string.businessneedspopup_action_solved))
        options.add(ActionItem(R.drawable.ic_business_need_solved, getString(R.string.businessneedspopup_action_unsolved_enough),
                R.color.business_need_action_positive, R.string.businessneedspopup_action_unsolved_enough))
        options.add(ActionItem(R.drawable.ic_business_need_close, getString(R.string.businessneedspopup_action_unsolved_not_enough),
                R.color.business_need_action_negative, R.string.businessneedspopup_action_unsolved_not_enough))

        dialog.apply {
            setActions(options)
            setOnActionSelectedListener(object : ActionAdapter.ActionSelectedListener {
                override fun onActionSelected(id: Int) {
                    if (id == R.string.businessneedspopup_action_solved) {
                        viewModel.changeItemStatus(item, "SOLVED")
                    } else if (id == R.string.businessneedspopup_action_unsolved_enough) {
                        viewModel.changeItemStatus(item, "HELPED")
                    } else if (id == R.string.businessneedspopup_action_unsolved_not_enough) {
                        viewModel.changeItemStatus(item, "CANCELED")
                    }
                    // Runs for any action id, so even an id outside the three options closes the
                    // dialog without a status change.
                    dialog.dismiss()
                }
            })
        }
    }

    override fun loadData() {
        // Example: with is_cold_boot true in arguments, applyState receives true and the argument
        // is rewritten to false, so a later recreation of the view passes false.
        val isColdBoot = arguments?.getBoolean("is_cold_boot") ?: false
        // The flag is cleared once the first load has read it. A later recreation of the view
        // then reads false.
        if (isColdBoot && arguments != null) {
            arguments!!.putBoolean("is_cold_boot", false)
        }
        // A missing argument bundle or key reads as false for both flags.
        val showPostAction = arguments?.getBoolean("showPostAction") ?: false
        viewModel.applyState(isColdBoot, showPostAction, ActiveUserManager.hasMobile())

        initBusinessNeedListView()
    }

    override fun onResume() {
        super.onResume()

        // Re-evaluated on every resume, so a mobile number added on another screen is picked up
        // when the user returns.
        viewModel.setTermsAccepted(ActiveUserManager.hasMobile())

        // A screen_view event with screen_name bulletin_board is tracked on every resume, not just
        // on the first display.
        val args = HashMap<String, String>()
        args["screen_name"] = "bulletin_board"
        AnalyticsUtil.trackScreenEvent("screen_view", args)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The loaded value is ignored; any emission reveals the real list.
        viewModel.loaded.observe(this, Observer { skeletonScreen?.showOriginal() })
        viewModel.refreshEvent.observe(this, Observer { onMineEvent(it) })
        viewModel.loginRequired.observe(this, Observer { onLoginRequiredEvent(it) })
        viewModel.termsRequired.observe(this, Observer { onPostEvent(it) })
        viewModel.closeEvent.observe(this, Observer { showToastEvent(it) })
        viewModel.deletedItems.observe(this, Observer { onListEvent(it) })

        // Dispatches on the message tag; unknown tags and messages without a tag are ignored.
        // arg1String carries the item id for delete, status and call-count updates.
        val rxCallback = { it: RxMessage? ->
            val tag: String? = it?.what
            if (it != null && tag != null) {
                when (tag) {
                    "business_need_refresh" -> viewModel.refreshList()
                    "business_need_deleted" -> viewModel.removeItem(it.arg1String)
                    "business_need_item_updated" -> viewModel.updateStatus(it.arg1String, it.arg2String)
                    "business_need_call_count_changed" -> viewModel.updateCallCount(it.arg1String, it.arg2Int)
                }
            }
        }
        // Subscribes to the business-need category so changes made on other screens update this
        // list.
        rxViewModel.getCategoryProcessor("rx_msg_business_need").subscribe(rxCallback)

        val hiddenUserCallback = { it: RxMessage? ->
            if (it != null) {
                val tag = it.what
                // Only user_mute messages are handled; the user id and the mute flag are passed to
                // hideUserItems.
                if (tag == "user_mute") {
                    viewModel.hideUserItems(it.arg1String, it.arg2Boolean)
                }
            }
        }
        rxViewModel.getCategoryProcessor("rx_msg_user").subscribe(hiddenUserCallback)

        viewModel.fetchedItemEvent.observe(this, Observer { showRemindDialog(it) })
        viewModel.updatedIdEvent.observe(this, Observer { onRatingEvent(it) })
    }

    override fun bindViewModel() {
        // Gives the layout's data binding access to the view model.
        binding.viewModel = viewModel
    }

    override fun initView() {}
}
