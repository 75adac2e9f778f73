/*
 * Shows one feed post with its comment list and a comment input box. initViews reads the post from
 * intent extras and subscribes to the "COMMENT" and "feedList" RxBus processors. initData builds
 * the paged comment list, a skeleton placeholder, a header view and the LiveData observers on
 * FeedDetailViewModel that drive the list, the send icon and report navigation. On back, the view
 * model's counters are copied into the post and posted to "feedList" so the list screen can update
 * that item.
 */
package com.app.feed.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.feed.BR
import com.app.feed.R
import com.app.feed.databinding.ActivityFeedDetailBinding
import com.app.feed.databinding.AdapterFeedDetailCommentBinding
import com.app.feed.databinding.HeaderFeedDetailBinding
import com.app.feed.picture.PhotoViewPagerActivity
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.serviceapi.bean.FeedBean
import com.bralanix.serviceapi.bean.FeedCommentBean
import com.bralanix.serviceapi.bean.RxProxyModel
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.bean.comment.PostCommentRequestBean
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.recyclerview.PageRecyclerView
import com.bralanix.widgets.recyclerview.SingleAdapter
import com.bralanix.widgets.recyclerview.setUp
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import com.bralanix.widgets.recyclerview.grid.GridRecyclerView
import com.bralanix.widgets.skeleton.Skeleton
import com.bralanix.widgets.skeleton.SkeletonScreen

@Route(path = "/feed/detail")
class FeedDetailActivity : BaseActivity<ActivityFeedDetailBinding>() {

    /**
     * Assigned only in createHeaderView, which initData calls; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mHeaderBinding: HeaderFeedDetailBinding

    /**
     * Set in initData from the recycler view's adapter; setBindingListener casts its innerAdapter,
     * so it must run after that assignment.
     */
    private var adapter: LRecyclerViewAdapter? = null

    private var skeletonScreen: SkeletonScreen? = null

    /**
     * Created on first use, which may be in initViews or createHeaderView.
     */
    private val viewModel by lazy { getViewModel(FeedDetailViewModel::class.java) }

    override fun getLayoutId(): Int = R.layout.activity_feed_detail

