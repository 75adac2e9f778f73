package com.bralanix.serviceapi.bean

/**
 * The credit balance of a member, as the user service answers it; the screens pass it on whole.
 */
class CreditBalanceInfo : BaseModel()
