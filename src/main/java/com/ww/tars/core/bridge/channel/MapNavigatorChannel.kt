/*
 * Handles the bridge's "openMap" request by letting the user pick an installed map app from a
 * bottom wheel dialog and then starting navigation to the requested place. handleRequest passes
 * the request to showSelectMapDialog. That method narrows vendorLabels to the installed apps,
 * reads latitude, longitude and address, and builds the dialog. The wheel's selected label is
 * mapped back to a MapVendor by searching vendorLabels. Confirming calls navigate, which picks the
 * MapNavigationUtils call for that vendor. No response is sent back to the web view on any path.
 */
package com.ww.tars.core.bridge.channel

import android.view.Gravity
import android.widget.Button
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.contrarywind.view.WheelView
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.toStringOrEmpty
import com.bralanix.appkit.utils.MapNavigationUtils
import com.bralanix.appkit.utils.MapVendor
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.R
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import java.lang.ref.WeakReference

class MapNavigatorChannel : Channel() {
    override val channelName: String
        get() = this::class.java.simpleName

    /**
     * Maps each vendor value string to a localized label, and that value is also the package name
     * given to AppUtils.isAppInstalled. Labels are resolved once, at construction, through
     * Utils.getApp(), so the app must be initialised before this channel is created. Labels also
     * serve as the reverse lookup from wheel text to vendor.
     */
    val vendorLabels = mapOf(
        MapVendor.PROVIDER_TECENT.value to Utils.getApp().getString(R.string.map_tencent),
        MapVendor.PROVIDER_BAIDU.value to Utils.getApp().getString(R.string.map_baidu),
        MapVendor.PROVIDER_AUTONAI.value to Utils.getApp().getString(R.string.map_amap),
        MapVendor.PROVIDER_GOOGLE.value to Utils.getApp().getString(R.string.map_google),
    )

    /**
     * Keeps the labels of vendors whose key passes AppUtils.isAppInstalled, in vendorLabels order. Returns an
     * empty list if none pass.
     */
    private fun getInstalledLabels(): List<String> {
        return vendorLabels.keys.filter { vendor ->
            AppUtils.isAppInstalled(vendor)
        }.map { vendor ->
            vendorLabels[vendor]!!
        }
    }

    private fun navigate(
        vendor: MapVendor,
        latitude: String,
        longitude: String,
        address:String
    ) {
        // The last vendor branch takes coordinates only and drops the address, while any other
        // vendor value falls into the empty else branch and nothing happens.
        when (vendor) {
            MapVendor.PROVIDER_TECENT -> {
                MapNavigationUtils.navigateByQQMap(latitude, longitude, address)
            }

            MapVendor.PROVIDER_BAIDU -> {
                MapNavigationUtils.navigateByBaidu(latitude, longitude, address)
            }

            MapVendor.PROVIDER_AUTONAI -> {
                MapNavigationUtils.navigateByAmap(latitude, longitude, address)
            }

            MapVendor.PROVIDER_GOOGLE -> {
                MapNavigationUtils.navigateByGoogle(latitude, longitude)
            }

            else -> {
            }
        }
    }

    private fun showSelectMapDialog(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        // With a null ui or a null activity, the method returns without a dialog or a toast.
        val activity = ui?.activity
        if (activity != null) {
            val items = getInstalledLabels()
            if (items.isEmpty()) {
                // No candidate app is installed, so only a toast is shown and the page gets no
                // reply.
                ToastUtils.showShort(R.string.map_no_app_installed)
            } else {
                // Parameters are read before the dialog is built and captured by the confirm
                // handler. Missing values go through toStringOrEmpty() rather than failing here.
                val latitude = request.params?.get("latitude").toStringOrEmpty()
                val longitude = request.params?.get("longitude").toStringOrEmpty()
                val address = request.params?.get("address").toStringOrEmpty()
                WWCustomDialogFragmentDSLBuilder.Builder(activity).apply {
                    setLayoutId(R.layout.dialog_select_map)
                    setCustomView { rootView, dialogFragment ->
                        var selectedVendor: MapVendor? = null
                        // These window settings run inside the custom-view callback, once the
                        // dialog exists; if the dialog or its window is null, the null-aware calls
                        // are skipped without error.
                        dialogFragment.dialog?.window?.setGravity(Gravity.BOTTOM)
                        dialogFragment.dialog?.window?.setDimAmount(0.2f)
                        dialogFragment.dialog?.setCanceledOnTouchOutside(true)
                        dialogFragment.dialog?.window?.setWindowAnimations(R.style.bottom_dialog_animation)
                        dialogFragment.dialog?.window?.setBackgroundDrawableResource(
                            android.R.color.transparent
                        )
                        val wheelView: WheelView = rootView.findViewById(R.id.wheel_view)
                        wheelView.setDividerType(WheelView.DividerType.FILL)
                        // The wheel opens on index 0, and the loop below preselects the vendor
                        // whose label is items[0], so confirming without scrolling uses the first
                        // installed app. Example: if only the second and fourth vendors are
                        // installed, items holds their two labels and selectedVendor starts as the
                        // second vendor.
                        wheelView.setCurrentItem(0)
                        wheelView.setCyclic(false)
                        wheelView.setAdapter(ArrayWheelAdapter<String>(items))
                        for (it in vendorLabels.entries) {
                            if (it.value == items[0]) {
                                selectedVendor = MapVendor.fromValue(it.key)
                            }
                        }
                        // index refers to items, the filtered list, not to vendorLabels, so the
                        // label is searched back to its key. If two entries shared a label, the
                        // later one in map order would win.
                        wheelView.setOnItemSelectedListener { index ->
                            for (it in vendorLabels.entries) {
                                if (it.value == items[index]) {
                                    selectedVendor = MapVendor.fromValue(it.key)
                                }
                            }
                        }

                        rootView.findViewById<Button>(com.bralanix.appkit.R.id.btn_confirm).clickWithTrigger {
                            // The dialog is dismissed before the external map app is launched.
                            dialogFragment.dismiss()
                            navigate(selectedVendor!!, latitude, longitude, address)
                        }
                    }
                }.build()
            }
        }
    }

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        // Only "openMap" is handled, and any other method name is ignored without a response.
        when (request.method) {
            "openMap" -> {
                showSelectMapDialog(request, webViewRef, ui)
            }

        }
    }
}
