/*
 * Java-serializable wrapper for one nullable Boolean, so supportNFC may be true, false or null.
 */
package com.bralanix.serviceapi.bean.door

import java.io.Serializable

data class NfcStatusBean(
        var supportNFC: Boolean?
) : Serializable
