/*
 * Keeps the state behind the post composer: the picture list, whether a post can be submitted, and
 * one-shot events that the activity observes to open the picker or the mention search, or to
 * insert "@". Picked photos are converted to grid items on an io thread and appended on the main
 * thread, and isUploading blocks submission while that runs. Submitting first uploads every
 * picture whose path is not an http url and swaps each uploaded path for its returned url. Only
 * then is the post request sent; a successful post notifies the feed list over RxBus and fires the
 * visible event.
 */
package com.app.feed.edit

import android.annotation.SuppressLint
import android.app.Application
import android.text.Editable
import androidx.lifecycle.MutableLiveData
import com.app.feed.model.FeedServiceHelper
import com.bralanix.appkit.base.DialogAndroidViewModel
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.oss.PictureUpload
import com.bralanix.appkit.oss.UploadListener
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.appkit.utils.ScreenUtil
import com.bralanix.appkit.widget.edittext.MentionEditText
import com.bralanix.foundation.PatternUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.FeedBean
import com.bralanix.serviceapi.bean.PictureBean
import com.bralanix.serviceapi.bean.RxProxyModel
import com.bralanix.serviceapi.bean.feed.PostFeedRequestBean
import com.bralanix.widgets.photopicker.entity.Photo
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class PostFeedViewModel(application: Application) : DialogAndroidViewModel(application) {

    private val userIdPreference = Preference("preferenceUserId", "")
    /**
     * The user id is read through the preference delegate, which defaults to an empty string, and
     * submitFeed sends it unchanged.
     */
    var userId: String by userIdPreference

    /**
     * True while loadPhotos is converting photos; submit returns early for as long as it is set.
     */
    var isUploading = false
    /**
     * The activity sets this to "DEFAULT", and submitFeed copies it into every request.
     */
    var feedType: String? = null

    val canSubmit: MutableLiveData<Boolean> = MutableLiveData()
    val pictures: MutableLiveData<MutableList<GridPictureItem>> = MutableLiveData()
    val pickPhotoEvent: MutableLiveData<ViewEvent<Int>> = MutableLiveData()
    val atMentionEvent: MutableLiveData<ViewEvent<Boolean>> = MutableLiveData()
    val insertMentionEvent: MutableLiveData<ViewEvent<Boolean>> = MutableLiveData()
    private var mentionInserted: Boolean = false

    /**
     * Typing the mention character posts atMentionEvent, which makes the activity open the user
     * search. Length and range changes are ignored.
     */
    val mentionListener = object : MentionEditText.OnMentionInputListener {
        override fun onInputLengthChanged(currentLength: Int, changeLength: Int) {
        }

        override fun onMentionRangesChanged(ranges: List<MentionEditText.Range>) {
        }

        override fun onMentionCharacterInput() {
            atMentionEvent.postValue(ViewEvent(true))
        }
    }

    @SuppressLint("CheckResult")
    fun loadPhotos(photos: List<Photo>?) {
        isUploading = true
        // subscribeOn(io) moves the bitmap decoding and compression off the main thread.
        // observeOn(main) is needed so the result can be assigned to pictures.value, which only
        // works on the main thread.
        Observable.fromIterable(photos)
            .map { photo ->
                toGridItem(photo)
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ listOfPictures ->
                var pictureList = pictures.value
                // The first load creates the list; later loads append to it, so earlier picks are
                // kept.
                if (pictureList == null) {
                    pictureList = ArrayList()
                }
                pictureList.addAll(listOfPictures);
                // Assigning the value directly on the main thread makes the observers redraw the
                // grid at once.
                pictures.value = pictureList
                isUploading = false;
            }, {
                // On an error the flag is cleared so that submit is not blocked, but no pictures
                // are added.
                isUploading = false
            })
    }

    fun insertMentionSymbol(editable: Editable, selStart: Int, selEnd: Int){
        mentionInserted = true
        var startIndex = selStart
        // Any selected text is deleted before the insert, so "@" replaces it. selEnd can be below
        // selStart when the selection was made backwards. For example, start 5 and end 2 delete
        // characters 2 to 5 and insert "@" at index 2.
        if (selEnd != startIndex) {
            if (selEnd < startIndex) {
                editable.delete(selEnd, startIndex)
                startIndex = selEnd
            } else {
                editable.delete(startIndex, selEnd)
            }
        }
        editable.insert(startIndex, "@")
    }

    fun requestPickPhoto() {
        val size = pictures.value?.size ?: 0
        // a post holds at most 9 pictures
        val remaining = 9 - size
        // With 3 pictures, 6 slots remain and 6 becomes the picker's maximum. With 9 pictures no
        // event is posted.
        if (remaining == 0) {
            return
        }
        pickPhotoEvent.postValue(ViewEvent(remaining))
    }

    fun removePicture(item: GridPictureItem) {
        val pictureList = pictures.value
        // The item is removed in place, and the same list is posted again so that the observers
        // run.
        pictureList?.remove(item)
        pictures.postValue(pictures.value)
    }

    fun requestInsertMention() {
        insertMentionEvent.postValue(ViewEvent(true))
    }

    fun updateCanSubmit(editable: Editable) {
        val size = pictures.value?.size ?: 0
        // While pictures exist, canSubmit stays as onPicturesChanged set it; the text decides the
        // value only when the grid is empty.
        if (size > 0) {
            return
        }

        canSubmit.value = editable.isNotEmpty()
    }

    fun submitFeed(content: String, pictures: List<PictureBean>) {
        val requestBean = PostFeedRequestBean()
        requestBean.userId = userId
        requestBean.content = content
        requestBean.feedType = feedType
        requestBean.pictures = pictures

        FeedServiceHelper.getFeedService().postFeed(requestBean)
            .subscribe(SubObserver<FeedBean>(object : CallBack<FeedBean>() {
                override fun onSuccess(response: FeedBean?) {
                    // On success the list is told on "feedList" to reload page 1, then visibleEvent
                    // fires and the dialog closes. On failure only the dialog closes.
                    RxBus.getInstance().post("feedList", RxProxyModel("REFRESH_FEED_LIST", response))
                    getVisibleEvent().postValue(ViewEvent(true))
                    hideDialog()
                }

                override fun onFailure(code: Int?, message: String?) {
                    hideDialog()
                }
            }))
    }

    private fun hideDialog() {
        dismissProgressDialog()
    }

    fun submit(content: String) {
        var submittable = canSubmit.value
        // A null canSubmit counts as false. A tap made while photos are still converting is
        // dropped, not queued.
        if (submittable ?: false) {
            if (isUploading) {
                return
            }
            uploadPictures(content)
        }
    }

    private fun uploadPictures(content: String) {
        // The dialog stays up until an upload failure or one of submitFeed's callbacks closes it.
        showProgressDialog()

        val originalList = ArrayList<String>()
        val userPickList = ArrayList<PictureBean>()
        pictures.value?.let { listItems ->
            for (item in listItems) {
                val path = item.path

                // Every picture goes into userPickList with its current path and size, whether it
                // is local or remote.
                userPickList.add(PictureBean(path = path,
                    width = item.width,
                    height = item.height))

                // local files still need uploading; remote urls are sent as they are
                if (!PatternUtil.isHttpUrl(path)) {
                    path?.let {
                        originalList.add(it)
                    }
                }
            }
        }

        // When nothing local needs uploading, the request is sent right away.
        if (originalList.size == 0) {
            submitFeed(content, userPickList)
            return
        }

        PictureUpload.getInstance()?.uploadImages(
            originalList,
            "CN_ANDROID_FEED_IMAGE",
            object : UploadListener {
                override fun onFailure(
                    errCode: Int,
                    errMessage: String?
                ) {
                    // An upload failure only closes the dialog; no post is sent.
                    hideDialog()
                }

                override fun onSuccess(
                    fileList: Map<String, String>,
                    errorPathList: List<String>
                ) {
                    // Each entry is looked up by its path in the returned map of local path to
                    // url. A path found in the map takes its url as both path and thumbnail. A
                    // local path missing from the map is dropped. An http path is kept as it is.
                    val iterator = userPickList.iterator()

                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        val uploadedUrl = fileList.get(item.path)
                        if (uploadedUrl != null) {
                            item.path = uploadedUrl
                            item.thumbnailPath = uploadedUrl
                        } else {
                            if (!PatternUtil.isHttpUrl(item.path)) {
                                iterator.remove()
                            }
                        }
                    }

                    submitFeed(content, userPickList)
                }
            })
    }

    companion object {
        /**
         * Builds a grid item from a picked photo. If the file exists, a bitmap scaled to the
         * screen width supplies the width and height, and the file is compressed. path, filePath
         * and scaleAccessUrl then point at the compressed copy, and the item is marked deletable.
         * If the file is missing or cannot be decoded, the returned item is left with its
         * defaults.
         */
        private fun toGridItem(photo: Photo): GridPictureItem {
            val item = GridPictureItem()
            val file = File(photo.path)

            if (file.exists()) {
                val bitmap = BitmapUtil.decodeScaledBitmap(file, ScreenUtil.getScreenWidth())
                val compressedFile = BitmapUtil.compressImage(file.path)
                if (bitmap != null) {
                    item.height = bitmap.height
                    item.width = bitmap.width
                    item.path = compressedFile.absolutePath
                    item.filePath=item.path
                    item.scaleAccessUrl = item.path
                    item.isDelete = true
                }

                // Only the bitmap's width and height are needed, so it is recycled straight away.
                bitmap?.recycle()
            }

            return item
        }

    }
}
