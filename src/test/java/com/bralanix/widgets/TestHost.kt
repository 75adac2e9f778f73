package com.bralanix.widgets

import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** A plain AppCompat activity with the app theme, resumed. */
fun hostActivity(): AppCompatActivity {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(com.bralanix.gcapp.R.style.AppTheme)
    return controller.setup().get()
}

/** Runs the main looper's tasks, delayed ones included. */
fun idle() = ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
