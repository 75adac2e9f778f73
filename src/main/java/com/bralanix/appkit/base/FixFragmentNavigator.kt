package com.bralanix.appkit.base

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * The "fragment" navigator of the app's navigation graphs (FragmentActivity.initNavigation):
 * each destination's fragment goes into the nav host's container.
 */
@Navigator.Name("fragment")
class FixFragmentNavigator(
    context: Context,
    manager: FragmentManager,
    containerId: Int
) : FragmentNavigator(context, manager, containerId)
