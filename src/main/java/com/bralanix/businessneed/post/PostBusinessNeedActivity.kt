/*
 * Screen for composing and publishing a business need, bound to a PostBusinessNeedViewModel
 * through data binding. View listeners push user actions into the view model. The activity
 * observes one-shot events from it, each read with getContentIfNotHandled so it is handled once.
 * Type chips in a flexbox are built through one listener that routes selection and edits back to
 * the view model, and that same listener rebuilds a chip in place when the view model deselects or
 * specially marks a type. Photo picking and mention search run as child activities whose results
 * return through onActivityResult into the view model or the description field.
 */
package com.bralanix.businessneed.post

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PermissionUtils
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.model.BusinessNeedType
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.SoftKeyboardStateHelper
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.businessneed.R
import com.bralanix.businessneed.databinding.ActivityPostBusinessNeedBinding
import com.bralanix.businessneed.type.BnTypeItemView
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.widgets.businesstag.BusinessTagItem
import com.bralanix.widgets.businesstag.BusinessTagLayout
import com.bralanix.widgets.dialog.DialogUtil
import com.bralanix.widgets.dialog.SelectDialog
import com.bralanix.widgets.photopicker.entity.Photo
import com.bralanix.widgets.photopicker.utils.PhotoPickerIntent

/**
 * Request codes that tell photo-picker results apart from mention-search results in
 * onActivityResult.
 */
private const val REQUEST_CODE_SELECT_PHOTO = 1000
private const val REQUEST_CODE_AT_SEARCH = 1001

