/*
 * Holds a process-wide map of feature flags and answers lookups, falling back to the caller's
 * default.
 */
package com.bralanix.appkit.feature

object FeatureGating {
    private var featureFlags: HashMap<String, Boolean> = hashMapOf()

    @JvmStatic
    fun isFeatureEnabled(featureName: String, defaultFlag: Boolean): Boolean {
        var flag = defaultFlag
        if (featureFlags.containsKey(featureName)) {
            // A key stored with null still yields the default.
            flag = featureFlags[featureName] ?: defaultFlag
        }
        return flag
    }

    @JvmStatic
    fun setFeatureFlags(featureflags: HashMap<String, Boolean>) {
        // Keeps the caller's map itself, not a copy.
        FeatureGating.featureFlags = featureflags
    }
}
