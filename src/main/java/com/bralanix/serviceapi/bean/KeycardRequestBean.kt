package com.bralanix.serviceapi.bean

/**
 * Extras of the key-card (identity verification) flow.
 */
data class KeycardRequestBean(
    var addToBusinessFlowActivityStack: Boolean? = null
) : BaseModel() {
    /** The key-card state the flow started from, and the card number's two parts. */
    var userStatus: String? = null
    var leftNumber: String? = null
    var rightNumber: String? = null
    var employee: Boolean? = null
    /** Whether face unlock is turned on along with the key card. */
    var isOpenFaceChoose: Boolean = false
    /** The face SDK's token from the ID-card check, and the messages of its failures. */
    var twoFactorToken: String? = null
    var threeCheckErrorMsg: String? = null
    var nFacialCheckErrorMessage: String? = null
}
