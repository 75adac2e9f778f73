/*
 * Holds the fixed list of guide titles and turns a tapped title into a navigation event for
 * UserGuideActivity to observe.
 */
package com.bralanix.setting.guide

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.setting.R

class UserGuideViewModel(application: Application) : BaseActivityViewModel(application) {
    val guideItems = MutableLiveData<List<Int>>()
    val navigateEvent = MutableLiveData<ViewEvent<Int>>()

    fun loadGuideItems() {
        // List order sets row order: app, network, privacy, cookie.
        val items = ArrayList<Int>().apply {
            add(R.string.me_setting_app_guide)
            add(R.string.me_setting_network_guide)
            add(R.string.me_setting_privacy_guide)
            add(R.string.me_setting_cookie_guide)
        }
        guideItems.value = items
    }

    /**
     * A null item is ignored, so no event is sent; setting value must happen on the main thread.
     */
    fun selectItem(item: Int?) {
        item?.let {
            navigateEvent.value = ViewEvent(it)
        }
    }

    override fun isLoadingEnabled(): Boolean = false

    override fun isToolbarEnabled(): Boolean = true
}
