/*
 * Fragment helpers for guarded navigation and for analytics reporting through AnalyticsUtil.
 */
package com.bralanix.appkit.ext

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.bralanix.appkit.utils.AnalyticsUtil

fun Fragment.navigateIfExists(
    @IdRes actionId: Int,
    @IdRes navHostId: Int,
    args: Bundle? = null
) =
    Navigation.findNavController(requireActivity(), navHostId).run {
        // Navigates only when the current destination defines actionId. A repeated tap after
        // navigation has already left that destination therefore does nothing, instead of navigate
        // throwing IllegalArgumentException. requireActivity still throws if the fragment is
        // detached.
        currentDestination?.getAction(actionId)?.let {
            navigate(actionId, args)
        }
    }

/**
 *
 * 事件上报的封装
 */
fun Fragment.logEvent(
    eventValue: String = "click",
    page: String? = null,
    feature: String? = null,
    locationSource: String? = null,
    buildFunc: ((AnalyticsUtil.AdditionalPropertyBuilder) -> AnalyticsUtil.AdditionalPropertyBuilder)? = null
) =
    AnalyticsUtil.trackFeatureEvent(
        eventValue,
        page,
        feature,
        locationSource,
        buildFunc
    )
