/*
 * Lists door support items and handles face data consent. setupContentView takes the initial
 * verification status from the cardStatus extra and creates the adapter, and initData later
 * attaches that adapter to the list. initData and onNewIntent both refetch the status. The preInit
 * observers push items and status into the adapter, and they turn a fetched photo URL into a
 * confirmation dialog. When the adapter's switch is turned on, it asks the view model for photo
 * authorization; when it is turned off, it opens the face welcome route with the tool id.
 */
package com.bralanix.keycard.support

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bralanix.appkit.base.BaseAppActivity
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.widget.MyToolBar
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.KeyCardActivityDoorSupportListBinding
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean
import com.bralanix.widgets.dialog.DialogUtil
import com.bralanix.widgets.dialog.FacialDataConfirmDialog
import com.bralanix.widgets.utils.loadImage

@Route(path = "/keyCardV2/doorSupportList")
class DoorSupportListActivity : BaseAppActivity() {

    private var binding: KeyCardActivityDoorSupportListBinding? = null
    private var adapter: DoorSupportListAdapter? = null

    /**
     * The view model is scoped to this activity, so it and its live data survive configuration
     * changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(DoorSupportListViewModel::class.java)
    }

    override val contentView: View?
        get() {
            binding = KeyCardActivityDoorSupportListBinding.inflate(layoutInflater)
            return binding?.root
        }

    /**
     * This only refetches the status; the new intent's extras are not read.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel.getUserKeyCardStatus()
    }

    override fun setupContentView(savedInstanceState: Bundle?) {
        super.setupContentView(savedInstanceState)
        // The extra may be absent, and in that case null is passed on to the view model.
        val bean = intent?.extras?.getParcelable<KeyCardVerifyUserStatusBean>("cardStatus")
        viewModel.updateStatus(bean)
        binding?.toolBar?.let { toolbar ->
            toolbar.setCenterBold(true)
            toolbar.setCenterText(getString(R.string.me_keycard))
            toolbar.setNavigationMode(MyToolBar.ToolbarNavigationMode.PUSH_ARROW)
            toolbar.setLeftOnClickListener(this::onBackClick)
        }
        adapter = DoorSupportListAdapter().apply {
            switchListener = { isChecked, toolId ->
                if (isChecked) {
                    viewModel.getUserPhotoAuthorization()
                } else {
                    val bundle = Bundle()
                    bundle.putString("bundle_data", toolId)
                    Navigator.open(
                        this@DoorSupportListActivity, "/keyCardV2/welcomeFace", bundle
                    )
                }
            }
        }
    }

    override fun preInit() {
        super.preInit()
        viewModel.itemsLiveData.observe(this) {
            // An empty list is ignored, so the adapter keeps the items it showed before.
            if (it.size > 0) {
                adapter?.updateItems(it)
            }
        }
        viewModel.photoLiveData.observe(this) {
            // A null URL shows no dialog.
            it.imageUrl?.let { url -> showUserImage(url) }
        }
        viewModel.statusLiveData.observe(this) {
            adapter?.updateVerifyStatus(it)
        }
    }

    private fun setupRecyclerView() {
        val gap = resources.getDimensionPixelSize(R.dimen.keycard_door_item_spacing)
        binding?.rvDoorList?.let { recyclerView ->
            recyclerView.itemAnimator = null
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(createItemDecoration(gap))
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        viewModel.getUserKeyCardStatus()
        setupRecyclerView()
        imageSize = resources.getDimensionPixelSize(R.dimen.keycard_face_image_size)
    }

    /**
     * Read only when the dialog binds its icon, so it stays 0 until initData assigns it.
     */
    private var imageSize = 0

    private fun showUserImage(image: String) {
        // Skips the dialog once the activity is finishing, because the dialog would otherwise
        // attach to a window that is going away.
        if (isFinishing) {
            return
        }
        val dialogListener = object : FacialDataConfirmDialog.DialogListener {
            override fun onIconBind(iconIv: ImageView, iconUrl: String) {
                val errorDrawable = ContextCompat.getDrawable(this@DoorSupportListActivity, R.drawable.keycard_face_placeholder)
                // The same placeholder covers both loading and failure, and the image is sized to
                // imageSize on both axes.
                iconIv.loadImage(iconUrl, transformType = 2, width = imageSize, height = imageSize, errorDrawable = errorDrawable, placeholder = errorDrawable)
            }

            override fun onConfirm(confirmIv: View) {
            }

            override fun onCancel(view: View) {
                // Cancel is the button that carries the keycard_deauthorize label.
                viewModel.cancelUserFaceRecognition()
            }
        }
        val permissionConfirmDialog = FacialDataConfirmDialog.Builder().setIconUrl(image).setListener(dialogListener)
            .setConfirmText(getString(R.string.keycard_not_now)).setCancelText(getString(R.string.keycard_deauthorize))
            .setTitle(getString(R.string.keycard_face_data_title) + "\n" + getString(R.string.keycard_face_data_message)).create(this)
        // Neither a touch outside the dialog nor the back key dismisses it.
        permissionConfirmDialog.setCanceledOnTouchOutside(false)
        permissionConfirmDialog.setCancelable(false)
        DialogUtil.setupMessageDialog(this, permissionConfirmDialog)
        permissionConfirmDialog.show()
    }


    private fun createItemDecoration(gap: Int): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // This value holds the last adapter index: for example, 3 items give 2. With no
                // adapter it is 0, so the first row gets the bottom gap.
                val itemCount = adapter?.run {
                    itemCount - 1
                } ?: 0
                if (position == itemCount) {
                    outRect.bottom = gap
                }
                // Every row gets the gap on its left, right and top, so rows are one gap apart and
                // the last row also has one gap below it.
                outRect.left = gap
                outRect.right = gap
                outRect.top = gap
            }
        }
    }

    private fun onBackClick(view: View) {
        // The back arrow just finishes this screen.
        finish()
    }
}
