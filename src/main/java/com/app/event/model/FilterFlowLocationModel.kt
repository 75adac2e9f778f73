/*
 * A selectable location chip in a two-level tree. Clicking a leaf clears its parent's isClick,
 * clicking a parent clears isClick on every child with an id, and either click then posts this
 * model on RxBus under "flowLocation".
 */
package com.app.event.model

import android.view.View

import com.bralanix.appkit.rx.RxBus
import com.bralanix.serviceapi.bean.DefaultFlowModel

class FilterFlowLocationModel(name: String?, selected: Boolean = false, enabled: Boolean = false) : DefaultFlowModel(name, selected, enabled) {
    var cityId: String? = null
    var parent: FilterFlowLocationModel? = null
    var children: List<FilterFlowLocationModel>? = null
    override fun onItemClick(view: View) {
        super.onItemClick(view)
        if (children == null) {
            parent?.let {
                it.isClick.set(false)
            }
        } else {
            for (model in children!!) {
                if (model.id != null) {
                    model.isClick.set(false)
                }
            }
        }
        RxBus.getInstance().post("flowLocation", this)
    }

}
