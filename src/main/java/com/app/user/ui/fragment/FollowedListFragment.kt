/*
 * Pages the list of followed users into a PageRecyclerView of item_user rows, each bound as a
 * UserItemViewModel under BR.item. The refresh action and load-more both call loadPage with the
 * page the list asks for. The follow type comes from the arguments set by newInstance and defaults
 * to "M2M".
 */
package com.app.user.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.user.BR
import com.app.user.R
import com.app.user.viewmodel.UserItemViewModel
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.widgets.recyclerview.PageRecyclerView
import com.bralanix.widgets.recyclerview.setUp

/**
 * The members the signed-in user follows (follow type "M2M"), ten a page; a row opens the
 * member's profile.
 */
class FollowedListFragment : Fragment() {

    /**
     * Kept so the network callback can hand results to the list; it is null before onViewCreated.
     */
    private var recyclerView: PageRecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_followed_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<PageRecyclerView>(R.id.recycler_view)
        recyclerView = list
        list.setUp(null as List<UserItemViewModel>?, BR.item, { R.layout.item_user })
        list.setRefreshAction({ page -> loadPage(page) })
        list.setLoadMoreListener { page -> loadPage(page) }
    }

    private fun loadPage(page: Int) {
        val type = arguments?.getString(KEY_TYPE) ?: "M2M"
        // Page size is fixed at ten, and the page number comes straight from the list.
        Network.create(IUserService::class.java).getFollowedUsers(type, page, 10)
            .subscribe(SubObserver(object : CallBack<List<UserBean>>() {
                override fun onSuccess(data: List<UserBean>?) {
                    // A null body is passed on as an empty list rather than skipped.
                    recyclerView?.onDataLoaded(data?.map { UserItemViewModel(it, type) } ?: ArrayList())
                }

                override fun onError(code: Int?, message: String?) {
                    // Failures only flag the list as errored; the code and message are not shown.
                    recyclerView?.setError(true)
                }
            }))
    }

    companion object {
        private const val KEY_TYPE = "followType"

        fun newInstance(type: String): FollowedListFragment {
            return FollowedListFragment().apply {
                arguments = Bundle().apply { putString(KEY_TYPE, type) }
            }
        }
    }
}
