package com.bralanix.appkit.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Base view model for this package.
 */
open class BaseViewModel : ViewModel() {

    private val statusEvents = MutableLiveData<ViewEvent<Boolean>>()

    /**
     * True only when other has the same runtime class and an equal hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (this::class.java == other::class.java) {
            if (this.hashCode() == other.hashCode()) {
                return true
            }
        }
        return false
    }
}
