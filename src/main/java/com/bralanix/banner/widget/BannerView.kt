/*
 * Shows BannerItem values as a sliding banner whose height follows its width, tracks clicks, and
 * opens each banner's link. setBannerItems rebuilds the sliders and stores each item's link and id
 * in the slider's bundle, and onSliderClick reads those keys back. setAutoPlay sets the playing
 * flag, which the delayed callback posted by setBannerItems checks before starting auto-scroll.
 * onMeasure forces an exact height and passes it on to the slider adapter.
 */
package com.bralanix.banner.widget

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.github.jdsjlzx.util.WeakHandler
import com.bralanix.appkit.model.BannerItem
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.banner.R
import com.bralanix.banner.databinding.WidgetBannerBinding
import com.bralanix.widgets.infiniteindicator.slideview.BaseSliderView
import com.bralanix.widgets.infiniteindicator.slideview.GlideSliderView
import com.ww.tars.core.util.DeepLinkUtils

class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs), BaseSliderView.OnSliderClickListener {

    companion object {
        /**
         * Delay in milliseconds between setting items and starting auto-scroll.
         */
        private const val DELAY_TIME = 2500L
        /**
         * Height per unit of content width: 1000 px of width gives 524 px of height, plus padding.
         */
        private const val SIZE_RATIO = 0.52478135f
    }

    private val handler = WeakHandler()
    private var playing = false

    private lateinit var binding: WidgetBannerBinding

    private fun inflateBinding(context: Context) {
        binding = WidgetBannerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        inflateBinding(context)
    }

    /**
     * A click with no link does nothing, and the analytics event is sent before navigation is
     * attempted.
     */
    override fun onSliderClick(slider: BaseSliderView?) {
        val link = slider?.bundle?.getString("link")
        if (slider != null && !link.isNullOrEmpty()) {
            val eventDataMap = hashMapOf(
                Pair("feature", "banner"),
                Pair("object", "banner"),
                Pair("screen_name", "homepage")
            )

            // The banner_id property is added only when the bundle holds one.
            slider.bundle?.getString("banner_id")?.let {
                AnalyticsUtil.addProperty(eventDataMap, "banner_id", it)
            }

            AnalyticsUtil.trackEvent("click", eventDataMap)
            // runCatching swallows any exception from parsing or handling the link. The fallback
            // lambda opens "/web/view" with the link under "url".
            runCatching {
                DeepLinkUtils.handleUri(slider.context, Uri.parse(link)) {
                    val bundle = Bundle()
                    bundle.putString("url", link)
                    Navigator.open(slider.context, "/web/view", bundle)
                }
            }
        }
    }

    fun setAutoPlay(value: Boolean) {
        playing = value
        if (playing) {
            binding.ilBanner.startAutoScroll()
        } else {
            binding.ilBanner.stopAutoScroll()
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        var heightSpec = heightMeasureSpec
        // Only an exact, positive width is used to derive the height. Otherwise the parent's
        // height spec is passed through unchanged.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY &&
            View.MeasureSpec.getSize(widthMeasureSpec) > 0
        ) {
            val pl = getChildAt(0)?.paddingLeft ?: 0
            val pr = (getChildAt(0)?.paddingRight ?: 0)
            val pt = getChildAt(0)?.paddingTop ?: 0
            val pb = getChildAt(0)?.paddingBottom ?: 0
            // Padding is read from the first child, the inflated layout root.
            val maxWidth = (View.MeasureSpec.getSize(widthMeasureSpec) - pl - pr)
            val maxHeight = (SIZE_RATIO * maxWidth).toInt() + pt + pb
            // OR-ing the size with EXACTLY builds the spec. For example, width 1080 with 16 px
            // left and right padding and no vertical padding gives a content width of 1048 and a
            // height of 549.
            heightSpec = maxHeight or View.MeasureSpec.EXACTLY
            binding.ilBanner.recyleAdapter?.setItemHeight(maxHeight)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    fun setBannerItems(value: List<BannerItem>?) {
        binding.ilBanner.removeAllSliders()
        // A null or empty list hides the view with its sliders already cleared and posts no
        // auto-scroll.
        if (value?.size ?: 0 == 0) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // Infinite looping is enabled only for more than one item.
        binding.ilBanner.setInfinite(value?.size ?: 0 > 1)
        val sliderViews = ArrayList<BaseSliderView>()
        value?.forEach {
            // The same default drawable serves as both the initial image and the placeholder.
            val drawableId = R.drawable.legacy_banner_default_img
            val glideSliderView =
                GlideSliderView(context, ContextCompat.getDrawable(context, drawableId))
            glideSliderView.image(it.imgUrl)
                .setScaleType(ImageView.ScaleType.FIT_XY)
            glideSliderView.setOnSliderClickListener(this)
            glideSliderView.setPlaceholderRes(drawableId)
            glideSliderView.setHideOnError(true)
            glideSliderView.setShowProgress(false)
            // The "link" and "banner_id" keys must match those read in onSliderClick.
            glideSliderView.bundle
                .putString("link", it.targetUrl)
            glideSliderView.bundle
                .putString("banner_id", it.id)
            sliderViews.add(glideSliderView)
        }
        binding.ilBanner.addSliders(sliderViews)
        val lsSize = value?.size ?: 0
        // The page indicator is shown only when there is more than one page.
        if (lsSize > 1) {
            val viewpager = binding.ilBanner.getmViewPager()
            binding.vpiBanner.setupWithViewPager(viewpager)
            binding.vpiBanner.visibility = View.VISIBLE
        } else {
            binding.vpiBanner.visibility = View.GONE
        }
        // Every call posts a new callback, and playing is checked when the callback runs, so
        // calling setAutoPlay(false) within the delay keeps scrolling stopped.
        handler.postDelayed({
            if (playing) {
                binding.ilBanner.startAutoScroll()
            }
        }, DELAY_TIME)
    }
}
