/*
 * Hosts one or two door-opening fragments in a ViewPager, chosen by the "bundle_data" extra: a
 * QR-scan page, a YaFuOpenDoorFragment page, or both. initData reads the extras, builds the
 * fragment list and attaches the pager adapter. It shows the bottom tab bar only when both pages
 * exist. In that combined mode, tab clicks move the pager and page changes restyle the tabs
 * through updateTabSelection, which records currentPage. onBackPressed reads doorData and
 * currentPage to decide between posting a close message on RxBus and leaving normally.
 */
package com.bralanix.door.selector

import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseAppActivity
import com.bralanix.appkit.base.BaseViewPager1FragmentPagerAdapter
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.door.databinding.DoorActivityOpenDoorSelectorBinding
import com.bralanix.door.scanqr.MeScanQrCodeFragment
import com.bralanix.door.yafu.YaFuOpenDoorFragment

@Route(path = "/door/openDoorSelector")
class OpenDoorSelectorActivity: BaseAppActivity() {
    /**
     * Set by the contentView getter. Every use goes through safe calls, so view updates are
     * skipped while it is null.
     */
    private var binding: DoorActivityOpenDoorSelectorBinding? = null
    private var uuid: String? = null
    private var doorData: String? = null
    // 是否需要添加 tab
    private var dualMode = false

    /**
     * Pages in pager order. In combined mode, index 0 is the QR fragment and index 1 the YaFu
     * fragment, which the tab click handlers and updateTabSelection rely on.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Starts at -1 so the first updateTabSelection(0) passes its equality check. It stays -1 when
     * dualMode is false, because only updateTabSelection changes it.
     */
    private var currentPage = -1
    override fun applyStatusBarStyle() {
        immersionBar?.transparentStatusBar()?.statusBarDarkFont(true)?.init()
    }

    override val contentView: View
        get() {
            val view = DoorActivityOpenDoorSelectorBinding.inflate(layoutInflater)
            binding = view
            return view.root
        }

    override fun preInit() {
        super.preInit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested before super.onCreate on every API level except 26 (O), which
        // keeps its default orientation.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
    }

    override fun setupContentView(savedInstanceState: Bundle?) {
        super.setupContentView(savedInstanceState)

        binding?.tvScanQrCode?.setOnClickListener(::onScanQrTabClick)
        binding?.tvOneTouchDoor?.setOnClickListener(::onOneTouchTabClick)
    }

    override fun initData(savedInstanceState: Bundle?) {
        uuid = intent?.getStringExtra("bundle_uuid")
        doorData = intent?.getStringExtra("bundle_data")

        // Order matters: addFragments sets dualMode and fills fragments, and both setupViewPager
        // and the visibility line below read them.
        addFragments()
        setupViewPager()
        binding?.bottomLayout?.setVisible(dualMode)

        // The page listener is registered after the adapter is set, so the first tab is styled
        // here directly.
        if (dualMode) {
            updateTabSelection(0)
        }
    }

    override fun onBackPressed() {
        // With QR only, every back press posts the close message and never calls super. With both
        // pages, only currentPage 1 falls through to normal back; page 0 posts the message.
        if (doorData == "DOOR_QR_CODE" || (doorData == "DOOR_QR_CODE_AND_YA_FU" && currentPage != 1)) {
            // DOOR_QR_CODE 的页面点击返回时，需要先取消二维码页面的页面
            RxBus.getInstance().post("rx_scan_qr_code", RxMessage("rrx_scan_qr_code_close", true))
        } else {
            super.onBackPressed()
        }
    }

    private fun addFragments() {
        // Any other value, including null, adds no fragment and leaves dualMode false, so the
        // pager gets an empty list and the tab bar stays hidden.
        when (doorData) {
            "DOOR_QR_CODE" -> {
                dualMode = false
                val fragment = createQrCodeFragment()
                fragments.add(fragment)
            }
            "DOOR_YA_FU" -> {
                dualMode = false
                val fragment = createYaFuFragment()
                fragments.add(fragment)
            }
            "DOOR_QR_CODE_AND_YA_FU" -> {
                dualMode = true
                val qrCodeFragment = createQrCodeFragment()
                val yaFuFragment = createYaFuFragment()
                fragments.add(qrCodeFragment)
                fragments.add(yaFuFragment)
            }
        }
    }

    private fun createQrCodeFragment(): MeScanQrCodeFragment {
        // localClassName is this activity's class name relative to its package; it is passed along
        // with uuid.
        return MeScanQrCodeFragment.newInstance(uuid, localClassName)
    }

    private fun createYaFuFragment(): Fragment {
        return YaFuOpenDoorFragment.newInstance(uuid)
    }

    private fun setupViewPager() {
        val adapter = BaseViewPager1FragmentPagerAdapter(supportFragmentManager, fragments)
        binding?.doorViewPager?.let {
            it.adapter = adapter
            if (dualMode) {
                // Registered only in combined mode. Swipes and the tab handlers' setCurrentItem
                // calls both reach onPageSelected, which keeps the tab styles in step with the
                // page.
                it.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        updateTabSelection(position)
                    }
                })
            }
        }
    }

    private fun onScanQrTabClick(view: View) {
        // Tab clicks act only in combined mode, where both pager indices exist. The jump is not
        // animated, and the page listener then restyles the tabs.
        if (dualMode) {
            binding?.doorViewPager?.setCurrentItem(0, false)
        }
    }

    private fun onOneTouchTabClick(view: View) {
        if (dualMode) {
            binding?.doorViewPager?.setCurrentItem(1, false)
        }
    }

    private fun updateTabSelection(index: Int) {
        // Skips restyling when the index has not changed, for example when the same page is
        // reported again.
        if (currentPage == index) {
            return
        }
        // Index 0 marks the QR tab selected and bold. Any other index marks the one-touch tab, so
        // only 0 and 1 are meaningful.
        if (index == 0) {
            binding?.tvScanQrCode?.isSelected = true
            binding?.tvOneTouchDoor?.isSelected = false
            binding?.tvScanQrCode?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            binding?.tvOneTouchDoor?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        } else {
            binding?.tvScanQrCode?.isSelected = false
            binding?.tvOneTouchDoor?.isSelected = true
            binding?.tvScanQrCode?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            binding?.tvOneTouchDoor?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        currentPage = index
    }

    companion object
}
