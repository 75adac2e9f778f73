/*
 * Named model whose click state lives in an observable field seeded from click; onItemClick flips
 * it only while enable is true.
 */
package com.bralanix.serviceapi.bean

import android.view.View
import androidx.databinding.ObservableField

open class DefaultFlowModel(var name: String?,
                            var click:Boolean=false,
                            var enable:Boolean=false) {

    var id:String?=null
    var isClick = ObservableField(click)

    /**
     * Equal only for the same runtime class with matching non-null ids, so id-less items never
     * match, not even themselves.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        if (this.javaClass == other.javaClass){
            val temp = other as DefaultFlowModel
            if (this.id != null && temp.id != null)
                return this.id == temp.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }

    open fun onItemClick(view: View){
        if (!enable){
            return
        }
        isClick.set(!isClick.get()!!)
    }

}
