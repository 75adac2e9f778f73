/*
 * Paged member-search parameters, defaulting to page 1, ten results and an empty query.
 */
package com.bralanix.serviceapi.bean.bookroom

class SearchMemberRequestParams {
    var page: Int= 1
    var size: Int = 10
    var q = ""
}
