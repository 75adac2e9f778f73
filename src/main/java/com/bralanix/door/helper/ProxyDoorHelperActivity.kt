/*
 * Shows a markdown help page for one location. The route opens this screen with a "bundle_uuid"
 * extra, and observeViewModel passes it to the view model's load call. Each bean then posted to
 * beanLiveData is rendered into tvContent by Markwon, with links in a fixed color and not
 * underlined.
 */
package com.bralanix.door.helper

import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.door.R
import com.bralanix.door.databinding.DoorActivityProxyDoorHelperBinding
import com.bralanix.serviceapi.bean.door.ProxyDoorHelperBean
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.linkify.LinkifyPlugin

@Route(path = "/door/proxyDoorHelper")
class ProxyDoorHelperActivity :
    BaseDataBindingActivity<DoorActivityProxyDoorHelperBinding, ProxyDoorHelperViewModel>() {

    private val layoutId = R.layout.door_activity_proxy_door_helper

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        // do nothing
    }


    override fun observeViewModel() {
        super.observeViewModel()
        toolBar?.setShowBottomLine(true)
        // Loading starts only when the intent carries "bundle_uuid"; without it nothing is
        // requested and the text view keeps its layout content.
        intent?.getStringExtra("bundle_uuid")?.let {
            viewModel.loadProxyDoorHelper(it)
        }
        viewModel.beanLiveData.observe(this) {
            renderContent(it)
        }
    }

    private fun renderContent(it: ProxyDoorHelperBean?) {
        // A null bean or null content becomes an empty string, so the text view is cleared rather
        // than left stale.
        val content = it?.content.orEmpty()
        setMarkdownContent(content)
    }

    private fun setMarkdownContent(content: String) {
        // A new Markwon instance is built for every emission, so the plugins and theme are set up
        // again on each render.
        val markwon = Markwon.builder(this)
            .usePlugin(LinkifyPlugin.create(7))
            .usePlugin(object : AbstractMarkwonPlugin() {
                override fun configureTheme(builder: MarkwonTheme.Builder) {
                    super.configureTheme(builder)
                    builder.isLinkUnderlined(false)
                        .linkColor(ContextCompat.getColor(this@ProxyDoorHelperActivity, R.color.proxy_door_helper_markdown_color))
                        .thematicBreakHeight(1)
                }
            })
            .build()
        markwon.setMarkdown(binding.tvContent, content)
    }
}
