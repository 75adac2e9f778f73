/*
 * Holds an item type, a card number and two status strings as mutable fields, with equality,
 * hashing and string form based on all four values.
 */
package com.bralanix.keycard.model

/**
 * The constructor parameters are not properties; the init block copies them into the vars, so the
 * defaults give type 0 and null strings.
 */
class DoorSupportItemModel(
        itemType: Int = 0,
        cardNumber: String? = null,
        faceStatus: String? = null,
        keyCardStatus: String? = null
) {
    var itemType = 0
    var cardNumber: String? = null
    var faceStatus: String? = null
    var keyCardStatus: String? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoorSupportItemModel) return false
        if (itemType != other.itemType) return false
        if (cardNumber != other.cardNumber) return false
        if (faceStatus != other.faceStatus) return false
        return if (keyCardStatus != other.keyCardStatus) false else true
    }

    /**
     * The hash combines the same four fields that equals compares, so changing any field after the
     * item is put in a hash-based set or map can make it unfindable.
     */
    override fun hashCode(): Int {
        var result = itemType
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        result = 31 * result + (faceStatus?.hashCode() ?: 0)
        result = 31 * result + (keyCardStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DoorSupportItemModel(itemType=$itemType, cardNumber=$cardNumber, faceStatus=$faceStatus, keyCardStatus=$keyCardStatus)"
    }

    init {
        this.itemType = itemType
        this.cardNumber = cardNumber
        this.faceStatus = faceStatus
        this.keyCardStatus = keyCardStatus
    }
}
