/*
 * Models the rows of the building detail list as one parcelable base type with a group row, a
 * footer and three child variants, each fixing its type and itemType in the superclass call. Every
 * row exposes groupId, taken from its own id or typeId, so rows can be matched to their group.
 * Child rows carry extra icons and click listeners as mutable body properties outside the
 * constructor.
 */
package com.bralanix.building.model

import android.graphics.drawable.Drawable
import android.os.Parcelable
import com.bralanix.serviceapi.bean.building.DataItem
import kotlinx.android.parcel.Parcelize

/**
 * One row of the building detail list. type 1 is a group (a tab); itemType picks the row's layout:
 * 1 group, 2 plain child, 3 group footer, 4 printer, 5 WiFi. groupId ties a row to its group.
 */
abstract class BuildingDetailListItem(val type: Int, val itemType: Int) : Parcelable {
    /**
     * For a group and its footer this is the id, and for children it is typeId; either may be
     * null.
     */
    abstract val groupId: String?
}

@Parcelize
data class BuildingDetailGroupItem(
    val id: String?,
    val title: String,
    val desc: String,
    val icon: String
) : BuildingDetailListItem(1, 1) {
    override val groupId: String? get() = id
    val groupName: String get() = title
}

@Parcelize
data class BuildingDetailChildItem(
    val typeId: String?,
    var title: String,
    val value: String,
    val isShowDivider: Boolean,
    val category: String?,
    val link: String?
) : BuildingDetailListItem(2, 2) {
    override val groupId: String? get() = typeId
    val serviceType: String? get() = category
    val fileUrl: String? get() = link

    var icon: Drawable? = null

    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: BuildingDetailChildItem)
    }
}

/**
 * Like every child row its type is 2; only itemType 4 marks it as a printer row, and 5 marks a
 * WiFi row.
 */
@Parcelize
data class BuildingDetailChildPrintItem(
    val typeId: String?,
    val title: String,
    val value: String,
    val printerPin: String,
    val printerEmail: String,
    val printerPass: String,
    val isShowDivider: Boolean,
    val category: String?
) : BuildingDetailListItem(2, 4) {
    override val groupId: String? get() = typeId
    val serviceType: String? get() = category

    var videoIcon: Drawable? = null

    var guideIcon: Drawable? = null

    var videoClickListener: OnItemClickListener? = null

    var guideClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: BuildingDetailChildPrintItem)
    }
}

@Parcelize
data class BuildingDetailChildWiFiItem(
    val typeId: String?,
    val key: String?,
    val isShowDivider: Boolean,
    val category: String?,
    val data: List<DataItem>?
) : BuildingDetailListItem(2, 5) {
    override val groupId: String? get() = typeId
    val serviceCode: String? get() = category
    val wifiList: List<DataItem>? get() = data
}

@Parcelize
data class BuildingDetailFooterItem(val id: String?) : BuildingDetailListItem(3, 3) {
    override val groupId: String? get() = id
}
