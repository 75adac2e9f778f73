/*
 * Mutable, Java-serializable pair of a nullable refId and refType; either may be null.
 */
package com.bralanix.serviceapi.bean.comment

import java.io.Serializable

data class LikeRequestBean(
    var refId: String?,
    var refType: String?
) : Serializable
