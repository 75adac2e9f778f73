/*
 * Converts content detail beans to MentionableContent in their original order. A null list gives
 * an empty list and a null content string becomes "".
 */
package com.bralanix.appkit.dataprovider.convertor

import com.bralanix.appkit.model.MentionableContent
import com.bralanix.serviceapi.bean.ContentDetailBean

object ContentDetailConvertor {
  fun toMentionableList(list: MutableList<ContentDetailBean>?): ArrayList<MentionableContent> {
    val array = ArrayList<MentionableContent>()
    list?.forEach {
      array.add(toMentionable(it))
    }
    return array
  }

  fun toMentionable(bean: ContentDetailBean): MentionableContent {
    return MentionableContent(bean.contentType, bean.content ?: "", bean.originUrl, bean.userId, bean.nickName)
  }
}
