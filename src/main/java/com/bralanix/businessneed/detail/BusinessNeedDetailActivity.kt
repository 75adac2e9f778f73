/*
 * Shows the detail screen for one business need: a header bound to the view model sits above a
 * list of comments, with a comment input field. onCreate reads the "bn_id" extra and either
 * finishes or asks the view model to open that need. observeViewModel then builds the list, wires
 * the toolbar, subscribes to app-wide rx message categories and reacts to one-shot view model
 * events. A skeleton covers the list until loading finishes, and mentions are picked on a feed
 * search screen started for result with code 1001.
 */
package com.bralanix.businessneed.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.bralanix.appkit.ActiveUserManager
import com.bralanix.appkit.BR
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.databinding.AdapterCommentBinding
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.rx.RxViewModel
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.businessneed.BusinessNeedItemView
import com.bralanix.appkit.widget.comment.CommentItem
import com.bralanix.appkit.widget.comment.CommentItemView
import com.bralanix.businessneed.R
import com.bralanix.businessneed.databinding.ActivityBusinessNeedDetailBinding
import com.bralanix.businessneed.databinding.HeaderBusinessNeedDetailBinding
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.widgets.recyclerview.AbstractAdapter
import com.bralanix.widgets.skeleton.Skeleton
import com.bralanix.widgets.skeleton.SkeletonScreen

@Route(path = "/businessneed/detail")
class BusinessNeedDetailActivity : BaseDataBindingActivity<ActivityBusinessNeedDetailBinding, BusinessNeedDetailViewModel>() {

    private val layoutId = R.layout.activity_business_need_detail
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Created lazily so ViewModelProviders is only called on first use through rxViewModel, after
     * the activity exists.
     */
    private val rxViewModelLazy = lazy { ViewModelProviders.of(this).get(RxViewModel::class.java) }

    private fun bindRecyclerView() {
        //bind list
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter starts from a copy of the comments held at bind time; if commentsLiveData
        // has no value yet, null is passed.
        var adapter = object : AbstractAdapter<CommentItem>(viewModel.commentsLiveData.value?.toMutableList(), BR.item, { com.bralanix.appkit.R.layout.adapter_comment }) {
            override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
                // super binds the item through BR.item first; the listener is then set again on
                // every bind, so a recycled row never keeps the previous item's listener.
                super.onBindViewHolder(viewHolder, position)
                ((viewHolder as DataBindingViewHolder).binding as AdapterCommentBinding).commentItemView.setOnCommentItemClickListener(object :
                    CommentItemView.CommentItemClickListener {
                    override fun onLike(item: CommentItem) {
                        viewModel.likeComment(item)
                    }

                    override fun onReply(item: CommentItem) {
                        viewModel.deleteComment(item) {
                            // Runs only in the callback given to deleteComment; the same list is
                            // removed from, pushed back to the view and counted, so 5 comments
                            // become 4 and the count is set to 4.
                            getItems()?.remove(item)
                            getItems()?.let {
                                binding.recyclerView.replaceData(it)
                                viewModel.updateCommentCount(it.size)
                            }
                        }
                    }

                    override fun onReport(item: CommentItem) {
                        // The reply target is set before the input gets focus; the header click
                        // passes null instead.
                        viewModel.setReplyTarget(item)
                        showCommentInput()
                    }

                    override fun onTranslate(item: CommentItem) {
                        viewModel.translateComment(item)
                    }
                })
            }
        }
        var wrapperAdapter = LRecyclerViewAdapter(adapter)
        wrapperAdapter.setHasStableIds(true)
        binding.recyclerView.adapter = LRecyclerViewAdapter(adapter)
        binding.recyclerView.disableLoadMore()
        binding.recyclerView.setLoadMoreEnabled(false)
        binding.recyclerView.setPullRefreshEnabled(false)

        //bind header
        wrapperAdapter.addHeaderView(createHeaderView())
        binding.recyclerView.adapter = wrapperAdapter

