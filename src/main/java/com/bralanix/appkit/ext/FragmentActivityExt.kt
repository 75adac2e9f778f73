/*
 * Activity helpers for replacing fragments, setting up Navigation and reporting analytics.
 * initNavigation needs the nav host fragment already in the fragment manager. It registers a
 * FixFragmentNavigator, inflates the graph and may move the start destination according to an
 * intent extra. It then assigns the graph and finally passes the controller to the callback.
 */
package com.bralanix.appkit.ext

import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.bralanix.appkit.base.FixFragmentNavigator
import com.bralanix.appkit.utils.AnalyticsUtil

/**
 * The fragment's class name serves as both back-stack entry name and tag, so Back restores the
 * previous fragment. commit() only schedules the transaction; it does not run immediately.
 */
fun FragmentActivity.replaceFragment(@IdRes containerViewId: Int, fragment: Fragment) {
    supportFragmentManager.beginTransaction().apply {
        addToBackStack(fragment.javaClass.name)
        replace(containerViewId, fragment, fragment.javaClass.name)
        commit()
    }
}

fun FragmentActivity.initNavigation(
    @IdRes navHostId: Int,
    @NavigationRes navigation: Int,
    navControllerCallBack: (navController: NavController) -> Unit
): NavController {
    // The !! throws if no fragment with navHostId is present.
    val navHostFragment = supportFragmentManager.findFragmentById(navHostId)
    val navigator =
        FixFragmentNavigator(
            this,
            supportFragmentManager,
            navHostFragment!!.id
        )
    val navController = Navigation.findNavController(this, navHostId)
    // This must come before the graph is assigned, because assigning a graph navigates to its
    // start destination using the navigators already registered.
    navController.navigatorProvider.addNavigator(navigator)
    val inflater = navController.navInflater
    val graph = inflater.inflate(navigation)
    // Start at the destination whose label matches the intent extra, if there is one
    graph.iterator().asSequence()
        .firstOrNull { it.label == intent.getStringExtraOrDefault("key_navigation_start_label") }
        ?.run { graph.setStartDestination(id) }
    // The label search above checks only the graph's top-level destinations and takes the first
    // match; with no match, the graph's own start destination stays. The start destination must be
    // changed before this assignment, because the assignment navigates there.
    navController.graph = graph
    // Runs only after the graph is in place, so the callback can navigate straight away.
    navControllerCallBack(navController)
    return navController
}

/**
 * Forwards every argument unchanged to AnalyticsUtil.trackFeatureEvent, with the event value
 * defaulting to "click".
 */
fun FragmentActivity.logEvent(
    eventValue: String = "click",
    page: String? = null,
    feature: String? = null,
    locationSource: String? = null,
    buildFunc: ((AnalyticsUtil.AdditionalPropertyBuilder) -> AnalyticsUtil.AdditionalPropertyBuilder)? = null
) {
    AnalyticsUtil.trackFeatureEvent(
        eventValue,
        page,
        feature,
        locationSource,
        buildFunc
    )

}
