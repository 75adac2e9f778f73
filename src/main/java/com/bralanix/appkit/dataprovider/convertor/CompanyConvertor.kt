/*
 * Builds the app Company model from a CompanyBean. Nested users, location and services go through
 * their own convertors, and nulls become empty strings, zeros or false. emptyCompany returns the
 * all-default instance.
 */
package com.bralanix.appkit.dataprovider.convertor

import com.bralanix.appkit.model.Company
import com.bralanix.appkit.model.CompanyService
import com.bralanix.appkit.model.User
import com.bralanix.serviceapi.bean.CompanyBean
import com.bralanix.serviceapi.bean.CompanyServiceBean

object CompanyConvertor {
    fun toCompany(bean: CompanyBean): Company {
        val list = ArrayList<User>()
        // Members keep their server order; a null members list leaves the list empty.
        bean.members?.forEach { list.add(UserConvertor.toUser(it)) }
        // A missing contacter becomes a placeholder User with empty fields, so both toCompany and
        // emptyCompany produce a Company with a non-null contacter.
        return Company(
            bean.id ?: "", bean.uuid ?: "", bean.shortName ?: "", bean.fullName ?: "",
            bean.industry ?: "", bean.employeeNumRange ?: "",
            bean.contacter?.let { (UserConvertor.toUser(it)) } ?: User("", "", "", null, "", "", false, false, false),
            bean.description ?: "", bean.email, bean.phone, bean.website, bean.followerNum ?: 0,
            bean.memberNum ?: 0, bean.logo,
            bean.location?.let { LocationConvertor.toLocation(it) }, bean.isFollowed ?: false,
            bean.isMyCompany ?: false, toCompanyServices(bean.services), bean.credits ?: "",
            bean.usedCredits ?: "", list, bean.visible ?: false, bean.editable ?: false, bean.name ?: ""
        )
    }

    fun emptyCompany(): Company {
        return Company(
            "", "", "", "", "", "",
            User("", "", "", null, "", "", false, false, false), "", null, null,
            null, 0, 0, null, null, false,
            false, ArrayList(), "", "", ArrayList(), false, false, ""
        )
    }

    /**
     * A null list gives an empty list, and a null id or name becomes "".
     */
    private fun toCompanyServices(list: ArrayList<CompanyServiceBean>?): ArrayList<CompanyService> {
        val services = ArrayList<CompanyService>()
        list?.forEach { services.add(CompanyService(it.id ?: "", it.name ?: "")) }
        return services
    }
}
