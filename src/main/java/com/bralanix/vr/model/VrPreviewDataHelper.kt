/*
 * Builds the fixed filter and sort options for the VR preview building list, reading labels from
 * app string resources on each call. Product types and prices come back preselected. Among the
 * sort options only the first entry is selected, and the distance sort appears only when location
 * is available.
 */
package com.bralanix.vr.model

import com.blankj.utilcode.util.Utils
import com.bralanix.serviceapi.bean.building.Price
import com.bralanix.serviceapi.bean.building.PriceListItem
import com.bralanix.serviceapi.bean.building.ProductType
import com.bralanix.serviceapi.bean.building.SortType
import com.bralanix.vr.R

object VrPreviewDataHelper {
    /**
     * Wraps each price in a PriceListItem flagged true, keeping input order; an empty input gives
     * an empty list.
     */
    fun toPriceListItems(prices: List<Price>): List<PriceListItem> = prices.map {
        PriceListItem(true, it)
    }

    fun getProductTypes(): List<ProductType> {
        val speciPrice = Utils.getApp().getString(R.string.vr_product_hd)
        val speciPriceDesc = Utils.getApp().getString(R.string.vr_product_hd_description)
        val dedicatedPrice = Utils.getApp().getString(R.string.vr_product_dd)
        val dedicatedPriceDesc = Utils.getApp().getString(R.string.vr_product_dd_description)
        val privateOffices = Utils.getApp().getString(R.string.vr_product_po)
        val privateOfficesDesc = Utils.getApp().getString(R.string.vr_product_po_description)
        // All three types start selected, each pairing a short code with its localized label and
        // description.
        return mutableListOf(
            ProductType(true, "HD", speciPrice, speciPriceDesc),
            ProductType(true, "DD", dedicatedPrice, dedicatedPriceDesc),
            ProductType(true, "PO", privateOffices, privateOfficesDesc)
        )
    }

    fun getSortTypes(withDistance: Boolean): List<SortType> {
        // The selected default sorts by distance ascending when location is known, and by openedAt
        // descending otherwise.
        val firstType = if (withDistance) {
            SortType(true, Utils.getApp().getString(R.string.vr_sort_default), "distance", "asc")
        } else {
            SortType(true, Utils.getApp().getString(R.string.vr_sort_default), "openedAt", "desc")//default to date
        }
        //如果位置信息获取不到去掉按距离排序
        val distance = SortType(false, Utils.getApp().getString(R.string.vr_sort_distance), "distance", "asc")
        val price = SortType(false, Utils.getApp().getString(R.string.vr_sort_price), "price", "asc")

        val openTimeAsc = SortType(false, Utils.getApp().getString(R.string.vr_sort_open_time_asc), "openedAt", "desc")
        val openTimeDesc = SortType(false, Utils.getApp().getString(R.string.vr_sort_open_time_desc), "openedAt", "asc")
        // With location the list has five entries and without it four. For example, false gives
        // the default, then price, then the two open-time entries.
        return if (withDistance) {
            mutableListOf(firstType, distance, price, openTimeAsc, openTimeDesc)
        } else mutableListOf(firstType, price, openTimeAsc, openTimeDesc)

    }

}
