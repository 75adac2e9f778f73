@file:JvmName("UserBeanKt")

package com.bralanix.serviceapi.bean

import com.bralanix.foundation.GsonUtil

/**
 * 将会员列表转换为 json 串
 */
fun UserBean?.convertMembershipsToJson(): String {
    // This never returns null: a null receiver or null memberships serialises an empty list
    // instead.
    return (if (this != null) {
        if (this.memberships != null) {
            GsonUtil.a().r(this.memberships)
        } else {
            GsonUtil.a().r(emptyList<Membership>())
        }
    }else{
        null
    }) ?: GsonUtil.a().r(emptyList<Membership>())
}
