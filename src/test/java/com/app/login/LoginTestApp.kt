package com.app.login

import com.bralanix.appkit.base.ComponentApplication
import com.bralanix.appkit.router.ARouterIndex

/** The login tests' application: a ComponentApplication (GpsLiveData needs one) with ARouter's route cache seeded. */
class LoginTestApp : ComponentApplication() {
    override fun onCreate() {
        ARouterIndex.seed(this)
        super.onCreate()
    }
}
