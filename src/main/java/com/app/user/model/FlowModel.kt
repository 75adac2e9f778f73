/*
 * Holds display state for one item as LiveData (a title, an optional drawable and a resolved
 * color) plus an optional SkillBean. The secondary constructor fills all three LiveData values
 * through setValue, so it must run on the main thread.
 */
package com.app.user.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.app.user.R
import com.bralanix.serviceapi.bean.BaseModel
import com.bralanix.serviceapi.bean.SkillBean

class FlowModel : BaseModel {

    val title = MutableLiveData<String>()
    val icon = MutableLiveData<Drawable>()
    val color = MutableLiveData<Int>()

    var skill: SkillBean? = null

    constructor()

    constructor(context: Context, title: String?, iconResId: Int = 0, colorType: Int = 0) : this() {
        this.title.value = title
        // An iconResId of 0 or below leaves icon with a null value.
        if (iconResId > 0) {
            this.icon.value = ContextCompat.getDrawable(context, iconResId)
        }
        // colorType 1 to 4 picks a specific color; any other value, including the default 0, falls
        // back to R.color.d.
        val resId =
                when (colorType) {
                    1 -> R.color.a
                    2 -> R.color.h
                    3 -> R.color.b
                    4 -> R.color.i
                    else -> R.color.d
                }
        this.color.value = ContextCompat.getColor(context, resId)
    }

}
