package com.bralanix.serviceapi.bean.building

/**
 * A kind of workspace the VR preview filters buildings by (HD hot desk, DD dedicated desk, PO
 * private office), with its name and description; isSelected while it is part of the filter.
 */
data class ProductType(
    var isSelected: Boolean,
    val type: String,
    val name: String,
    val desc: String
)
