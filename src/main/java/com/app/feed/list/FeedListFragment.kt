/*
 * Shows a scrolling list of feed posts, filtered by the "type" argument, backed by
 * FeedListViewModel, with a shimmer skeleton until the first load finishes and, for the
 * "COMMUNITY" type only, an announcement header. initView builds the adapter chain (SingleAdapter
 * wrapped in LRecyclerViewAdapter) that the update, remove and block-list handlers later reach
 * back into through innerAdapter, editing its item list in place. initData reads the filter type
 * before anything compares feedFilterType, and subscribes to Rx processors whose messages refresh
 * the list, page it, patch one post, delete one or drop a blocked user's posts. Becoming visible
 * reloads the announcement from the stored location and logs a screen view.
 */
package com.app.feed.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.feed.BR
import com.app.feed.R
import com.app.feed.databinding.AdapterFeedItemBinding
import com.app.feed.databinding.FragmentFeedListBinding
import com.app.feed.databinding.HeaderFeedListBinding
import com.app.feed.picture.PhotoViewPagerActivity
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.BaseFragment
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.foundation.GsonUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.FeedBean
import com.bralanix.serviceapi.bean.LocationBean
import com.bralanix.serviceapi.bean.RxProxyModel
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.SingleAdapter
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import com.bralanix.widgets.recyclerview.grid.GridRecyclerView
import com.bralanix.widgets.skeleton.Skeleton
import com.bralanix.widgets.skeleton.SkeletonScreen
import com.ww.tars.core.util.openMiniApp

@Route(path = "/feed/list")
class FeedListFragment : BaseFragment<FragmentFeedListBinding>() {
    // Stored location, as JSON
    private val preLocationPreference = Preference("preferenceLocation", "")
    /**
     * Read and written through the Preference delegate; the stored text is parsed as a
     * LocationBean, whose uuid selects the announcement to load.
     */
    private var preLocation by preLocationPreference

    /**
     * Set once in initView; the handlers below reach the item list through its innerAdapter, so
     * they only act after initView has run.
     */
    private var recyclerAdapter: LRecyclerViewAdapter? = null
    private var skeletonScreen: SkeletonScreen? = null
    private var location: LocationBean? = null

    /**
     * Created on first access, so header binding, adapter setup and the Rx handlers all share one
     * instance.
     */
    private val viewModel: FeedListViewModel by lazy {
        return@lazy createViewModel(FeedListViewModel::class.java)
    }

    /**
     * Called only for the "COMMUNITY" type; the binding gets this fragment as lifecycle owner so
     * its LiveData-bound fields keep updating after the header is attached.
     */
    private fun createHeaderView(): View {
        val binding: HeaderFeedListBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.header_feed_list, null, false
            )
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        binding.announcementLayout.setOnClickListener {
            // A tap before any announcement has loaded does nothing, since no uuid is there to
            // pass to the mini app.
            val uuid = viewModel.announcementUUId ?: return@setOnClickListener
            val params = HashMap<String, String>()
            params["uuid"] = uuid
            context?.let { it.openMiniApp("miniapp-announcement-detail", params, null, true) }
        }

