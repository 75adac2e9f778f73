package com.bralanix.appkit.model

import java.io.Serializable

/** A service a company offers. */
data class CompanyService(val id: String, val name: String) : Serializable