        // Placeholder rows from skeleton_loading, 20 of them without shimmer, stay over the list
        // until showOriginal is called when loading finishes.
        skeletonScreen = Skeleton.bind(binding.recyclerView)
          .setAdapter(wrapperAdapter)
          .setShimmer(false)
          .setItemCount(20)
          .setFreezeLayout(false)
          .setShimmerDuration(1200)
          .setShimmerAngle(10)
          .setLayoutId(R.layout.skeleton_loading)
          .build()
    }

    private fun createHeaderView(): View {
        // Inflated with no parent and not attached, because the wrapper adapter adds the root as a
        // header view itself.
        var headerBinding = DataBindingUtil.inflate<HeaderBusinessNeedDetailBinding>(
            LayoutInflater.from(self),
            R.layout.header_business_need_detail,
            null,
            false
        )
        // Without a lifecycle owner, LiveData expressions in the header layout would not refresh.
        headerBinding.lifecycleOwner = this
        headerBinding.viewModel = viewModel
        // Safe call: if the layout has no such view, no click listener is set.
        headerBinding.rootContainer.findViewById<BusinessNeedItemView>(R.id.business_need_item_view)?.setOnClickListener {
            viewModel.setReplyTarget(null)
            showCommentInput()
        }
        return headerBinding.root
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Called here, after super.observeViewModel, so viewModel and binding are both ready when
        // the list and skeleton are built.
        bindRecyclerView()

        toolBar?.run {
            setRightDrawable(R.drawable.ic_toolbar_right)
            setRightOnClickListener {
                viewModel.businessNeedItemLiveData.value?.openDetail()
            }
            setMenuIcon(R.drawable.ic_toolbar_menu)
            setMenuOnClickListener {
                viewModel.businessNeedItemLiveData.value?.loadMoreMenu()
            }
        }
        // Only messages whose what matches are acted on; any other message in the category is
        // ignored.
        rxViewModel.getCategoryProcessor("rx_msg_business_need").subscribe {
            it?.let {
                if (it.what == "business_need_item_updated") {
                    viewModel.updateStatus(it.arg1String, it.arg2String)
                }
            }
        }

        rxViewModel.getCategoryProcessor("rx_msg_user").subscribe {
            it?.let {
                if (it.what == "user_mute") {
                    viewModel.setUserFeedHidden(it.arg1String, it.arg2Boolean)
                }
            }
        }

        viewModel.mentionInputEventLiveData.observe(this) {
            // getContentIfNotHandled yields the content only once, so a re-delivered event does
            // not open the search screen a second time.
            it?.getContentIfNotHandled()?.let {
                openFeedSearch()
            }
        }

        viewModel.hideFeedEventLiveData.observe(this) {
            it?.getContentIfNotHandled()?.let {
                ToastUtil.getInstance().show(this, getString(R.string.feed_hidden), Toast.LENGTH_SHORT)
            }
        }

        viewModel.loadFinishedLiveData.observe(this) {
            skeletonScreen?.showOriginal()
        }

        viewModel.itemUpdatedEventLiveData.observe(this) {
            it?.getContentIfNotHandled()?.let {
                // The event's id becomes the bn_id extra, the same key this screen reads in
                // onCreate.
                Bundle().apply {
                    putString("bn_id", it)
                    Navigator.open(this@BusinessNeedDetailActivity, "/businessneed/rating", this)
                }
            }
        }
    }

    private fun showCommentInput() {
        AppUtil.requestViewFocus(binding.edComment)
        // Focus is requested first so the delayed keyboard opens for the comment field.
        AppUtil.showKeyboardDelayed(self, binding.edComment)
    }

    private fun openFeedSearch() {
        Navigator.open(this, "/feed/search", requestCode = 1001)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search or a result for any other request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            data?.getParcelableExtra<UserBean>("FEED_SEARCH_AT_MODEL")?.let {
                // A mention is added only when both nickname and id are non-empty.
                if (!it.nickName.isNullOrEmpty() && !it.id.isNullOrEmpty()) {
                    binding.edComment.addMention(it.nickName, it.id)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so one check covers both null and empty, and
        // the screen closes at once.
        val bizNeedId = intent.getStringExtra("bn_id") ?: ""
        if (TextUtils.isEmpty(bizNeedId)) {
            finish()
        } else {
            // Whether the active user has a mobile number is passed along with the id.
            viewModel.openBusinessNeed(bizNeedId, ActiveUserManager.hasMobile())
        }
    }

    private val rxViewModel: RxViewModel get() = rxViewModelLazy.value

}
