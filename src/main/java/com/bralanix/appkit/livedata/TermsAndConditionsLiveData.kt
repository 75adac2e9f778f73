/*
 * Keeps one shared LiveData that carries an ARouter Postcard, built on the first getInstance call,
 * so observers elsewhere receive the navigation targets that other code posts.
 */
package com.bralanix.appkit.livedata

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.facade.Postcard

class TermsAndConditionsLiveData private constructor(): MutableLiveData<Postcard>() {

    companion object {

        private var instance: TermsAndConditionsLiveData? = null

        fun getInstance(): TermsAndConditionsLiveData {
            if(instance == null) {
                instance = TermsAndConditionsLiveData()
            }
            return instance!!
        }
    }
}
