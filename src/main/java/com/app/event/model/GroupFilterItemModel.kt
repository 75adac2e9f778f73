/*
 * Filter group for data binding; visible and title start from the constructor arguments, and
 * locationList holds its child items.
 */
package com.app.event.model

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class GroupFilterItemModel(isVisible: Boolean, title: String?, val locationList:List<ChildFilterItemModel>){
    val visible = ObservableBoolean()
    val title = ObservableField<String?>()

    init {
        visible.set(isVisible)
        this.title.set(title)
    }
}
