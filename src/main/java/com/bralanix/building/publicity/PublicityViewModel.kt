/*
 * Holds the text for a toolbar-enabled screen with loading off: setTexts puts the title into the
 * base toolbar title and the body into content.
 */
package com.bralanix.building.publicity

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel

class PublicityViewModel(application: Application) : BaseActivityViewModel(application) {
    val content = MutableLiveData<String>()

    fun setTexts(title: String?, content: String?) {
        // If the base returns no toolbar title holder, the safe call drops the title and only
        // content is set.
        getToolbarTitle()?.value = title
        this.content.value = content
    }

    override fun isToolbarEnabled(): Boolean = true

    override fun isLoadingEnabled(): Boolean = false
}
