package com.bralanix.account_preview.viewModels

import com.bralanix.appkit.dataprovider.credits.CreditsServiceImpl
import com.bralanix.serviceapi.service.IFeatureService
import com.bralanix.serviceapi.service.Services

/** The credits service of the account overview. */
fun createCreditsServiceImpl(): CreditsServiceImpl = CreditsServiceImpl()

/** The feature service (balance and member query) of the account overview. */
fun createFeatureService(): IFeatureService = Services.getService("feature")
