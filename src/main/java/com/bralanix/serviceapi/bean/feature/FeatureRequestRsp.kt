package com.bralanix.serviceapi.bean.feature

/** The answer of the feature service's GraphQL query `{ member(uuid) { name } }`. */
data class FeatureRequestRsp(val data: Data? = null) {
    data class Data(val member: Member? = null)
    data class Member(val name: String? = null)
}
