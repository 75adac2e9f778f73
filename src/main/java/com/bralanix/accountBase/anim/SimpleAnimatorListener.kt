/*
 * Base for ViewPropertyAnimatorListener with empty start and cancel callbacks, leaving subclasses
 * only onAnimationEnd to implement.
 */
package com.bralanix.accountBase.anim

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener

abstract class SimpleAnimatorListener : ViewPropertyAnimatorListener {

    override fun onAnimationStart(view: View) {}

    override fun onAnimationCancel(view: View) {}
}
