/*
 * Shows pictures full screen in a ViewPager, opened through the route /feed/photo with a start
 * position and a picture list in the intent. initViews reads those extras and the on-screen bounds
 * of the start picture. initData then builds one dot per picture and an adapter that uses those
 * bounds to animate from the thumbnail. Paging updates position. Closing, by back or through the
 * adapter's finish listener, rereads the bounds of the picture now shown, so the exit animation
 * targets that picture.
 */
package com.app.feed.picture

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.feed.R
import com.app.feed.databinding.ActivityPhotoViewpagerBinding
import com.bralanix.appkit.base.BaseActivity
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import com.bralanix.widgets.utils.DeviceUtil
import widget.SmoothImageView

/**
 * Description:
 *  图片放大预览
 */
@Route(path = "/feed/photo")
class PhotoViewPagerActivity : BaseActivity<ActivityPhotoViewpagerBinding>(),
        ViewPager.OnPageChangeListener {

    private var screenWidth = 0
    private var locationX = 0
    private var locationY = 0
    private var imageWidth = 0
    private var imageHeight = 0
    private var position = 0
    private lateinit var mAdapter: PhotoViewPagerAdapter
    private var pictures: ArrayList<GridPictureItem>? = null
    private var pointMargin = 0
    /**
     * Holds one indicator dot per picture, in the same order as the pager pages.
     */
    private lateinit var mImgeViewList: ArrayList<ImageView>
    private var pointView: ImageView? = null

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_viewpager
    }

    private fun selectPoint(position: Int) {
        // Ignores positions that have no dot, for example when pictures is null and no dots were
        // built.
        if (position < mImgeViewList.size) {
            for (imageView in mImgeViewList)
                imageView.setImageResource(R.mipmap.ic_point_normal)
            mImgeViewList[position].setImageResource(R.mipmap.ic_point_selected)
        }
    }

    override fun initViews() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val intent = intent
        if (intent != null) {
            position = intent.getIntExtra("position", 0)
            // pictures stays null when the extra is missing. The screen then gets no dots and all
            // bounds stay zero.
            pictures = intent.extras?.get("pictures") as ArrayList<GridPictureItem>?
        }

        screenWidth = DeviceUtil.getScreenWidth(this)
        pointMargin = resources.getDimensionPixelSize(R.dimen.point_margin)

        loadImageBounds()

    }

    private fun loadImageBounds() {
        // With no pictures, every bound falls back to 0. With pictures, position must be a valid
        // index, or get throws.
        locationX = pictures?.get(position)?.locationX ?: 0
        locationY = pictures?.get(position)?.locationY ?: 0
        imageWidth = pictures?.get(position)?.width ?: 0
        imageHeight = pictures?.get(position)?.height ?: 0
    }

    override fun initData() {
        initPoints()

        // Relies on initViews having already set pictures, position and the bounds.
        mAdapter = PhotoViewPagerAdapter(this, pictures, binding.viewPager)
        mAdapter.setOriginalBounds(imageWidth, imageHeight, locationX, locationY)
        mAdapter.bindViewPager(binding.viewPager, screenWidth)
        mAdapter.setOnFinishListener {
            this.finishWithAnimation()
        }

        binding.viewPager.adapter = mAdapter
        binding.viewPager.addOnPageChangeListener(this)
        // Opens the pager at the picture the caller chose.
        binding.viewPager.setCurrentItem(this.position, true)

    }


    private fun initPoints() {
        mImgeViewList = ArrayList()
        // Old dots are removed and the list is rebuilt, so calling this again does not duplicate
        // the indicators.
        binding.llPoint.removeAllViews()

        pictures?.forEach { _ ->
            run {
                pointView = ImageView(this)
                pointView?.setBackgroundResource(R.mipmap.ic_point_normal)

                val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))

                layoutParams.setMargins(pointMargin, 0, pointMargin, 0)

                binding.llPoint.addView(pointView, layoutParams)

                mImgeViewList.add(pointView!!)
            }
        }
        this.selectPoint(this.position)
    }

    override fun applyStatusBarStyle() {
        immersionBar?.statusBarColor(android.R.color.black)
                ?.statusBarDarkFont(false)
                ?.init()
    }


    override fun onBackPressed() {
        // Back takes the same exit path as the adapter's finish listener.
        this.finishWithAnimation()
    }

    fun finishWithAnimation() {
        binding.viewPager.setBackgroundColor(Color.TRANSPARENT)

        // Looks up the page view whose id equals the current page index.
        val currentImageView: SmoothImageView? = binding.viewPager.findViewById<SmoothImageView?>(position)
        currentImageView?.setFinish(true)

        // Bounds are reread for the current position. After a swipe from picture 0 to picture 2,
        // the exit uses the thumbnail location of picture 2.
        this.loadImageBounds()
        currentImageView?.setOriginalBounds(imageWidth, imageHeight, locationX, locationY)
        if (currentImageView?.drawable != null) {
            PhotoViewPagerActivity@ finish()
            return
        }
        PhotoViewPagerActivity@ finish()
    }


    override fun onPageScrollStateChanged(state: Int) {
        // The dots change when a released swipe is settling, and the highlight follows the pager's
        // current item.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            this.selectPoint(binding.viewPager.currentItem)
        }
    }

    override fun onPageScrolled(positon: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Keeps track of the visible page for finishWithAnimation.
        this.position = position
    }
}
