/*
 * NavHostFragment whose root view is a WindowFrameLayout instead of the default container, so each
 * destination's view gets window insets.
 */
package com.bralanix.appkit.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment

class WindowNavHostFragment : NavHostFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context: Context = inflater.context
        val windowFrameLayout: WindowFrameLayout =
            WindowFrameLayout(
                context,
                null,
                0
            )
        // The root takes this fragment's own id, so child fragment transactions that target that
        // id are placed in this layout.
        windowFrameLayout.id = id
        return windowFrameLayout
    }
}
