/*
 * Builds a GraphQL request map with operationName, variables and query keys. The member UUID is
 * passed as the $uuid variable, not spliced into the query text. The query fetches the member, its
 * companies and each company's locations.
 */
package com.bralanix.accountBase.util

// Builds the request body for the MemberQuery GraphQL operation
object GraphqlParamBuilder {

    fun buildMemberQueryParams(memberUUID: String): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        val vars = mapOf("uuid" to memberUUID)
        val query = "query MemberQuery(\$uuid: String!) { member(uuid: \$uuid) { " +
                "__typename uuid name companies { " +
                "__typename uuid name shortCode locations { " +
                "__typename chineseName name uuid features } } } }"

        params["operationName"] = "MemberQuery"
        params["variables"] = vars
        params["query"] = query

        return params
    }
}
