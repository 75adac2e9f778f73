package com.bralanix.serviceapi.bean

/**
 * Member credit record.
 */
class MemberCredits(val creditsUsed: String, val creditsRest: Double)
