/*
 * Java-serializable pair of nullable communityLine and content strings; being val, neither can be
 * reassigned.
 */
package com.bralanix.serviceapi.bean.door

import java.io.Serializable

data class ProxyDoorHelperBean(
        val communityLine: String?,
        val content: String?
) : Serializable
