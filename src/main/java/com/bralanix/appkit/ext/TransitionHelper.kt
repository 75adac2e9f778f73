/*
 * An open TransitionListener whose five callbacks all do nothing, so a subclass overrides only the
 * ones it needs.
 */
package com.bralanix.appkit.ext

import android.transition.Transition

open class TransitionHelper : Transition.TransitionListener {
    override fun onTransitionEnd(transition: Transition) {
    }

    override fun onTransitionStart(transition: Transition) {
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }

}
