/*
 * Turns PictureBean entries into grid picture items, copying path and size and adding a scaled
 * access URL derived from the path. Items keep their input order, and a null list gives an empty
 * list.
 */
package com.bralanix.appkit.dataprovider.convertor

import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.serviceapi.bean.PictureBean
import com.bralanix.widgets.recyclerview.grid.GridPictureItem

object GridPictureConvertor {
  fun toGridPictureItems(list: MutableList<PictureBean>?): ArrayList<GridPictureItem> {
    val array = ArrayList<GridPictureItem>()
    list?.forEach {
      toGridPictureItem(it)?.let { content -> array.add(content) }
    }
    return array
  }

  fun toGridPictureItem(bean: PictureBean): GridPictureItem {
    val picture = GridPictureItem()
    picture.path = bean.path
    picture.width = bean.width
    picture.height = bean.height
    picture.scaleAccessUrl = BitmapUtil.getScaleAccessUrl(bean.path)
    return picture
  }
}
