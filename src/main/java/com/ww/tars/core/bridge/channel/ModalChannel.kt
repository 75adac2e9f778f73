/*
 * Serves two bridge methods that show native dialogs for a web page and report the user's choice
 * back under the request's uuid. "show" reads a title, content and a list of button maps, folds
 * them into at most one cancel button and one confirm button, and gives each a click callback.
 * "actionSheet" turns the non-cancel items into a title list for the user service's picker. Every
 * reply goes through JsBridgeHelper.sendResponseRef with code 0 and a single "key" entry.
 */
package com.ww.tars.core.bridge.channel

import android.content.Context
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.utils.showDoubleButtonDialog
import com.bralanix.appkit.utils.showSingleConfirmButtonDialog
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import java.lang.ref.WeakReference

class ModalChannel : Channel() {
    override val channelName: String
        get() = this::class.java.simpleName

    override fun handleRequest(
        request: JsRequest,
        webViewRef: WeakReference<TWebView>,
        ui: BridgeUI?
    ) {
        // Method names other than these two are ignored and get no reply.
        when (request.method) {
            "show" -> {
                showDialog(ui, request, webViewRef)
            }

            "actionSheet" -> {
                showSelectGenderDialog(ui?.activity, request, webViewRef)
            }
        }
    }

    private fun showDialog(ui: BridgeUI?, request: JsRequest, webViewRef: WeakReference<TWebView>) {
        // Both ui and its activity must be non-null, or nothing is shown.
        ui?.let {
            ui.activity?.let { activity ->
                val title = request.params?.get("title") as? String ?: ""
                val content = request.params?.get("content") as? String ?: ""
                val items = request.params?.get("items")

                // items must be an ArrayList, and elements that are not HashMaps are skipped. A
                // missing list or any other type shows nothing.
                if (items is ArrayList<*>) {
                    var confirmTitle = ""
                    var confirmCallback: (() -> Unit)? = null
                    var cancelCallback: (() -> Unit)? = null
                    var destructive = false
                    var cancel = ""
                    // Later items overwrite earlier ones in the same role. For example,
                    // [{style:"cancel"}, {title:"OK"}, {style:"destructive", title:"Delete"}] ends
                    // with confirmTitle "Delete", destructive true, and the cancel button taken
                    // from the first item.
                    items.forEach {
                        if (it is HashMap<*, *>) {
                            when (it["style"]) {
                                "cancel" -> {
                                    cancel = it["title"] as? String ?: ""
                                    cancelCallback = createClickCallback(webViewRef, request, it)
                                }

                                "destructive" -> {
                                    destructive = true
                                    confirmTitle = it["title"] as? String ?: ""
                                    confirmCallback = createClickCallback(webViewRef, request, it)
                                }

                                else -> {
                                    confirmTitle = it["title"] as? String ?: ""
                                    confirmCallback = createClickCallback(webViewRef, request, it)
                                }
                            }
                        }
                    }
                    // The layout is chosen by list size, not by the roles found. A single item
                    // styled "cancel" still produces a one-button dialog, with confirmTitle "" and
                    // a null callback.
                    if (items.size == 1) {
                        activity.showSingleConfirmButtonDialog(
                            title,
                            content,
                            confirmTitle,
                            confirmCallback,
                        )
                    } else {
                        // A "destructive" item switches the two-button dialog to its alternate
                        // layout.
                        activity.showDoubleButtonDialog(
                            title = title,
                            content = content,
                            leftText = cancel,
                            rightText = confirmTitle,
                            leftClick = cancelCallback,
                            rightClick = confirmCallback,
                            useAltLayout = destructive,
                        )
                    }
                }
            }
        }
    }

    private fun showSelectGenderDialog(
        context: Context?,
        request: JsRequest,
        webViewRef: WeakReference<TWebView>
    ) {
        // genderTitles feeds the picker, and genderList keeps the same titles paired with their
        // keys for the reply.
        val genderTitles = ArrayList<Any>()
        val genderList: ArrayList<GenderItem> = ArrayList<GenderItem>()
        val items = request.params?.get("items")
        if (items is ArrayList<*>) {
            items.forEach {
                if (it is HashMap<*, *>) {
                    val key = it["key"] as? String ?: ""
                    val title = it["title"] as? String ?: ""
                    // Items keyed "cancel" are left out, so the picker never offers them and never
                    // reports them.
                    if (key != "cancel") {
                        genderTitles.add(title)
                        genderList.add(GenderItem(title, key))
                    }
                }
            }
            RouterPath.getUserService()?.showSelectGenderDialog(context, genderTitles) { gender ->
                genderList.firstOrNull { it.title == gender }?.let {
                    JsBridgeHelper.sendResponseRef(
                        webViewRef,
                        JsResponse(
                            request.uuid, 0, mapOf("key" to it.key)
                        )
                    )
                }
            }
        }
    }

    /**
     * The callback holds the item map and reads its "key" only when clicked; a missing or
     * non-string key is sent as "".
     */
    private fun createClickCallback(
        webViewRef: WeakReference<TWebView>,
        request: JsRequest,
        it: HashMap<*, *>
    ): () -> Unit {
        return {
            JsBridgeHelper.sendResponseRef(
                webViewRef,
                JsResponse(
                    request.uuid, 0, mapOf("key" to (it["key"] as? String ?: ""))
                )
            )
        }
    }
}
