/*
 * Shows a bottom wheel picker for a list of strings sent by the web page and answers with the
 * confirmed choice. handleRequest routes the "show" method to showSelectorDialog. That method
 * reads the JSON-encoded items and the starting index from the request params and builds the
 * dialog. When the confirm button is pressed, it sends selectedItem and selectedIndex back through
 * JsBridgeHelper under the request's uuid with code 0. The current choice lives in two local
 * variables that the wheel's listener writes and the confirm handler reads.
 */
package com.ww.tars.core.bridge.channel

import android.view.Gravity
import android.widget.Button
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.blankj.utilcode.util.GsonUtils
import com.contrarywind.view.WheelView
import com.google.gson.reflect.TypeToken
import com.bralanix.appkit.ext.clickWithTrigger
import com.bralanix.appkit.ext.toStringOrEmpty
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.ww.tars.core.BridgeUI
import com.ww.tars.core.R
import com.ww.tars.core.TWebView
import com.ww.tars.core.bridge.model.JsRequest
import com.ww.tars.core.bridge.model.JsResponse
import com.ww.tars.core.util.JsBridgeHelper
import java.lang.ref.WeakReference

/**
 * 模拟 String 类型的 picker
 */
class SingleWheelSelectorChannel : Channel() {
    override val channelName: String
        get() = javaClass.simpleName
    override fun handleRequest(request: JsRequest, webViewRef: WeakReference<TWebView>, ui: BridgeUI?) {
        // Methods other than "show" fall through without sending any response.
        when (request.method) {
            "show" -> {
                showSelectorDialog(request, webViewRef, ui)
            }

        }
    }

    private fun showSelectorDialog(
        request: JsRequest,
        reference: WeakReference<TWebView>,
        ui: BridgeUI?
    ){
        val activity = ui?.activity
        activity?.let {fragment->
            val currentItems = request.params?.get("items").toStringOrEmpty()
            // currentIndex is read as text and then parsed as a base-10 Int before it is used as
            // the wheel position and the list index.
            val currentIndex = request.params?.get("currentIndex").toStringOrEmpty().toInt()

            // An empty items value shows no dialog and sends nothing back.
            if (currentItems.isNotEmpty()) {
                val builder = WWCustomDialogFragmentDSLBuilder.Builder(fragment)
                builder.setLayoutId(R.layout.dialog_single_wheel_selector)
                builder.setCustomView { rootView, dialog ->
                    // 设置窗口位置靠下
                    dialog.dialog?.window?.setGravity(Gravity.BOTTOM)
                    dialog.dialog?.window?.setDimAmount(0.2f)
                    dialog.dialog?.setCanceledOnTouchOutside(true)
                    dialog.dialog?.window?.setWindowAnimations(R.style.BottomDialogAnimation)
                    dialog.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    //初始化
                    val wheelView = rootView.findViewById<WheelView>(R.id.wheel_view)
                    wheelView.setDividerType(WheelView.DividerType.FILL)
                    wheelView.currentItem = currentIndex
                    wheelView.setCyclic(false)
                    // items holds a JSON array of strings, e.g. ["A","B","C"]. With currentIndex 1
                    // the wheel opens on "B" and selectedItem starts as "B", so confirming without
                    // scrolling still returns that entry.
                    val parseList = GsonUtils.fromJson<List<String>>(
                        currentItems,
                        object : TypeToken<List<String>>() {}.type
                    )
                    var selectedItem = parseList[currentIndex]
                    var selectedIndex = currentIndex
                    wheelView.setAdapter(ArrayWheelAdapter<String>(parseList))
                    // The listener receives the new position. Picking the third row sets
                    // selectedIndex to 2 and selectedItem to "C".
                    wheelView.setOnItemSelectedListener {
                        selectedItem = parseList[it]
                        selectedIndex = it
                    }

                    // Only this button replies. The response map holds strings, so the index goes
                    // out as "2", not as a number. Closing the dialog by touching outside it sends
                    // nothing.
                    rootView.findViewById<Button>(com.bralanix.appkit.R.id.btn_confirm).clickWithTrigger {
                        dialog.dismiss()
                        val selectorMap: MutableMap<String, String> = HashMap()
                        selectorMap["selectedItem"] = selectedItem
                        selectorMap["selectedIndex"] = selectedIndex.toString()
                        JsBridgeHelper.sendResponseRef(reference, JsResponse(request.uuid, 0, selectorMap))
                    }
                }

                builder.build()
            }
        }
    }
}