        return binding.root
    }

    /**
     * Patches one visible post in place with the counts and states from a changed FeedBean, then
     * redraws the whole list.
     */
    private fun updateFeedItem(model: RxProxyModel) {
        val adapter =
            recyclerAdapter?.innerAdapter as AbstractAdapter<FeedItemViewModel>?
        val items = adapter?.getItems() as MutableList<FeedItemViewModel>?
        if (model.model is FeedBean) {
            val feedBean = model.model as FeedBean
            // The lookup wraps the bean in a new FeedItemViewModel, so it finds a row only if
            // FeedItemViewModel equality treats that wrapper as equal to the listed one; a missing
            // list or no match gives -1 and the update is skipped.
            val index = items?.indexOf(FeedItemViewModel(feedBean))
            if ((index ?: -1) > -1) {
                val item = items?.get(index ?: 0)
                item?.apply {
                    commentedState.set(feedBean.myComment)
                    likedState.set(feedBean.myLike)
                    likeCount.set(feedBean.likeCount)
                    commentCount.set(feedBean.commentCount)
                    // The status is written to both the row model and its wrapped bean, after
                    // updateStatusDisplay has run on the new value, so the two copies agree.
                    feedStatus = feedBean.feedStatus
                    this.updateStatusDisplay()
                    this.feedBean.feedStatus = feedBean.feedStatus
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Accepts either a FeedBean, found by the same equality lookup as updateFeedItem, or the exact
     * FeedItemViewModel to drop; the redraw runs even when nothing was removed.
     */
    private fun removeFeedItem(model: RxProxyModel) {
        val adapter =
            recyclerAdapter?.innerAdapter as AbstractAdapter<FeedItemViewModel>?
        val items = adapter?.getItems() as MutableList<FeedItemViewModel>?
        if (model.model is FeedBean) {
            val feedBean = model.model as FeedBean
            val index = items?.indexOf(FeedItemViewModel(feedBean))
            if ((index ?: -1) > -1) {
                items?.removeAt(index ?: 0)
            }
        } else if (model.model is FeedItemViewModel) {
            val item = model.model as FeedItemViewModel
            items?.remove(item)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * model.model is cast to a String user id; rows by that user are left out of a new list that
     * replaces the adapter's data.
     */
    private fun filterBlackList(model: RxProxyModel) {
        val adapter = recyclerAdapter?.innerAdapter as AbstractAdapter<FeedItemViewModel>?
        val items = (adapter?.getItems() as MutableList<FeedItemViewModel>?)?.filter { it.userId != model.model as String }?.toList()

        if (items != null) {
            binding?.recyclerView?.replaceData(items)
            val itemCount = adapter?.itemCount ?: 0
            // itemCount is read after replaceData: if 9 rows remain, 9 <= 10 and
            // refreshComplete(9) is called; with 25 rows this step is skipped.
            if (itemCount <= 10) {
                binding?.recyclerView?.refreshComplete(itemCount)
            }
            binding?.recyclerView?.smoothScrollBy(1, -1)
        }
    }

    override fun initData() {
        // Must run before any feedFilterType check below, in initView or in the header, since all
        // of them branch on this value.
        arguments?.apply { viewModel.feedFilterType = getString("type") }

        binding?.model = viewModel

        if (viewModel.feedFilterType == "COMMUNITY") {
            location = GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)
            location?.apply {
                if (uuid != null) {
                    viewModel.loadAnnouncement(uuid!!)
                }
            }
        }
        // Boolean events page the list; RxProxyModel events are routed by their type in
        // onFeedEvent.
        rxViewModel.getProcessor("feedList").subscribe { onFeedEvent(this, it) }
        val filter = rxViewModel.getCategoryProcessor("rx_category_feed")
        // Refresh when a feed update message arrives
        filter.subscribe { it ->
            if ((it as RxMessage).what == "rx_feed_update") {
                val city = it.arg1String
                // "rx_city_and_my_feed_update" refreshes both the "COMMUNITY" and "CITY" lists,
                // while "rx_my_feed_update" refreshes only "COMMUNITY"; in both cases the
                // announcement reload uses the uuid carried in arg2String, if any.
                if (city == "rx_city_and_my_feed_update") {
                    if (viewModel.feedFilterType == "COMMUNITY" ||
                        viewModel.feedFilterType == "CITY"
                    ) {
                        binding?.recyclerView?.startRefresh(true)
                        if (viewModel.feedFilterType == "COMMUNITY") {
                            val uuid = it.arg2String
                            uuid?.let { value -> viewModel.loadAnnouncement(value) }
                        }
                    }
                } else if (city == "rx_my_feed_update") {
                    if (viewModel.feedFilterType == "COMMUNITY") {
                        binding?.recyclerView?.startRefresh(true)
                        val uuid = it.arg2String
                        uuid?.let { value -> viewModel.loadAnnouncement(value) }
                    }
                }
            }
        }
    }

    /**
     * owner is always this fragment here; RxProxyModel types not listed in the when are ignored,
     * as is any other payload.
     */
    private fun onFeedEvent(owner: FeedListFragment, model: Any?) {
        if (model is Boolean) {
            owner.binding!!.recyclerView.loadMore()
        } else if (model is RxProxyModel) {
            when (model.type) {
                "BLACK_LIST" -> owner.filterBlackList(model)
                "REFRESH_FEED_LIST" -> {
                    // A full reload asks the view model for page 1 instead of going through the
                    // list's own refresh action.
                    owner.viewModel.loadFeeds(1)
                }
                "REFRESH_FEED_LIST_ITEM" -> {
                    owner.updateFeedItem(model)
                }
                "DELETE" -> {
                    owner.removeFeedItem(model)
                }
            }
        }
    }

    override fun initView() {
        // The fourth argument builds the "scroll" analytics event for an item; the tab name
        // follows the filter type, for example "CITY" gives "my_city", an unknown type gives ""
        // and a null type also ends as "".
        val adapter = SingleAdapter<FeedItemViewModel>(
            viewModel.feedItems.value,
            BR.item,
            { R.layout.adapter_feed_item },
            {
                val props = HashMap<String, String>()
                props["feature"] = "posts"
                val tab = viewModel.feedFilterType?.let {
                    when (it) {
                        "all" -> "all_posts"
                        "CITY" -> "my_city"
                        "COMMUNITY" -> "my_building"
                        else -> ""
                    }
                }
                props["object"] = tab ?: ""
                props["screen_name"] = "community"
                AnalyticsUtil.addProperty(props, "post_id", it.feedId ?: "")
                AnalyticsUtil.trackEvent("scroll", props)
            })

        adapter.setOnBindingViewHolderListener(object : AbstractAdapter.OnBindingViewHolderListener<FeedItemViewModel> {
            // One pool is shared by the nested picture grids of all rows, so image cells can be
            // reused across rows; view type 0 keeps at most 9 spare views.
            private val recycledViewPool = RecyclerView.RecycledViewPool()

            override fun onViewCreated(binding: ViewDataBinding) {
                binding as AdapterFeedItemBinding
                recycledViewPool.setMaxRecycledViews(0, 9)
                binding.mRecyclerView.setRecycledViewPool(recycledViewPool)
            }

            override fun onViewBind(binding: ViewDataBinding, items: List<FeedItemViewModel>?, position: Int) {
                binding as AdapterFeedItemBinding
                // Set again on every bind, so a recycled row opens the pictures of the post it now
                // shows.
                binding.mRecyclerView.setGridPictureListener(object : GridRecyclerView.GridPictureListener {
                    override fun onPicturesSelected(pictures: ArrayList<GridPictureItem>, position: Int) {
                        val bundle = Bundle()
                        bundle.putSerializable("pictures", pictures)
                        bundle.putInt("position", position)
                        val intent = Intent(activity, PhotoViewPagerActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                        // Passing 0 for both animations shows the photo pager without a
                        // transition.
                        activity?.overridePendingTransition(0, 0)
                    }
                })
            }
        })

        binding!!.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Stable ids let the RecyclerView keep row identity across the full-list
            // notifyDataSetChanged calls above.
            recyclerAdapter = LRecyclerViewAdapter(adapter).apply { setHasStableIds(true) }
            setAdapter(recyclerAdapter)

            if (viewModel.feedFilterType == "COMMUNITY") {
                recyclerAdapter?.addHeaderView(createHeaderView())
            }
        }
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires only when scrolling stops, so the view model counts viewed posts once
                    // per settle, not on every scroll frame.
                    viewModel.trackScrolledFeeds(binding!!.recyclerView)
                }
            }
        })
        binding!!.recyclerView.run {
            // Pull-to-refresh and load-more both go to loadFeeds, each passing the value the list
            // supplies.
            setRefreshAction({ viewModel.loadFeeds(it) })
            setLoadMoreListener { viewModel.loadFeeds(it) }
        }
        recyclerAdapter?.run {
            // The skeleton shows 10 placeholder rows in place of the real adapter until
            // loadFinished turns true.
            skeletonScreen = Skeleton.bind(binding!!.recyclerView)
                .setAdapter(this)
                .setShimmer(false)
                .setShimmerAngle(20)
                .setFreezeLayout(false)
                .setShimmerDuration(1200)
                .setItemCount(10)
                .setLayoutId(R.layout.adapter_feed_item_skeleton)
                .build()
        }

        viewModel.loadFinished.observe(this) {
            if (it == true) {
                skeletonScreen?.showOriginal()
            }
        }

        viewModel.toastEvent.observe(this) {
            // getContentIfNotHandled yields each event's content once, so a repeated observation
            // does not repeat the toast; the value is a string resource id.
            it?.getContentIfNotHandled()?.let { value -> ToastUtil.getInstance().show(BaseApplication.getInstance(), getString(value), 0) }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // isLoaded() keeps this from running before the first load, where initData already
            // loads the announcement; later visits pick up a location saved meanwhile.
            if (isLoaded() && viewModel.feedFilterType == "COMMUNITY") {
                location = GsonUtil.getInstance().fromJson(preLocation, LocationBean::class.java)
                location?.apply {
                    uuid?.run {
                        viewModel.loadAnnouncement(uuid!!)
                    }
                }
            }

            val props = HashMap<String, String>()
            props["screen_name"] = "posts"
            AnalyticsUtil.trackScreenEvent("screen_view", props)
        }
    }

    /**
     * Left empty: loading is driven by the list's refresh action and the Rx events set up in
     * initData.
     */
    override fun loadData() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_feed_list

    companion object
}
