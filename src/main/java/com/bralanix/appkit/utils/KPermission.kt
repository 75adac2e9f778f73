/*
 * Extension helpers for Android runtime permissions. They check that every permission is granted,
 * request only the permissions still denied, and judge the result array from the permission
 * callback.
 */
package com.bralanix.appkit.utils

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

fun AppCompatActivity.hasPermissions(permissions: Array<out String>): Boolean{
    return permissions.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }
}

fun AppCompatActivity.requestPermissions(requestCode: Int, permissions: Array<out String>) {
    // Only the permissions that are currently denied are collected. The request call is still made
    // when that list is empty.
    val requestPermissions = ArrayList<String>()
    for (i in permissions.indices) {
        if (ContextCompat.checkSelfPermission(this, permissions[i])
            == PackageManager.PERMISSION_DENIED
        ) {
            requestPermissions.add(permissions[i])
        }
    }
    ActivityCompat.requestPermissions(
        this,
        requestPermissions.toTypedArray(),
        requestCode
    )
}

fun allGranted(grantResults: IntArray) : Boolean{
    // An empty array counts as not granted, because all() would return true for it.
    if(grantResults.isEmpty()){
        return false
    }

    return grantResults.all {
        it == PackageManager.PERMISSION_GRANTED
    }
}
