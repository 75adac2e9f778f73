/*
 * Runs the screen for writing a feed post, with a mention-aware text field and a picture grid,
 * both driven by PostFeedViewModel through LiveData. onCreate reads the launch extra and then
 * registers the observers. After that, view-model events steer the UI: a pick-photo event checks
 * permissions and opens the picker, a mention event opens the user search, and an insert event
 * puts "@" at the cursor. Results from the picker and the search come back through
 * onActivityResult, keyed by the two request codes. The toolbar's right button encodes the mention
 * ranges into the text and passes it to the view model to submit.
 */
package com.app.feed.edit

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.app.feed.R
import com.app.feed.databinding.ActivityPostFeedBinding
import com.app.feed.mention.SearchAtActivity
import com.app.feed.picture.PhotoViewPagerActivity
import com.blankj.utilcode.util.PermissionUtils
import com.bralanix.appkit.base.BaseDataBindingActivity
import com.bralanix.appkit.base.CommonActivity
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.FeedAtUtil
import com.bralanix.appkit.utils.ScreenUtil
import com.bralanix.appkit.utils.ToastUtil
import com.bralanix.serviceapi.bean.UserBean
import com.bralanix.widgets.photopicker.entity.Photo
import com.bralanix.widgets.photopicker.utils.PhotoPickerIntent
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import com.bralanix.widgets.recyclerview.grid.GridRecyclerView
import com.bralanix.widgets.utils.ImageUtil

@Route(path = "/feed/post")
class PostFeedActivity : BaseDataBindingActivity<ActivityPostFeedBinding, PostFeedViewModel>() {

    /**
     * Filled by readIntentType from the "type" extra; becomes 0 when the extra is absent.
     */
    private var postType: Int? = 0

    override fun getLayoutId(): Int = R.layout.d

    private fun setUpViews() {
        viewModel.feedType = "DEFAULT"
        applyFeedType(FeedType.FEED)
        toolBar?.setRightText(R.string.s)
        toolBar?.setRightTitleColor(ContextCompat.getColor(this, R.color.b))
        // A tap only encodes and forwards the text; the view model decides from canSubmit and
        // isUploading whether anything is sent.
        toolBar?.setRightOnClickListener { submitPost() }

        // The right button's text colour follows canSubmit, which both onPicturesChanged and the
        // view model's updateCanSubmit write.
        viewModel.canSubmit.observe(this, Observer { onCanSubmitChanged(it) })

        viewModel.pictures.observe(this, Observer { onPicturesChanged(it) })
        viewModel.pickPhotoEvent.observe(this, Observer {
            onPickPhotoEvent(it)
        })
        viewModel.atMentionEvent.observe(this, Observer { onMentionClicked(it)})
        viewModel.insertMentionEvent.observe(this, Observer { insertMention(it) })

        // Tapping a grid picture opens the full-screen viewer, passing the whole list and the
        // tapped index as extras.
        binding.mRecyclerView.setGridPictureListener(object : GridRecyclerView.GridPictureListener {
            override fun onPicturesSelected(pictures: ArrayList<GridPictureItem>, position: Int) {
                val args = Bundle()
                args.putSerializable("pictures", pictures)
                args.putInt("position", position)
                startPhotoViewer(args)
            }
        })

        // A deletion goes back to the view model, which reposts the list so that onPicturesChanged
        // redraws the grid.
        binding.mRecyclerView.setGridDeleteListener(object : GridRecyclerView.GridDeleteListener {
            override fun onDelete(item: GridPictureItem) {
                viewModel.removePicture(item)
            }
        })
        binding.etMsg.hint = resources.getString(R.string.v)
    }

    private fun adjustEditWidth() {
        // The width is the screen width minus the R.dimen.b margin on each side, for example 1080
        // - 2*48 = 984 px. The height is passed as -2, the value Android uses for WRAP_CONTENT.
        val maxWidth = ScreenUtil.getScreenWidth() - resources.getDimensionPixelSize(R.dimen.b) * 2
        ImageUtil.setViewSize(binding.etMsg, maxWidth, -2)
    }

    private fun applyFeedType(type: FeedType) {

        // Only FEED changes the views and the feed type; the else branch leaves everything as it
        // was.
        when (type) {
            FeedType.FEED -> {
                binding.tvOnDemand.visibility = View.GONE
                binding.etMsg.hint = resources.getString(R.string.v)
                viewModel.feedType = "DEFAULT"
            }
            else -> {}
        }
    }

