/*
 * Turns a delete tap on a feed into a service call. Depending on the feed's type and status, it
 * deletes at once, asks for confirmation, or offers a list of status choices. onDeleteClick is the
 * only public entry point, and every dialog path ends in either deleteFeed or updateFeedStatus.
 * Both of those subscribe to the feed service and report success through the optional
 * FeedDeleteListener. The listener is the only state held, so one instance can serve repeated
 * taps, and a null listener still sends the requests but gets no callback.
 */
package com.app.feed.util

import android.app.Activity
import android.util.Log
import android.view.View
import com.app.feed.R
import com.app.feed.list.FeedListViewModel
import com.app.feed.model.FeedServiceHelper
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.serviceapi.bean.FeedBean
import com.bralanix.serviceapi.bean.UpdateFeedStatusRequestBean
import com.bralanix.widgets.dialog.SelectDialog
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.dialog.actionlist.ActionListDialog
import com.bralanix.widgets.dialog.popupaction.ActionAdapter
import com.bralanix.widgets.dialog.popupaction.ActionItem
import java.util.ArrayList

class FeedDeleter(val listener: FeedDeleteListener?) {
    /**
     * Callbacks fire only from the success branch of each request. onStatusUpdated receives the
     * status string that was sent: "SOLVED", "HELPED" or "CANCELED".
     */
    interface FeedDeleteListener {
        fun onDeleted()

        fun onStatusUpdated(status: String)
    }

    /**
     * Sends only the feed id; the listener is told only on success, and the Boolean result is not
     * inspected.
     */
    private fun deleteFeed(feedBean: FeedBean) {
        FeedServiceHelper.getFeedService().deleteFeed(feedBean.feedId).subscribe(
                SubObserver(object : CallBack<Boolean>(){
                    override fun onError(code: Int?, message: String?) {
                    }

                    override fun onSuccess(result: Boolean?) {
                        listener?.onDeleted()
                    }

                },
                true)
        )
    }

    /**
     * The status passed to onStatusUpdated is the same string put in the request, not a value read
     * back from the server result.
     */
    private fun updateFeedStatus(bean: FeedBean, status: String) {
        val requestBean = UpdateFeedStatusRequestBean()
        requestBean.feedId = bean.feedId
        requestBean.feedStatus = status
        FeedServiceHelper.getFeedService().updateFeedStatus(requestBean).subscribe(
                SubObserver(false, object : CallBack<Boolean>(){
                    override fun onError(code: Int?, message: String?) {
                        Log.e(FeedListViewModel::class.java.simpleName, "error when close old business need, code={${code}}, msg={${message}}")
                    }

                    override fun onSuccess(result: Boolean?) {
                        listener?.onStatusUpdated(status)
                    }

                })
        )
    }

    private fun showSolveOptions(activity: Activity, feedBean: FeedBean) {
        val actionList = ArrayList<ActionItem>()
        // Each item's last argument reuses its label's string resource id as the action id, which
        // is what the when in onActionSelected matches against.
        actionList.add(ActionItem(R.drawable.feed_ic_solved, activity.getString(R.string.feed_has_solve), R.color.feed_action_normal, R.string.feed_has_solve))
        actionList.add(ActionItem(R.drawable.feed_ic_solved, activity.getString(R.string.feed_no_help_also_thanks), R.color.feed_action_normal, R.string.feed_no_help_also_thanks))
        actionList.add(ActionItem(R.drawable.feed_ic_unsolved, activity.getString(R.string.feed_unsolved_not_enough), R.color.feed_action_unsolved, R.string.feed_unsolved_not_enough))
        actionList.add(ActionItem(R.drawable.feed_ic_delete, activity.getString(R.string.feed_business_need_delete), R.color.feed_action_delete, R.string.feed_business_need_delete))
        val dialog = ActionListDialog.Builder(activity)
                .setTitle(activity.getString(R.string.feed_business_need_status_title))
                .setActions(actionList)
                .getDialog()
        dialog.setActionListener(object : ActionAdapter.ActionSelectedListener {
            override fun onActionSelected(actionId: Int) {
                // Three choices map to status updates and the fourth deletes; an id matching none
                // of them starts no request.
                when (actionId) {
                    R.string.feed_has_solve -> updateFeedStatus(feedBean, "SOLVED")
                    R.string.feed_no_help_also_thanks -> updateFeedStatus(feedBean, "HELPED")
                    R.string.feed_unsolved_not_enough -> updateFeedStatus(feedBean, "CANCELED")
                    R.string.feed_business_need_delete -> deleteFeed(feedBean)
                }
                // The dialog closes after every selection, whether or not a request was started.
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun showDeleteConfirm(activity: Activity, feedBean: FeedBean) {
        // Only the first button deletes; the second button's callback does nothing.
        ShowDialog.showSelectDialog(activity, activity.getString(R.string.feed_delete_confirm), object : SelectDialog.Builder.SelectDialogListener {
            override fun onFirstClick(view: View) {
                deleteFeed(feedBean)
            }
            override fun onSecondClick(view: View) {

            }
        })
    }

    fun onDeleteClick(activity: Activity, feed: FeedBean) {
        // COMMERCIAL with DEMAND status opens the status picker, and COMMERCIAL with any other
        // status asks for confirmation. Any other type deletes with no dialog. The constant-first
        // comparisons let a null type or status simply fail to match.
        if ("COMMERCIAL" == feed.feedType) {
            if ("DEMAND" == feed.feedStatus) {
                showSolveOptions(activity, feed)
            } else {
                showDeleteConfirm(activity, feed)
            }
        } else {
            deleteFeed(feed)
        }
    }

}
