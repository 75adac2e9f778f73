/*
 * Stateless helpers for Android screens: they show, hide and toggle the soft keyboard, launch
 * system screens by intent (calendar, email, dialer, browser, settings), check device state (GPS,
 * network, location permission), write to the clipboard, read manifest meta-data and validate
 * email text. The delayed keyboard helpers post to a Handler and, 200 ms later, call the private
 * showKeyboard or toggleKeyboard, which first focus the EditText through requestViewFocus.
 * sendEmail uses getActivity to show its toast, and isGooglePlayStore builds on getMetaData. Each
 * helper that starts an activity wraps the launch in a try block and prints, rather than rethrows,
 * the exceptions it catches.
 */
package com.bralanix.appkit.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Handler
import android.provider.CalendarContract
import android.provider.Settings
import android.text.ClipboardManager
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import com.bralanix.appkit.R
import com.bralanix.appkit.base.CommonActivity

import java.util.regex.Pattern

object AppUtil {

    @JvmStatic
    /** Pads the view's bottom by the navigation bar's height, so its content is not covered by the bar. */
    fun fitNavigationBar(view: View) {
        // The navigation bar height is added to the existing bottom padding, so calling this twice
        // on one view adds it twice.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom + ScreenUtil.getNavigationBarHeight())
    }

    fun copyToClipboard(content: String, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Leading and trailing characters at or below a space are removed, so "  abc\n" is stored
        // as "abc" through the text-only clipboard API.
        clipboard.text = content.trim { it <= ' ' }
    }

