/*
 * Holds one shared Boolean LiveData, created on the first request, so any component can post or
 * observe home-page refresh signals.
 */
package com.bralanix.appkit.livedata

import androidx.lifecycle.MutableLiveData

class RefreshHomePageLiveData private constructor(): MutableLiveData<Boolean>() {

    companion object {

        private var instance: RefreshHomePageLiveData? = null

        fun getInstance(): RefreshHomePageLiveData {
            if(instance == null) {
                instance = RefreshHomePageLiveData()
            }
            return instance!!
        }
    }
}
