package com.app.wwc

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.app.wwc.databinding.ActivityMainBindingImpl
import com.bralanix.gcapp.R

/** Maps the shell's layout ids to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        if (layoutId == R.layout.activity_main) {
            if ("layout/activity_main_0" == view.tag) return ActivityMainBindingImpl(component, view)
            throw IllegalArgumentException("The tag for activity_main is invalid. Received: ${view.tag}")
        }
        return null
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = if (tag == "layout/activity_main_0") R.layout.activity_main else 0

    override fun convertBrIdToString(localId: Int): String? = null
}