    private fun getNetworkInfo(context: Context?): NetworkInfo? {
        try {
            // A null context makes the cast to ConnectivityManager throw; the catch turns that,
            // like any other failure, into a null result.
            return (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        } catch (e: Exception) {
        }
        return null
    }

    @JvmStatic
    fun isGpsEnabled(activity: CommonActivity): Boolean {
        // Gives false when the location service is unavailable, without asking whether any
        // permission is held.
        val lm = activity.applicationContext
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return lm?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    @JvmStatic
    fun hasLocationPermission(activity: CommonActivity): Boolean {
        // Both coarse and fine location permissions are passed to the activity's own
        // hasPermissions check.
        val permissionArr = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        return activity.hasPermissions(permissionArr)
    }

    @JvmStatic
    fun hideKeyboard(context: Context?) {
        // Returns early when the context is null or yields no input method service.
        val imm = context?.applicationContext
                ?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        if (!imm.isActive) {
            return
        }
        // The context is expected to be an Activity, because the focused view whose window token
        // is needed comes from it.
        val activity = context as Activity
        activity.currentFocus?.let { focusView ->
            focusView.windowToken?.let { windowToken ->
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    @JvmStatic
    fun hideKeyboardFromView(view: View) {
        // Unlike hideKeyboard, this uses the given view's own window token, so no Activity or
        // focused view is needed.
        val imm = view.context?.applicationContext
                ?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        if (imm.isActive) {
            view.windowToken?.let { windowToken ->
                imm.hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }

    @JvmStatic
    private fun showKeyboard(context: Context?, editText: EditText?) {
        if (context == null || editText == null) return
        // Focus comes first, because showSoftInput only takes effect for the view that holds input
        // focus.
        requestViewFocus(editText)
        val imm = context.applicationContext.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }

    @JvmStatic
    fun addCalendarEvent(activity: Activity, startMillis: Long, endMillis: Long, title: String?, description: String?, address: String?) {
        try {
            // An edit intent with the event MIME type is tried first; if no activity handles it,
            // the catch retries with an insert on the Events content URI, and a second failure is
            // only printed.
            val intent = Intent(Intent.ACTION_EDIT).setType("vnd.android.cursor.item/event").putExtra("beginTime", startMillis)
                    .putExtra("endTime", endMillis) // end time.
                    .putExtra("title", title).putExtra("description", description).putExtra("eventLocation", address)
                    .putExtra("availability", 0)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            try {
                // Fall back to inserting into the calendar provider
                val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI).putExtra("beginTime", startMillis)
                        .putExtra("endTime", endMillis) // end time.
                        .putExtra("title", title).putExtra("description", description).putExtra("eventLocation", address)
                        .putExtra("availability", 0)
                activity.startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun sendEmail(context: Context, email: String, subject: String? = "", text: String? = "") {
        try {
            val newEmail = if (email.indexOf("mailto:") == -1) "mailto:$email" else email
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(newEmail))
            // Subject and body extras are added only when non-null and non-empty, so the ""
            // defaults add no extras.
            if (!TextUtils.isEmpty(subject)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra(Intent.EXTRA_TEXT, text)
            }
            // The intent is started only if some app resolves it; otherwise a toast is shown on
            // the Activity unwrapped from the context.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                ToastUtil.getInstance().show(getActivity(context), context.resources.getString(R.string.no_email_client), Toast.LENGTH_LONG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun requestViewFocus(v: View) {
        // The view is made focusable in both modes first, because a request for focus on a view
        // that is not focusable does not succeed.
        v.isFocusable = true
        v.isFocusableInTouchMode = true
        v.requestFocus()
        v.requestFocusFromTouch()
    }

    @JvmStatic
    fun openLocationSettings(activity: Activity) {
        try {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun openAppSettings(activity: Activity) {
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A package URI naming this app opens its details page, and request code 1 is what the
            // caller's onActivityResult receives.
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivityForResult(intent, 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun dialPhone(context: Context, phoneNumber: String) {
        try {
            // "123" becomes "tel:123"; ACTION_DIAL only opens the dialer with the number filled in
            // and does not place the call.
            val number = if (phoneNumber.indexOf("tel:") == -1) "tel:$phoneNumber" else phoneNumber
            val uri = Uri.parse(number)
            val intent = Intent()
            intent.action = Intent.ACTION_DIAL
            intent.data = uri
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        try {
            // Any failure, such as no app able to view the URI, is printed and ignored.
            val uri = Uri.parse(url)
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toggle keyboard
     */
    @JvmStatic
    private fun toggleKeyboard(context: Context?, editText: EditText?) {
        // The EditText is optional: without it the keyboard is still toggled for whatever view has
        // focus.
        if (context == null) return
        if (editText != null) {
            requestViewFocus(editText)
        }
        val imm = context.applicationContext.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the current state, so calling this while the keyboard is showing
        // hides it.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED)
    }

    /**
     * Get activity from context object
     *
     * @param context context that is or wraps an Activity
     * @return the Activity found by unwrapping the context
     */
    fun getActivity(context: Context): Activity {
        var otherContext = context
        // Wrappers are unwrapped through baseContext until an Activity appears; if the chain ends
        // at a non-Activity, the final cast throws ClassCastException.
        while (otherContext !is Activity && otherContext is ContextWrapper) {
            otherContext = otherContext.baseContext
        }
        return otherContext as Activity
    }

    /**
     * Read value from AndroidManifest.xml
     */
    fun getMetaData(context: Context, key: String): String? {
        var value: String? = null
        try {
            // Returns null when the key is absent or the lookup throws, for example when the
            // application has no meta-data bundle.
            val ai = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            value = ai.metaData.getString(key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * 判断邮箱是否合法
     */
    fun isValidEmail(email: String?): Boolean {
        // Null or empty input is rejected before the pattern is compiled.
        if (email == null || email.isEmpty()) {
            return false
        }
        val regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"
        val p = Pattern.compile(regex)
        return p.matcher(email).matches()
    }

    /**
     * Check if there is any network connectivity
     *
     * @param context for getting network connectivity service
     * @return True when network is available, otherwise false
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        val networkInfo = getNetworkInfo(context)
        // isAvailable reports whether connectivity is possible, not whether a connection is
        // established, and no active network gives false.
        return networkInfo?.isAvailable ?: false
    }

    @JvmStatic
    fun showKeyboardDelayed(context: Context?, editText: EditText?) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, and the call runs 200 ms later there.
        Handler().postDelayed({ showKeyboard(context, editText) }, 200)
    }

    @JvmStatic
    fun toggleKeyboardDelayed(context: Context?, editText: EditText?) {
        Handler().postDelayed({ toggleKeyboard(context, editText) }, 200)
    }

    fun isGooglePlayStore(context: Context): Boolean {
        // True only when the manifest meta-data "target_app_store" equals exactly "googleplay"; a
        // missing key yields null and so false.
        return AppUtil.getMetaData(context, "target_app_store") == "googleplay"
    }
}
