/*
 * Hands out the privacy screens' dependencies: the privacy and user services, looked up by name
 * through Services, and a new PrivacyDataProviderImpl on each call, which
 * PrivacyDataProviderFactory forwards to.
 */
package com.bralanix.privacy.model

import com.bralanix.serviceapi.service.IPrivacyService
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.serviceapi.service.Services

/** The services and the data provider of the privacy screens. */
object serviceProvider {
    fun createPrivacyService(): IPrivacyService = Services.getService("privacy")

    fun createUserService(): IUserService = Services.getService("user")

    fun createPrivacyDataProvider(): IPrivacyDataProvider = PrivacyDataProviderImpl()
}

class PrivacyDataProviderFactory {
    fun create(): IPrivacyDataProvider? = serviceProvider.createPrivacyDataProvider()
}
