/*
 * Serialises a user's membership list to JSON. When the user or its memberships is null, the
 * result is the JSON of an empty list, so the result is never null.
 */
@file:JvmName("UserBeanKt")

package com.bralanix.serviceapi.bean

import com.bralanix.foundation.GsonUtil

/**
 * 将会员列表转换为 json 串
 */
fun UserBean?.convertMembershipsToJson(): String {
    return (if (this != null) {
        if (this.memberships != null) {
            GsonUtil.getInstance().toJson(this.memberships)
        } else {
            GsonUtil.getInstance().toJson(emptyList<Membership>())
        }
    }else{
        null
    }) ?: GsonUtil.getInstance().toJson(emptyList<Membership>())
}
