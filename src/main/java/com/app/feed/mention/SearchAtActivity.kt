/*
 * Screen for picking a user to mention: an empty search box shows users grouped in an
 * always-expanded list, and typed text switches to a paged list of search results. Both lists are
 * fed by SearchAtUserViewModel through LiveData observed in initViews. Typing only swaps which
 * list is visible, and a search runs when the keyboard search action is pressed or the result list
 * asks for a next page. A skeleton covers the grouped list until the view model reports loading as
 * true. Tapping a row is handled by the item view models, which set the result and finish this
 * activity.
 */
package com.app.feed.mention

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.feed.BR
import com.app.feed.R
import com.app.feed.databinding.ActivitySearchAtBinding
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.widgets.recyclerview.DataBindingExpandViewAdapter
import com.bralanix.widgets.recyclerview.setUp
import com.bralanix.widgets.skeleton.Skeleton
import com.bralanix.widgets.skeleton.SkeletonScreen

@Route(path = "/feed/search")
class SearchAtActivity : BaseActivity<ActivitySearchAtBinding>() {

    private val userViewModel: SearchAtUserViewModel by lazy {
        getViewModel(SearchAtUserViewModel::class.java)
    }
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Updated on every text change, so the paging callbacks always search the current text.
     */
    var keyword: String? = null

    override fun getLayoutId() = R.layout.activity_search_at


    override fun initData() {
        userViewModel.loadUsers()
        binding.setData(userViewModel)
    }

    override fun initViews() {
        binding.toolbar.setLeftText(R.string.search_at_left_text)
        AppUtil.showKeyboardDelayed(activity, binding.editText)

        /**
         * 搜索列表
         */
        binding.recyclerView.run {
            // The adapter starts from whatever searchLiveData holds at setup; later results arrive
            // through onDataLoaded in showSearchResults.
            setUp(userViewModel.searchLiveData.value, BR.item,
                    { R.layout.adapter_search_at_item })
            setPullRefreshEnabled(false)
            // Pull refresh is off, so this action and load more both search the current keyword
            // with false as the last argument, and do nothing while the keyword is empty.
            setRefreshAction({ currentPage ->
                if (!TextUtils.isEmpty(keyword))
                    userViewModel.searchUsers(keyword!!, currentPage, false)
            })
            setLoadMoreListener { currentPage ->
                if (!TextUtils.isEmpty(keyword))
                    userViewModel.searchUsers(keyword!!, currentPage, false)
            }
        }
        /**
         * 分组用户列表
         */
        val nearAtGroupAdapter = DataBindingExpandViewAdapter<NearAtGroupItemViewModel, NearAtItemViewModel>(
                { userViewModel.groupItems }
                , { position -> userViewModel.groupItems[position].userList }
                ,
                BR.group, R.layout.adapter_near_at_group_item, BR.item, R.layout.adapter_near_at_item)

        // The adapter's lambdas read userViewModel.groupItems on each call, so replacing that list
        // and calling refresh in bindGroupResults is what updates the rows.
        binding.listView.setAdapter(nearAtGroupAdapter)
        /**
         * 列表Loading骨架屏
         */
        skeletonScreen = Skeleton.bind(binding.listView)
                .setContext(activity)
                .setAdapter(nearAtGroupAdapter)
                .setShimmer(false)//骨架屏颜色渐变
                .setShimmerAngle(20)
                .setAnimated(false)//设置为动画是否闪烁
                .setShimmerDuration(1200)//设置骨架屏动画时长
                .setLayoutId(R.layout.skeleton_near_at_item)//设置骨架屏的布局
                .build()//显示骨架屏

        binding.listView.setGroupIndicator(null)
        // Returning true consumes every group click, so the user cannot collapse the groups that
        // bindGroupResults expands.
        binding.listView.setOnGroupClickListener { parent, v, groupPosition, id -> true }


        /**
         * 刷新数据
         */
        userViewModel.searchLiveData.observe(this, Observer {
            showSearchResults(it)
        })


        /**
         * 刷新分组列表
         */
        userViewModel.groupLiveData.observe(this, Observer {
            bindGroupResults(nearAtGroupAdapter, it)
        })

        /**
         * 搜索数据
         */
        binding.editText.addTextChangedListener(object : TextWatcher {
            // Clearing the text shows the grouped list and reloads users; any other text only
            // shows the search list without starting a search.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                keyword = text.toString()
                if (TextUtils.isEmpty(text.toString())) {
                    setListVisible(true)
                    userViewModel.loadUsers()
                } else {
                    setListVisible(false)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        /**
         * 搜索点击事件
         */
        binding.editText.setOnEditorActionListener { v, actionId, event -> onEditorSearch(v, actionId, event) }

        /**
         * loading
         */
        userViewModel.loadingLiveData.observe(this, Observer {
            onLoadingChanged(it)
        })
    }

    private fun onLoadingChanged(it: Boolean?) {
        // Only true hides the skeleton; false or null leave it in place.
        if (it == true) {
            skeletonScreen?.showOriginal()
        }
    }

    /**
     * 搜索
     */
    private fun onEditorSearch(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Unlike the paging callbacks, a search action passes true, starts at page 1 after
            // setFinalPage(1), and sends an empty keyword as an empty string instead of skipping
            // it.
            binding.recyclerView.setFinalPage(1)
            userViewModel.searchUsers(keyword.orEmpty(), 1, true)
            return true
        }
        // Other editor actions return false, so the text field handles them as usual.
        return false
    }

    /**
     * 始终保持一个列表的可见
     **/
    fun setListVisible(listView: Boolean) {
        // Exactly one list is visible: true shows the grouped list, false shows the search
        // results.
        if (listView) {
            binding.recyclerView.visibility = View.GONE
            binding.listView.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.listView.visibility = View.GONE
        }
    }


    /**
     * 渲染数据到分组列表
     */
    private fun bindGroupResults(nearAtGroupAdapter: DataBindingExpandViewAdapter<NearAtGroupItemViewModel, NearAtItemViewModel>, groupList: MutableList<NearAtGroupItemViewModel>?) {
        // A null list is ignored and the current groups stay on screen.
        groupList?.let {
            userViewModel.groupItems = it
            nearAtGroupAdapter.refresh()
            // Expands every group after refresh; with three groups, indices 0 to 2 are expanded,
            // and with none the range 0..-1 is empty.
            for (i in 0..userViewModel.groupItems.size - 1) {
                binding.listView.expandGroup(i)
            }
        }
    }

    /**
     * 渲染数据到列表
     */
    private fun showSearchResults(searchList: MutableList<SearchAtItemViewModel>?) {
        searchList?.let {
            // An empty result shows a toast but is still passed to the list, so old results are
            // replaced.
            if (it.isEmpty()) {
                ToastUtil.getInstance().show(this, getString(com.bralanix.foundation.R.string.no_search_result), Toast.LENGTH_LONG)
            }
            binding.recyclerView.onDataLoaded(it)
        }
    }

}
