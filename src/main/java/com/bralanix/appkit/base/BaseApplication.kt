/*
 * Application base that, in onCreate, stores itself as the static instance and sets up the screen,
 * preference and data helpers. Lifecycle callbacks record each activity: it is added when created
 * and removed when destroyed. topActivity is therefore the most recently created activity still
 * alive, which is not always the one on screen. Subclasses hook into lifecycle events through the
 * open onActivity… methods.
 */
package com.bralanix.appkit.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import com.blankj.utilcode.util.LanguageUtils
import com.bralanix.foundation.DataManager
import com.bralanix.foundation.LanContextWrapper
import com.bralanix.foundation.Preference
import com.bralanix.widgets.dialog.loading.Screen
import java.util.ArrayList

open class BaseApplication : Application() {
    private val activities = ArrayList<Activity>()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the locale from LanContextWrapper, so the app context keeps that locale after
        // a configuration change such as a system language switch.
        LanguageUtils.updateAppContextLanguage(LanContextWrapper.getLocale(this), null)
    }

    override fun onCreate() {
        super.onCreate()

        // Set before anything else in onCreate, so the static getters return this object from then
        // on; before this they return null.
        instance = this
        Screen.updateFromContext(applicationContext)
        Preference.init(this)
        DataManager.init(this)
        this.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Added before the subclass hook, so onActivityCreate already sees the new
                // activity in getActivities.
                addActivity(activity)
                onActivityCreate()
            }

            override fun onActivityStarted(activity: Activity) {
                onActivityStart()
            }

            override fun onActivityStopped(activity: Activity) {
                onActivityStop()
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                removeActivity(activity)
                onActivityDestroy()
            }
        })
    }

    open fun onActivityCreate() {}

    open fun onActivityDestroy() {}

    open fun onActivityStart() {}

    open fun onActivityStop() {}

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun getActivities(): List<Activity> {
        // Returns the live list and not a copy, so it changes as activities come and go.
        return activities
    }

    companion object {
        @JvmStatic
        val topActivity: Activity?
            get() {
                var activity: Activity? = null
                val app = instance
                if (app?.getActivities() != null) {
                    // Null when no instance exists yet or when no activity is alive.
                    activity = app?.getActivities()?.lastOrNull()
                }
                return activity
            }

        private var instance: BaseApplication? = null

        @JvmStatic
        fun getInstance(): BaseApplication? {
            return instance
        }

        val appResources: Resources?
            get() {
                val application = getInstance()
                return application?.resources
            }
    }
}
