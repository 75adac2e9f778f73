/*
 * Holds a credits summary: allotted, used and remaining amounts, whether buying credits is
 * allowed, and a message.
 */
package com.bralanix.serviceapi.bean

data class CreditsBean (var is_anywhere:Boolean?,
                        var credits_allotted:Double?,
                        var credits_used:Double?,
                        var credits_balance:Float?, //剩余
                        var allowPurchasingCredit:Boolean ?, //是否允许购买积分
                        var message:String?)
