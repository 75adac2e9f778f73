/*
 * Maps a BusinessNeedItemBean from the service to the app's BusinessNeedItem and replaces nulls
 * with defaults: empty strings, zero counts, a blank User as author and "DEMAND" as status.
 * Content details, pictures and the author each go through their own convertors.
 */
package com.bralanix.appkit.dataprovider.convertor

import android.text.TextUtils

import com.bralanix.appkit.model.BusinessNeedItem
import com.bralanix.appkit.model.BusinessNeedType
import com.bralanix.appkit.model.User
import com.bralanix.serviceapi.bean.BusinessNeedItemBean
import com.bralanix.serviceapi.bean.BusinessNeedTypeBean

object BusinessNeedConvertor {
    fun toBusinessNeedItem(bean: BusinessNeedItemBean): BusinessNeedItem {
        val author = bean.issueUser?.let { UserConvertor.toUser(it) } ?: User("", "", "", null, "", "", false, false, false)
        // issueTime is multiplied by 1000, so 1700000000 becomes 1700000000000; a null time gives
        // 0.
        return BusinessNeedItem(
            bean.id ?: "", bean.bizId ?: "", toNeedType(bean.tags), bean.title
                ?: "", ContentDetailConvertor.toMentionableList(bean.contentDetails),
            GridPictureConvertor.toGridPictureItems(bean.pictures), bean.viewCounts ?: 0,
            bean.callCounts ?: 0, bean.commentCounts ?: 0, (bean.issueTime
                ?: 0) * 1000, bean.location ?: "", bean.status ?: "DEMAND", author, null, null
        )
    }

    /**
     * Only the first tag counts. A null list, an empty list or a blank first tagName yields null.
     */
    private fun toNeedType(list: MutableList<BusinessNeedTypeBean>?): BusinessNeedType? {
        return list?.let {
            if (it.size > 0 && !TextUtils.isEmpty(list[0].tagName)) {
                BusinessNeedType(it[0].id, it[0].tagName ?: "", "", "", ArrayList())
            } else {
                null
            }
        }
    }
}