@Route(path = "/businessneed/post")
class PostBusinessNeedActivity :
    BaseDataBindingActivity<ActivityPostBusinessNeedBinding, PostBusinessNeedViewModel>() {

    @Override
    override fun getLayoutId(): Int {
        return R.layout.activity_post_business_need
    }

    @Override
    override fun initData() {
        binding.viewModel = viewModel
    }

    @Override
    override fun initView() {
        super.initView()

        toolBar?.setCenterText(getString(R.string.business_need_post_title))
        toolBar?.setCenterVisibility(View.GONE)

        // The scroll lambda captures this var, so it sees the value set once layout has run. Until
        // then distance is 0 and any positive scroll shows the toolbar title. With a title height
        // of 120 and paddingBottom of 20, distance becomes 100, so the toolbar title appears once
        // the page scrolls more than 100 px.
        var distance = 0
        binding.tvBusinessTitle.post {
            distance = binding.tvBusinessTitle.height - binding.tvBusinessTitle.paddingBottom
        }

        binding.nestedScrollView.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > distance) {
                toolBar?.setCenterVisibility(View.VISIBLE)
            } else {
                toolBar?.setCenterVisibility(View.GONE)
            }
        }

        // When the keyboard appears, the input state is turned on only if the description field
        // has focus. executePendingBindings applies that change right away instead of waiting for
        // the next frame. When the keyboard hides, the placeholder comes back.
        SoftKeyboardStateHelper(binding.rootContainer)
            .addListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
                override fun onKeyboardShown(height: Int) {
                    viewModel.setInputVisible(binding.etBnDescription.isFocused)
                    binding.executePendingBindings()
                }

                override fun onKeyboardHidden() {
                    viewModel.showPlaceholder()
                }

            })

        binding.layoutBusinessTypeKeywords.setOnItemClick(object : BusinessTagLayout.BusinessTagListener {
            // setSelection throws if the position is beyond the current text length. The text can
            // change during the 100 ms delay, so the failure is caught and only logged.
            private fun moveCursor(position: Int) {
                try {
                    binding.etBnDescription.setSelection(position)
                    binding.etBnDescription.isCursorVisible = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // cursorPosition is computed from selectionEnd before the insert, so the cursor lands just
            // after the tag. A selectionEnd of 5 and a tag of length 4 put it at 9. The cursor
            // stays hidden until the delayed move shows it again.
            override fun onItemClick(item: BusinessTagItem, position: Int) {
                binding.etBnDescription.isCursorVisible = false
                val tag = viewModel.formatKeywordText(binding.etBnDescription.selectionEnd, item.title)
                val cursorPosition: Int = binding.etBnDescription.selectionEnd + tag.length
                binding.etBnDescription.text?.insert(binding.etBnDescription.selectionEnd, tag)
                binding.etBnDescription.postDelayed({
                    moveCursor(cursorPosition)
                }, 100)
            }
        })

        // Focus changes only record the flag. The keyboard listener above decides the visible
        // state when the keyboard actually opens.
        binding.etBnDescription.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                viewModel.setInputVisibleFlag(hasFocus)
            }

        })

        binding.layoutBusinessTypeKeywords.setOnConfirmClick {
            hideKeyboard(it)
        }

        // createView is also called through flexboxBnTypes.listener when a chip is rebuilt, so
        // rebuilt chips get the same selection and edit listener as the first ones.
        binding.flexboxBnTypes?.setFlexListener(object : CustomFlexboxLayout.FlexboxLayoutListener {
            private val onSelectedListener: BnTypeItemView.OnTypeListener = object : BnTypeItemView.OnTypeListener {
                override fun onTypeSelected(bntype: BusinessNeedType) {
                    viewModel.selectType(bntype)
                }

                override fun onTypeEdited(bntype: BusinessNeedType) {
                    viewModel.setHintsFromType(bntype)
                }
            }

            override fun createView(context: Context, item: Any?): View {
                val view = BnTypeItemView((item as BusinessNeedType), context)
                view.onSelectedListener = onSelectedListener
                return view
            }
        })

        // The loop runs up to childCount inclusive, and getChildAt returns null for that last
        // index, which the null check skips. Each chip whose typeId matches is removed and
        // replaced at the same index with a freshly built view. The child count stays the same, so
        // later indices stay valid.
        viewModel.deselectedTypeEvent.observe(this) {
            val type = it?.getContentIfNotHandled()
            if (type != null) {
                for (i in 0..binding.flexboxBnTypes.childCount) {
                    val v = binding.flexboxBnTypes.getChildAt(i)
                    if ((v != null) && (v is BnTypeItemView)) {
                        if (v.businessNeedType.typeId == type.typeId) {
                            binding.flexboxBnTypes.removeViewAt(i)
                            binding.flexboxBnTypes.addView(binding.flexboxBnTypes.listener?.createView(this, type), i)
                        }
                    }
                }
            }
        }

        // The event carries how many more pictures may be added, and the picker uses that number
        // as its maximum selection.
        viewModel.remainingPictures.observe(this) { event ->
            val remaining = event?.getContentIfNotHandled()
            if (remaining != null) {
                // Media permissions differ by API level
                val permissions = if (Build.VERSION.SDK_INT >= 34)
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) else if (Build.VERSION.SDK_INT >= 33)
                    arrayOf(
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.CAMERA
                    ) else {
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
                // The keyboard is hidden before the permission prompt and picker cover the screen.
                // On denial the app settings page opens and a toast explains why.
                AppUtil.hideKeyboard(this)
                requestPermissions(object : CommonActivity.PermissionCallback {
                    override fun onPermissionGranted() {
                        val picker: PhotoPickerIntent = PhotoPickerIntent(this@PostBusinessNeedActivity)
                        picker.setPickerType("FEED")
                        picker.setMaxCount(remaining)
                        this@PostBusinessNeedActivity.startActivityForResult(picker, REQUEST_CODE_SELECT_PHOTO)
                    }

                    override fun onPermissionDenied() {
                        PermissionUtils.launchAppDetailsSettings()
                        ToastUtil.getInstance().show(this@PostBusinessNeedActivity, this@PostBusinessNeedActivity.getString(R.string.permission_denied_tip), Toast.LENGTH_LONG)
                    }

                }, *permissions)
            }
        }

        // Opens the photo preview route with the current pictures and the view model's position.
        // The list is passed as a Serializable. overridePendingTransition(0, 0) removes the
        // transition animation.
        viewModel.deletedPictures.observe(this) {
            val pictures = it?.getContentIfNotHandled()
            if (pictures != null) {
                val params = Bundle()
                params.putSerializable("pictures", pictures)
                params.putInt("position", viewModel.position)
                Navigator.open(self, "/feed/photo", params)
                self.overridePendingTransition(0, 0)
            }
        }

        // Same in-place chip rebuild as for deselected types, driven by the special-type event.
        viewModel.specialTypeEvent.observe(this) {
            val type = it?.getContentIfNotHandled()
            if (type != null) {
                for (i in 0..binding.flexboxBnTypes.childCount) {
                    val v = binding.flexboxBnTypes.getChildAt(i)
                    if ((v != null) && (v is BnTypeItemView)) {
                        if (v.businessNeedType.typeId == type.typeId) {
                            binding.flexboxBnTypes.removeViewAt(i)
                            binding.flexboxBnTypes.addView(binding.flexboxBnTypes.listener?.createView(this, type), i)
                        }
                    }
                }
            }
        }

        viewModel.mentionInputEvent.observe(this) {
            val request = it?.getContentIfNotHandled()
            if (request != null) {
                openMentionSearch()
            }
        }

        // A back-press event asks for confirmation instead of leaving directly, with the keyboard
        // hidden first so the dialog is not obscured.
        viewModel.backPressedEvent.observe(this){
            val exit = it?.getContentIfNotHandled()
            if (exit != null) {
                hideKeyboard()
                showExitDialog()
            }
        }

        // RESULT_OK tells the launching screen that a need was published.
        viewModel.publishSuccessEvent.observe(this){
            val success = it?.getContentIfNotHandled()
            if (success != null) {
                setResult(RESULT_OK)
                closeActivity()
            }
        }

    }

    /**
     * The first button finishes the activity and discards the draft. The second button only closes
     * the dialog. Tapping outside or pressing back also cancels it.
     */
    private fun showExitDialog() {
        val builder = SelectDialog.Builder
        val selectDialog = builder.createDialog(this, getString(R.string.business_need_exit_tip))
        builder.setListener(object : SelectDialog.Builder.SelectDialogListener {
            override fun onFirstClick(view: View) {
                finish()
            }

            override fun onSecondClick(view: View) {
                selectDialog.dismiss()
            }
        })
        selectDialog.setCanceledOnTouchOutside(true)
        selectDialog.setCancelable(true)
        DialogUtil.setupMessageDialog(this, selectDialog)
        selectDialog.show()
    }

    private fun openMentionSearch() {
        Navigator.open(this, "/feed/search", requestCode = REQUEST_CODE_AT_SEARCH)
    }

    private fun hideKeyboard() {
        hideKeyboard(binding.root)
    }

    /**
     * The keyboard is hidden through the window token of the given view, which the overload above
     * supplies as the binding root.
     */
    private fun hideKeyboard(v: View) {
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * Results other than RESULT_OK are ignored for both request codes.
     */
    @Override
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SELECT_PHOTO -> {
                    val items: ArrayList<Photo>? = data?.getParcelableArrayListExtra("SELECTED_PHOTOS")
                    if (items != null) {
                        viewModel.addPhotos(items)
                    }
                }

                REQUEST_CODE_AT_SEARCH -> {
                    // A mention is inserted only when both nickname and id are non-empty. A null
                    // user fails the check, because isNullOrEmpty is true for null.
                    val user: UserBean? = data?.getParcelableExtra("FEED_SEARCH_AT_MODEL")
                    if (!user?.nickName.isNullOrEmpty() && !user?.id.isNullOrEmpty()) {
                        binding.etBnDescription.addMention(user?.nickName, user?.id)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBar?.let {
            AppUtil.requestViewFocus(it)
        }
        // Type loading starts once per creation, after the base setup in super.onCreate.
        viewModel.loadTypes()
    }

    /**
     * Hides the keyboard whenever the screen loses the foreground, for example when the picker or
     * search screen opens.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

}
