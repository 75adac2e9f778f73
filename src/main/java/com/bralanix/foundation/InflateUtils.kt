/*
 * Extension helpers that inflate a data-binding layout and return its typed binding. The Activity
 * form inflates without a parent; the ViewGroup form passes itself as parent so layout params
 * resolve, attaching only when attachToParent is true.
 */
package com.bralanix.foundation

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

inline fun <T : ViewDataBinding> Activity.inflateActivity(@LayoutRes layoutId: Int): T {
    return DataBindingUtil.inflate(LayoutInflater.from(this) , layoutId , null , false)
}

inline fun <T : ViewDataBinding> ViewGroup.inflateGroup(@LayoutRes layoutId: Int, attachToParent: Boolean = false): T {
    return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, attachToParent)
}
