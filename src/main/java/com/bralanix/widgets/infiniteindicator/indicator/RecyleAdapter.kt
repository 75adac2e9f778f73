package com.bralanix.widgets.infiniteindicator.indicator

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bralanix.widgets.infiniteindicator.slideview.BaseSliderView

/**
 * Pager adapter of slider views. When infinite, it reports a large page count and maps each page
 * back to a real slide, so the pager can loop. Two slides don't loop: each slide has one view, and
 * the pages on both sides of the shown one would need the same view.
 */
class RecyleAdapter : PagerAdapter() {

    private val sliders = ArrayList<BaseSliderView>()
    private var infinite = true
    private var itemHeight = 0

    fun setInfinite(infinite: Boolean) {
        this.infinite = infinite
        notifyDataSetChanged()
    }

    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    fun addSliders(list: List<BaseSliderView>) {
        sliders.addAll(list)
        notifyDataSetChanged()
    }

    fun removeAllSliders() {
        sliders.clear()
        notifyDataSetChanged()
    }

    fun getRealCount(): Int = sliders.size

    fun getRealPosition(position: Int): Int = if (sliders.isEmpty()) 0 else position % sliders.size

    override fun getCount(): Int = if (infinite && sliders.size > 2) sliders.size * LOOPS else sliders.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = sliders[getRealPosition(position)].getView()
        (view.parent as? ViewGroup)?.removeView(view)
        if (itemHeight > 0) {
            container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight))
        } else {
            container.addView(view)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    companion object {
        private const val LOOPS = 1000
    }
}
