/*
 * Wraps one support FAQ entry for a list row, exposing its question and, on tap, opening its link
 * through the web view route; an empty link does nothing.
 */
package com.app.book.viewmodel

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.serviceapi.bean.SupportBean

class SupportFAQListItemModel(bean: SupportBean) {
    val question = bean.question
    private val link: String? = bean.link

    fun openLink(view: View) {
        if(TextUtils.isEmpty(link)){
            return
        }
        val bundle = Bundle()
        bundle.putString("url",link)
        view.navigateFromView("/web/view",bundle)
    }
}
