/*
 * Records token-expiry events in memory, keeping the newest 50 entries and cutting each
 * description to 2048 characters.
 */
package com.bralanix.serviceapi.log

import com.bralanix.serviceapi.NetWorkEnvironmentManager

object TokenExpiredLogPool {
	private val logs = ArrayList<NetworkLogItem>()

	fun addLog(tag: String, desc: String) {
		synchronized(this) {
			// This check runs inside the lock, so nothing is stored unless debug mode is on.
			if (!NetWorkEnvironmentManager.debugMode) {
				return
			}
			var realResponse = desc
			if (realResponse.length > 2048) {
				realResponse = realResponse.substring(0, 2048)
			}
			if (logs.size >= 50) {
				logs.removeAt(0)
			}
			logs.add(NetworkLogItem(tag, realResponse, System.currentTimeMillis()))
		}
	}
}
