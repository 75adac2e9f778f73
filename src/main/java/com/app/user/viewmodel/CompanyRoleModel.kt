package com.app.user.viewmodel

/** The user's title in the company, sent as the user's "companyRole". */
data class CompanyRoleModel(val title: Any?)
