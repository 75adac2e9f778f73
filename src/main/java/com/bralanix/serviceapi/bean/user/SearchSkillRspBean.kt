/*
 * Wraps a mutable, non-null list of SkillBean items from a search.
 */
package com.bralanix.serviceapi.bean.user

import com.bralanix.serviceapi.bean.SkillBean

data class SearchSkillRspBean(
    var skills:List<SkillBean>
)
