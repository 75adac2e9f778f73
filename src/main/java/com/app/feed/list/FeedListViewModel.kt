/*
 * Loads pages of feed posts from the feed service and publishes them as FeedItemViewModel lists
 * through LiveData, and separately loads one announcement for a location as a two-color title.
 * loadFeeds and the success callback share lastFeedId as a paging cursor: page 1 sends none, and
 * each success stores the last id for the next page, so pages must be requested in order. Results
 * and errors reach the view only through the LiveData fields, which the screen observes.
 * trackScrolledFeeds reads the items currently attached to a RecyclerView and sends one analytics
 * event per feed id.
 */
package com.app.feed.list

import android.graphics.Color
import android.text.Spannable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.app.feed.R
import com.app.feed.databinding.AdapterFeedItemBinding
import com.app.feed.model.FeedServiceHelper
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.BaseViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.foundation.SpannableBuilder
import com.bralanix.serviceapi.bean.FeedBean
import com.bralanix.serviceapi.bean.announcement.AnnouncementBean
import com.bralanix.serviceapi.bean.feed.FeedRequestBean
import com.bralanix.widgets.recyclerview.AbstractAdapter
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap

class FeedListViewModel : BaseViewModel() {

    /**
     * Set to false whenever feedFilterType is assigned, and posted true when a feed load fails.
     */
    val isLoading = MutableLiveData<Boolean>()
    val feedItems = MutableLiveData<List<FeedItemViewModel>>()
    val loadFinished = MutableLiveData<Boolean>()
    val refreshFinished = MutableLiveData<Boolean>()
    private val feedItemEvent = MutableLiveData<ViewEvent<FeedItemViewModel>>()
    val toastEvent = MutableLiveData<ViewEvent<Int>>()
    val spannableTitle = MutableLiveData<Spannable>()
    val announcementVisible = MutableLiveData<Boolean>()
    var announcementUUId: String? = null

    /**
     * Any value can be stored here, but loadFeeds forwards only COMMUNITY or CITY to the request.
     */
    var feedFilterType: String? = null
        set(value) {
            field = value
            isLoading.setValue(false)
        }

    var lastFeedId: String? = null
    private var disposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    fun loadFeeds(currentPage: Int) {
        val requestBean = FeedRequestBean()
        // Every other value, null included, sends no filter; for example "ALL" becomes null in the
        // request.
        requestBean.feedFilterType =
                if (feedFilterType == "COMMUNITY" || feedFilterType == "CITY") {
                    feedFilterType
                } else {
                    null
                }

        // Page 1 sends no cursor, so the list starts over; page 2 and later continue after the id
        // stored by the previous success.
        if (currentPage > 1) {
            requestBean.lastId = lastFeedId
        }

        val observable = FeedServiceHelper.getFeedService().getFeedList(requestBean)
        val subObserver = SubObserver(object : CallBack<ArrayList<FeedBean>>() {
            override fun onSuccess(result: ArrayList<FeedBean>?) {
                val feedItemViewModels = ArrayList<FeedItemViewModel>()
                // A null or empty result gives an empty list, and the cursor below then becomes
                // null.
                result?.forEach { feedItemViewModels.add(FeedItemViewModel(it)) }
                // The cursor is the id of the last item of this page. For example, a page holding
                // ids a, b, c stores c.
                lastFeedId = feedItemViewModels.lastOrNull()?.id
                feedItems.setValue(feedItemViewModels)
                loadFinished.setValue(true)
            }

            override fun onError(code: Int?, message: String?) {
                // postValue applies isLoading later, while both finish flags are set at once;
                // success sets only loadFinished.
                isLoading.postValue(true)
                loadFinished.setValue(true)
                refreshFinished.setValue(true)
            }
        })
        observable.subscribe(subObserver)
    }

    fun trackScrolledFeeds(recyclerView: RecyclerView) {
        // Only children attached to the view, i.e. the posts now on screen, are visited; a missing
        // layout manager counts as zero.
        val childCount = recyclerView.layoutManager?.childCount ?: 0
        if (childCount == 0) {
            return
        }
        for (i in 0 until childCount) {
            val view = recyclerView.getChildAt(i) ?: continue
            val viewHolder = recyclerView.getChildViewHolder(view) ?: continue
            if (viewHolder is AbstractAdapter.DataBindingViewHolder) {
                // Every DataBindingViewHolder in this list is expected to hold an
                // AdapterFeedItemBinding, or this cast throws ClassCastException.
                val binding = viewHolder.binding as AdapterFeedItemBinding
                // Items without a feed id are skipped, so three visible posts with ids send three
                // separate events.
                binding.item?.feedBean?.feedId?.let {
                    val properties = HashMap<String, String>()
                    properties.put("feed_id", it)
                    AnalyticsUtil.trackEvent("feed_post_scroll", properties)
                }
            }
        }
    }

    fun loadAnnouncement(locationUUId: String) {
        val observable = FeedServiceHelper.announcementApi().getAnnouncements(locationUUId)
        val subObserver = SubObserver(object : CallBack<List<AnnouncementBean>>() {
            override fun onSuccess(result: List<AnnouncementBean>?) {
                // Only the first announcement is shown; the rest are ignored.
                if (result != null && result.size > 0) {
                    // With no application instance nothing is set, and announcementVisible keeps
                    // its previous value.
                    BaseApplication.getInstance()?.let {
                        val announcement = result[0]
                        announcementUUId = announcement.announcementUUId
                        val titleColor: Int
                        val title = announcement.title
                        val content = announcement.content
                        // A null or empty color uses the default resource; anything else goes to
                        // Color.parseColor, which throws IllegalArgumentException for a string it
                        // cannot parse.
                        titleColor = if (announcement.titleColor.isNullOrEmpty())
                            ContextCompat.getColor(it, R.color.announcement_title_default)
                        else
                            Color.parseColor(announcement.titleColor)
                        val contentColor = ContextCompat.getColor(it, R.color.announcement_content)
                        // Title and content join into one string with a space between, e.g.
                        // "Notice" and "Closed today" give "Notice Closed today" in two colors; a
                        // missing part becomes empty.
                        spannableTitle.setValue(
                                SpannableBuilder(it)
                                        .append(title ?: "", 0, titleColor, 0, 0)
                                        .append(" ${content ?: ""}", 0, contentColor, 0, 0)
                                        .build())
                        announcementVisible.postValue(true)
                    }
                } else {
                    announcementVisible.postValue(false)
                }
            }

            override fun onError(code: Int?, message: String?) {
                // A failed request hides the announcement, the same as an empty list.
                announcementVisible.postValue(false)
            }
        })
        observable.subscribe(subObserver)
    }

}
