package com.bralanix.privacy.list

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.privacy.R

/**
 * Supplies the tab titles and the tap events for PrivacyListActivity, with the toolbar on and no
 * loading indicator.
 */
class PrivacyListViewModel(app: Application) : BaseActivityViewModel(app) {
    private var loadingEnabled: Boolean = false
    private val toolbarEnabled: Boolean = true

    override fun isToolbarEnabled(): Boolean = toolbarEnabled

    override fun isLoadingEnabled(): Boolean = loadingEnabled

    val tabTitles: MutableLiveData<List<String>> = MutableLiveData()
    val tabSelectEvent: MutableLiveData<ViewEvent<Int>> = MutableLiveData()

    fun selectTab(position: Int) {
        // Wrapping the position in a ViewEvent lets one tap be handled only once.
        tabSelectEvent.setValue(ViewEvent(position))
    }

    fun loadTabTitles() {
        val titles = ArrayList<String>()
        // Titles are read from the top activity, with the hide list first. Without an activity, an
        // empty list is still published.
        BaseApplication.topActivity?.let {
            titles.add(it.getString(R.string.privacy_hidelist))
            titles.add(it.getString(R.string.privacy_blacklist))
        }
        tabTitles.setValue(titles)
    }
}
