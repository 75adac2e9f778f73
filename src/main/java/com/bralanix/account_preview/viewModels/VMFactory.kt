/*
 * Builds any requested ViewModel by reflection through its constructor that takes one Preferences,
 * passing in this factory's instance.
 */
package com.bralanix.account_preview.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bralanix.accountBase.util.Preferences

class VMFactory(private val preferences: Preferences) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor(Preferences::class.java)
            .newInstance(preferences)
}
