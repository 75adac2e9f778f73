/*
 * Nullable QR content and timing strings, plus two flags defaulting to false; Java-serializable.
 */
package com.bralanix.serviceapi.bean.user

import java.io.Serializable

data class MeQrCodeBean(
    var content: String?,
    var intervalSeconds: String?,
    var validUntil: String?,
    var isUnAuthorize: Boolean = false,
    var isReUnAuthorize: Boolean = false,
):Serializable
