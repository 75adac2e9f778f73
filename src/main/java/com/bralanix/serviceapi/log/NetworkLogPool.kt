/*
 * Keeps the last 20 request/response entries in memory, cutting responses to 1024 characters and
 * dropping the oldest entry once full.
 */
package com.bralanix.serviceapi.log

object NetworkLogPool
{
	private val logs = ArrayList<NetworkLogItem>()

	fun addLog(request: String, response: String) {
		synchronized(this) {
			var realResponse = response
			if (realResponse.length > 1024) {
				realResponse = realResponse.substring(0, 1024)
			}
			if (logs.size >= 20) {
				logs.removeAt(0)
			}
			logs.add(NetworkLogItem(request, realResponse, System.currentTimeMillis()))
		}
	}
}