    override fun initData() {
        val binding = binding
        // Gives the layout's data-binding expressions access to the view model.
        binding.viewModel = viewModel
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result leaves both the picture list and the text unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_PHOTO -> {
                // The picker returns its choices under "SELECTED_PHOTOS"; the view model converts
                // them and appends them to the current list.
                val photos: ArrayList<Photo>? = data?.getParcelableArrayListExtra<Photo>("SELECTED_PHOTOS")

                viewModel.loadPhotos(photos)
            }

            REQUEST_CODE_SEARCH_AT -> {
                val pickedUser = data?.getParcelableExtra<UserBean>("FEED_SEARCH_AT_MODEL")
                // A mention is added only when the chosen user has both a non-empty nickname and a
                // non-empty id.
                if (!pickedUser?.nickName.isNullOrEmpty() && !pickedUser?.id.isNullOrEmpty()) {
                    binding.etMsg.addMention(pickedUser?.nickName ?: "", pickedUser?.id ?: "")
                }

                // The keyboard is brought back on the text field whether or not a mention was
                // added.
                AppUtil.toggleKeyboardDelayed(self, binding.etMsg)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setUpViews, so postType is already set when the observers are registered.
        readIntentType()
        setUpViews()
    }

    private fun readIntentType() {
        val intent = intent
        postType = intent?.getIntExtra("type", 0)
    }

    private enum class FeedType {
        FEED,
        BUSINESS
    }

    companion object {
        const val REQUEST_CODE_PHOTO = 1000
        const val REQUEST_CODE_SEARCH_AT = 1001
    }

    private fun startSearchAt(){
        var searchAtActivity = Intent(this, SearchAtActivity::class.java)
        startActivityForResult(searchAtActivity,REQUEST_CODE_SEARCH_AT)
    }

    private fun startPhotoViewer(args: Bundle) {
        val intent = Intent(self, PhotoViewPagerActivity::class.java)
        intent.putExtras(args)
        startActivity(intent)
    }

    private fun submitPost() {
        val mentionEditText = binding.etMsg
        // The mention ranges that addMention recorded with each user's id are passed, along with
        // the plain text, to FeedAtUtil.encodeMentions. The result is what the view model submits.
        val textWithId = FeedAtUtil.encodeMentions(mentionEditText.getRanges(),mentionEditText.text.toString())
        viewModel.submit(textWithId)
    }

    private fun insertMention(mentionEvent: ViewEvent<Boolean>?) {
        val mentionEditText = binding.etMsg
        // If the field has no Editable, nothing is inserted.
        mentionEditText.text?.let {
            // The view model replaces the current selection with "@", so a selection made
            // backwards is handled there.
            viewModel.insertMentionSymbol(it,mentionEditText.selectionStart,mentionEditText.selectionEnd)
        }
    }

    private fun onPicturesChanged(pictures: List<GridPictureItem>?) {
        // A null value means no list has been posted yet, so the grid keeps its current state.
        if (pictures == null) {
            return
        }
        binding.mRecyclerView.setSize(pictures.size)
        // The grid gets a new ArrayList and does not hold the view model's mutable list.
        binding.mRecyclerView.setPictures(ArrayList(pictures))
        // An empty grid turns submit off only when the text is empty too, and any picture turns it
        // on. This matches updateCanSubmit, which leaves canSubmit alone while pictures exist.
        if (pictures.isEmpty()) {
            if (binding.etMsg.text.toString().isEmpty()) {
                viewModel.canSubmit.value = false
            }
        } else {
            viewModel.canSubmit.value = true
        }
        adjustEditWidth()
    }

    private fun onPickPhotoEvent(pickPhotoEvent: ViewEvent<Int>?) {
        // The content is the number of picture slots left, as computed by requestPickPhoto (9
        // minus the pictures already chosen). With a null content the picker stays closed.
        val maxNum = pickPhotoEvent?.getContentIfNotHandled()
        if (maxNum != null) {
            pickPhotos(maxNum)
        }
    }

    private fun onMentionClicked(mentionEvent: ViewEvent<Boolean>?) {
        startSearchAt()
    }

    private fun onCanSubmitChanged(canSubmit: Boolean?) {
        // A null value is treated as not submittable.
        toolBar?.setRightTextColor(canSubmit ?: false)
    }

    private fun pickPhotos(maxNum: Int) {
        AppUtil.hideKeyboard(this)
        // The camera permission is always requested. The storage permissions depend on the API
        // level: 34 and up ask for images, video and user-selected visual media; 33 asks for
        // audio, images and video; older releases ask for external storage read and write.
        val permissions = mutableSetOf(Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT >= 34) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        } else if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // Both outcomes are handled. A grant opens the picker, and a denial opens the app's system
        // settings page and shows a long toast.
        requestPermissions(object : CommonActivity.PermissionCallback {
            override fun onPermissionGranted() {
                val photoPickerIntent = PhotoPickerIntent(this@PostFeedActivity)
                photoPickerIntent.setPickerType("FEED")
                // maxNum caps the picker so the grid cannot go past the view model's limit of 9
                // pictures.
                photoPickerIntent.setMaxCount(maxNum)

                startActivityForResult(photoPickerIntent, REQUEST_CODE_PHOTO)
            }

            override fun onPermissionDenied() {
                PermissionUtils.launchAppDetailsSettings()
                ToastUtil.getInstance().show(this@PostFeedActivity,getString(R.string.z),Toast.LENGTH_LONG)
            }
        }, *permissions.toTypedArray())
    }
}
