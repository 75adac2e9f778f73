/*
 * One support category row; openFaq copies the category's id, name and value into an intent bean
 * and opens the FAQ route with it and the full category list, under the same bundle keys the FAQ
 * list's openSubmitRequest uses.
 */
package com.app.book.viewmodel

import android.os.Bundle
import android.view.View
import com.app.book.model.SupportCategoryIntentBean
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.serviceapi.bean.SupportCategoryBean

class SupportListItemModel(
        private val categoryBean: SupportCategoryBean,
        private val categoryList: ArrayList<SupportCategoryBean>
) {
    val name = categoryBean.name

    fun openFaq(view : View) {
        val bundle = Bundle()
        val bean = SupportCategoryIntentBean()
        bean.id = categoryBean.id
        bean.name = categoryBean.name
        bean.value = categoryBean.value
        bundle.putSerializable("supportCategory",bean)
        bundle.putParcelableArrayList("categoryList",categoryList)
        view.navigateFromView("/support/faq",bundle)
    }
}
