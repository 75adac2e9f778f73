package com.app.feed.picture

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import com.bralanix.widgets.utils.loadImage
import widget.SmoothImageView

/**
 * The pages of the photo viewer: one SmoothImageView per picture, its view id the page's position; a tap
 * on a page closes the viewer through the finish listener.
 */
class PhotoViewPagerAdapter(
    private val activity: Activity,
    private val pictures: List<GridPictureItem>?,
    private var viewPager: ViewPager
) : PagerAdapter() {
    private var width = 0
    private var height = 0
    private var locationX = 0
    private var locationY = 0
    private var screenWidth = 0
    private var onFinish: (() -> Unit)? = null

    /** The bounds of the thumbnail the viewer opened from; the first page shown starts from them. */
    fun setOriginalBounds(width: Int, height: Int, locationX: Int, locationY: Int) {
        this.width = width
        this.height = height
        this.locationX = locationX
        this.locationY = locationY
    }

    fun bindViewPager(viewPager: ViewPager, screenWidth: Int) {
        this.viewPager = viewPager
        this.screenWidth = screenWidth
    }

    fun setOnFinishListener(listener: () -> Unit) {
        onFinish = listener
    }

    override fun getCount(): Int = pictures?.size ?: 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val picture = pictures!![position]
        val image = SmoothImageView(activity)
        image.id = position
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setOriginalBounds(width, height, locationX, locationY)
        // a picture just picked is shown from its file, a posted one from its URL
        image.loadImage(picture.filePath ?: picture.path)
        image.setOnClickListener { onFinish?.invoke() }
        container.addView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
