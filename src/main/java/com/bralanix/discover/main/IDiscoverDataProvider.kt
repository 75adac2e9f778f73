package com.bralanix.discover.main

import com.bralanix.appkit.dataprovider.DataProviderCallbackImpl
import com.bralanix.serviceapi.bean.DiscoverPermission
import io.reactivex.disposables.Disposable

/** The discover tab's data: which tabs the signed-in member sees and may post in. */
interface IDiscoverDataProvider {
    fun getPermissions(callBack: DataProviderCallbackImpl<DiscoverPermission?>): Disposable
}