    @SuppressLint("InflateParams")
    private fun createHeaderView(): View {
        // Inflated with a null parent and no attachment, because addHeaderView in initData is what
        // places the view in the list.
        mHeaderBinding = DataBindingUtil.inflate<HeaderFeedDetailBinding>(
            LayoutInflater.from(activity),
            R.layout.header_feed_detail,
            null,
            false
        )
        mHeaderBinding.handler = viewModel
        // Translated text re-renders the expandable content with the current expand flag; the !!
        // throws if that flag holds null.
        viewModel.translateSuccessField.observe(this) {
            mHeaderBinding.etvContent.setContent(it, viewModel.getExpandFlag().get()!!)
        }

        // A null user list is ignored, so the layout keeps the users it last showed.
        viewModel.likeUsersField.observe(this) {
            it?.let {
                mHeaderBinding.pleLayout.setUsers(it)
            }
        }

        mHeaderBinding.mRecyclerView.setGridPictureListener(object : GridRecyclerView.GridPictureListener {
            override fun onPicturesSelected(
                imageList: ArrayList<GridPictureItem>,
                position: Int
            ) {
                // The picture list and tapped index travel as the "pictures" and "position"
                // extras, and overridePendingTransition(0, 0) turns off the window animation.
                val bundle = Bundle()
                bundle.putSerializable("pictures", imageList)
                bundle.putInt("position", position)
                val intent = Intent(activity, PhotoViewPagerActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
                activity.overridePendingTransition(0, 0)
            }
        })
        return mHeaderBinding.root
    }

    private fun setBindingListener() {
        (adapter?.innerAdapter as SingleAdapter<FeedCommentAdapterViewModel>).setOnBindingViewHolderListener(object : AbstractAdapter.OnBindingViewHolderListener<FeedCommentAdapterViewModel> {
            override fun onViewCreated(binding: ViewDataBinding) {

            }

            // Runs on each bind and uses the item's own expanded flag, so a recycled row shows
            // that comment's expand state and not the previous one's.
            override fun onViewBind(binding: ViewDataBinding, list: List<FeedCommentAdapterViewModel>?, position: Int) {
                val commentBinding: AdapterFeedDetailCommentBinding = binding as AdapterFeedDetailCommentBinding
                val item: FeedCommentAdapterViewModel = list?.get(position) as FeedCommentAdapterViewModel
                commentBinding.etvContent.setContent(item.formattedContent, item.expanded.get()!!)
            }
        })
    }

    override fun initViews() {
        // When the "feed_detail" bean is present, its feedId replaces any "feed_id" extra.
        feedBean = intent?.getParcelableExtra("feed_detail")
        feedId = intent?.getStringExtra("feed_id")
        if (feedBean != null) {
            feedId = feedBean?.feedId
        }
        viewModel.feed = feedBean
        // An adapter view model received here is removed from a copy of the comment list, and the
        // count is recomputed: with 3 comments, removing one gives count 2, visible true and
        // myComment true; removing the last gives count 0 and both flags false.
        rxViewModel.getProcessor("COMMENT").subscribe {
            if (it is FeedCommentAdapterViewModel) {
                val list = viewModel.commentsField.value?.toMutableList()
                list?.remove(it)
                viewModel.commentsField.postValue(list)
                viewModel.getCommentCount().set(list?.size)
                viewModel.getCommentCountVisible().set(viewModel.getCommentCount().get() != 0)
                viewModel.getMyComment().set(viewModel.getCommentCountVisible().get())
            } else if (it is RxProxyModel) {
                // For a reply, the input is cleared, its hint becomes "@" plus the nickname and a
                // space, and the request bean is stored; focus and the keyboard follow for any
                // RxProxyModel.
                if (it.type == "RELAY_COMMENT"
                    && (it.proxy is FeedCommentBean || it.proxy != null)
                ) {
                    binding.edComment.setText(null)
                    val feedCommentBean = (it.proxy as FeedCommentBean)
                    binding.edComment.hint = "@" + feedCommentBean.nickName + " "
                    viewModel.requestField.set(it.model as PostCommentRequestBean)
                }
                AppUtil.requestViewFocus(binding.edComment)
                AppUtil.toggleKeyboardDelayed(this, binding.edComment)
            }
        }
        // A Boolean asks the list to load its next page; a REFRESH_FEED_LIST_ITEM model is passed
        // to refreshFeedItem.
        rxViewModel.getProcessor("feedList").subscribe {
            if (it is Boolean) {
                val recyclerView: PageRecyclerView = binding.recyclerView
                recyclerView.loadMore()
            } else if (it is RxProxyModel) {
                if (it.type == "REFRESH_FEED_LIST_ITEM") {
                    refreshFeedItem(it)
                }
            }
        }
        binding.data = viewModel
        viewModel.bindEditText(binding.edComment)
    }

    private fun refreshFeedItem(model: RxProxyModel) {
        if (model.model is FeedBean) {
            val bean: FeedBean = model.model as FeedBean
            // Only the "businessNeedStatus" key is handled: it copies the bean's status and
            // redraws the status view, and any other key is ignored.
            when (model.proxy) {
                "businessNeedStatus" -> {
                    viewModel.feedStatus = bean.feedStatus
                    viewModel.updateStatusView()
                }
            }
        }
    }

    private var feedBean: FeedBean? = null

    private var feedId: String? = null

    override fun initData() {
        val recyclerView: PageRecyclerView = binding.recyclerView
        // The list starts from whatever commentsField holds now, which may be null before the
        // first load, and binds each row through BR.viewModel.
        recyclerView.setUp(
            viewModel.commentsField.value,
            BR.viewModel,
            { R.layout.adapter_feed_detail_comment }
        )
        adapter = recyclerView.adapter as LRecyclerViewAdapter
        // Shows 10 placeholder rows plus a placeholder header until loadField turns true.
        skeletonScreen = Skeleton.bind(recyclerView)
                .setAdapter(adapter)
                .setShimmer(false)
                .setShimmerAngle(20)
                .setFreezeLayout(false)
                .setShimmerDuration(1200)
                .setItemCount(10)
                .setLayoutId(R.layout.skeleton_item_feed_comment)
                .setHeaderLayoutId(R.layout.skeleton_header_feed_detail)
                .build()
        adapter?.addHeaderView(createHeaderView())
        // Pull-to-refresh reloads the feed only once a feedId is known.
        recyclerView.setRefreshAction({
            if (feedId != null) {
                viewModel.refreshFeed(feedId!!)
            }
        })
        setBindingListener()
        // A null value leaves the send icon unchanged.
        viewModel.canSendField.observe(this) {
            if (it == true) {
                binding.buttonSend.setImageResource(R.drawable.ic_comment_send_enabled)
            } else if (it == false) {
                binding.buttonSend.setImageResource(R.drawable.ic_comment_send_disabled)
            }
        }
        viewModel.commentsField.observe(this) {
            binding.recyclerView.onDataLoaded(it)
        }
        viewModel.loadField.observe(this) {
            if (it == true) skeletonScreen?.showOriginal()
        }
        // An event already handled is skipped; otherwise its content is sent under
        // "report_feed_id" to the report screen.
        viewModel.itemClickEvent.observe(this) {
            if (it != null && it.isNotHandled) {
                val bundle = Bundle()
                bundle.putString("report_feed_id", it.getContentIfNotHandled())
                Navigator.open(this, "/privacy/report_edit", bundle)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1001 returns a UserBean, and a mention is added only when both nickName and id
        // are non-empty; the keyboard is shown in either case.
        if (requestCode == 1001) {
            val model = data?.getParcelableExtra<UserBean?>("FEED_SEARCH_AT_MODEL")
            if (model?.nickName.isNullOrEmpty() || model?.id.isNullOrEmpty()) {
            } else {
                binding.edComment.addMention(model?.nickName, model?.id)
            }
            AppUtil.showKeyboardDelayed(activity, binding.edComment)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Hand the updated counters back to the feed list
        feedBean?.likeCount = viewModel.likeCountField.get()
        feedBean?.commentCount = viewModel.getCommentCount().get()
        feedBean?.myComment = viewModel.getMyComment().get()
        feedBean?.myLike = viewModel.getMyLike().get()
        // The proxy is null, so refreshFeedItem in this class would not act on this message even
        // if it received it.
        RxBus.getInstance().post("feedList",
            RxProxyModel("REFRESH_FEED_LIST_ITEM", feedBean, null))
    }
}
