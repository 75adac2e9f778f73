/*
 * Backs a screen for posting a business need, which has a chosen type, a subject, a description,
 * mentions, keywords and up to nine pictures. LiveData fields carry state to the view, and
 * ViewEvent wrappers carry one-shot signals. Picked photos are compressed off the main thread into
 * grid items, and the pictures list always ends with a shared add-picture tile while there is room
 * for more. submit() encodes mentions into the description, then uploadPictures() sends local
 * files to storage and swaps in their remote URLs. publishFeed() then posts the need for the
 * selected type and broadcasts refresh messages on RxBus.
 */
package com.bralanix.businessneed.post

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.base.BaseActivityViewModel
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.dataprovider.DataProviderCallback
import com.bralanix.appkit.model.BusinessNeedType
import com.bralanix.appkit.oss.PictureUpload
import com.bralanix.appkit.oss.UploadListener
import com.bralanix.appkit.rx.RxBus
import com.bralanix.appkit.rx.RxMessage
import com.bralanix.appkit.utils.BitmapUtil
import com.bralanix.appkit.utils.FeedAtUtil
import com.bralanix.appkit.utils.ScreenUtil
import com.bralanix.appkit.widget.edittext.MentionEditText
import com.bralanix.businessneed.R
import com.bralanix.businessneed.model.BusinessNeedDataProviderImpl
import com.bralanix.businessneed.model.IBusinessNeedDataProvider
import com.bralanix.foundation.PatternUtil
import com.bralanix.foundation.Preference
import com.bralanix.serviceapi.bean.FeedBean
import com.bralanix.serviceapi.bean.PictureBean
import com.bralanix.widgets.businesstag.BusinessTagItem
import com.bralanix.widgets.photopicker.entity.Photo
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class PostBusinessNeedViewModel(app: Application) : BaseActivityViewModel(app) {

    override fun isToolbarEnabled() = true
    override fun isLoadingEnabled() = true
    /**
     * Guards submit() against posting while addPhotos() is still converting photos.
     */
    private var processing = false

    val businessNeedDataProvider: IBusinessNeedDataProvider by lazy { BusinessNeedDataProviderImpl() }

    /**
     * Filled by mentionInputListener as the user edits, and read by submit() to encode mentions
     * into the posted description.
     */
    private var mentionRanges: List<MentionEditText.Range>? = null
    /**
     * Index of the last tapped picture that fell inside the list, kept for the view to read.
     */
    var position: Int = 0
        private set
    val typeList = MutableLiveData<ArrayList<BusinessNeedType>>()
    val deselectedTypeEvent = MutableLiveData<ViewEvent<BusinessNeedType>>()
    val specialTypeEvent = MutableLiveData<ViewEvent<BusinessNeedType>>()
    val noTypeSelected = MutableLiveData<Boolean>()    //是否未选中类型
    val remainingPictures = MutableLiveData<ViewEvent<Int>>()
    val deletedPictures = MutableLiveData<ViewEvent<ArrayList<GridPictureItem>>>()
    val subject = MutableLiveData<String>()
    val subjectHint = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val descriptionHint = MutableLiveData<String>()
    val typeChanged = MutableLiveData<Boolean>()
    val keywords = MutableLiveData<List<BusinessTagItem>>()
    val mentionInputEvent = MutableLiveData<ViewEvent<Boolean>>()  //选择关联的人相关
    val pictures = MutableLiveData<List<GridPictureItem>>()
    val canPost: MutableLiveData<Boolean> = MutableLiveData()
    val backPressedEvent = MutableLiveData<ViewEvent<Boolean>>()
    val inputVisible = MutableLiveData<Boolean>()
    val placeholderVisible = MutableLiveData<Boolean>()
    val hasPictures = MutableLiveData<Boolean>()
    val publishSuccessEvent = MutableLiveData<ViewEvent<Boolean>>()

    private var selectedType: BusinessNeedType? = null
    private val maxPictures = 9
    /**
     * A single instance is reused, so updateAddPictureItem() can find and remove it by reference
     * before re-adding it at the end.
     */
    private val addPictureItem: GridPictureItem = createAddPictureItem()

    private fun createAddPictureItem(): GridPictureItem {
        val item = GridPictureItem()
        item.scaleAccessUrl = R.drawable.k
        return item
    }

    /**
     * Copies only the items whose isDelete flag is set. toPictureItem() sets that flag on each
     * decoded photo, so the add tile is left out. Null when the pictures list was never set.
     */
    val deletePictures: ArrayList<GridPictureItem>?
        get() = pictures.value?.filter { it.isDelete }?.let { ArrayList(it) }

    val mentionInputListener: MentionEditText.OnMentionInputListener = object : MentionEditText.OnMentionInputListener {
        override fun onMentionRangesChanged(ranges: List<MentionEditText.Range>) {
            mentionRanges = ranges
        }

        override fun onMentionCharacterInput() {
            mentionInputEvent.setValue(ViewEvent(true))
        }
    }

    init {
        subjectHint.setValue(app.getString(R.string.l))
        descriptionHint.setValue(app.getString(R.string.a))
        keywords.setValue(ArrayList())
        canPost.setValue(false)
        placeholderVisible.setValue(true)
    }

    /**
     * 添加图片
     */
    @SuppressLint("CheckResult")
    fun addPhotos(photoList: List<Photo>) {
        // Held true while photos are converted; cleared only in the callback below. While true,
        // submit() stops early.
        processing = true
        // The map step runs on an io thread, because subscribeOn applies upstream, and the
        // subscribe block runs on the main thread. The new items are appended in place to the list
        // already held by the LiveData.
        Observable.fromIterable(photoList)
                .map(::toPictureItem)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    val pictures: MutableList<GridPictureItem> = pictures.value as MutableList<GridPictureItem>? ?: ArrayList()
                    pictures.addAll(it)
                    updateAddPictureItem(pictures)
                    this@PostBusinessNeedViewModel.pictures.postValue(pictures)
                    setProcessing(false)
                }
    }

    fun setProcessing(processing: Boolean) {
        this.processing = processing
    }

    /**
     * Keeps the add tile last and present only while fewer than maxPictures items remain after
     * removing it. Example: 3 photos become 4 items. 9 photos get no tile. 0 photos become just
     * the tile, which is cleared because the size is under 2, so hasPictures turns false.
     */
    fun updateAddPictureItem(lists: MutableList<GridPictureItem>) {
        lists.remove(addPictureItem)
        if (lists.size < maxPictures)
            lists.add(addPictureItem)

        if (lists.size < 2) {
            lists.clear()
        }
        hasPictures.setValue(lists.size > 0)
    }

    /**
     * Shows the hints of the given type without keeping it as selected. The previous selection is
     * unmarked and selectedType is nulled, so a later refreshNoTypeSelected() reports true and
     * publishFeed() would stop. The hints are set as given, even when null.
     */
    fun setHintsFromType(businessNeedType: BusinessNeedType) {
        if (businessNeedType == selectedType)
            return
        selectedType?.let {
            it.selected = false
            deselectedTypeEvent.setValue(ViewEvent(it))
        }
        subjectHint.setValue(businessNeedType.subjectHint)
        descriptionHint.setValue(businessNeedType.descriptionHint)

        selectedType = null
        typeChanged.setValue(true)
    }

    /**
     * Switches the selection. The old type is unmarked and announced through deselectedTypeEvent,
     * and its hints and keywords are replaced. If neither the new nor the old type has typeId 1,
     * specialTypeEvent fires for every entry in typeList that does.
     */
    fun selectType(businessNeedType: BusinessNeedType) {
        if (businessNeedType == selectedType)
            return
        selectedType?.let {
            it.selected = false
            deselectedTypeEvent.setValue(ViewEvent(it))
        }
        if(businessNeedType.typeId != 1L && !( selectedType != null && selectedType!!.typeId == 1L)){
            val list: ArrayList<BusinessNeedType> = typeList.value?: arrayListOf()
            for (index in list.indices) {
                val type = list[index]
                if (type.typeId == 1L) {
                    specialTypeEvent.setValue(ViewEvent(type))
                }
            }
        }

        selectedType = businessNeedType
        // Falls back to the app's default hint strings when the type has none.
        subjectHint.setValue(if (selectedType!!.subjectHint == null) requireApplication().getString(R.string.l) else selectedType!!.subjectHint)
        descriptionHint.setValue(if (selectedType!!.descriptionHint == null) requireApplication().getString(R.string.a) else selectedType!!.descriptionHint)
        keywords.setValue(if (selectedType != null) selectedType!!.keywords else null)
        noTypeSelected.setValue(false)
        typeChanged.setValue(true)
    }

    fun refreshNoTypeSelected() {
        noTypeSelected.setValue(selectedType == null)
    }

    fun refreshCanPostState() {
        canPost.setValue(hasContent())
    }

    fun onContentChanged() {
        canPost.setValue(hasContent())
    }

    /**
     * Needs both subject and description to be non-blank after trimming. Compare hasInput(), which
     * is satisfied by either one.
     */
    private fun hasContent(): Boolean {
        return (!TextUtils.isEmpty(subject.value?.trim()) &&
                !TextUtils.isEmpty(description.value?.trim()))
    }

    fun resetRemainingPictures() {
        remainingPictures.setValue(ViewEvent(maxPictures))
    }

    fun removePicture(item: GridPictureItem) {
        val pictures = pictures.value as MutableList<GridPictureItem>?
        pictures?.let {
            it.remove(item)
            updateAddPictureItem(it)
            this@PostBusinessNeedViewModel.pictures.setValue(it)
        }
    }

    /**
     * Returns early for an empty list or an index out of range. Tapping a photo emits the list of
     * photo items. Tapping anything else emits how many more may be added: with 4 photos and the
     * add tile, tapping the tile gives 9 - 4 = 5.
     */
    fun onPictureClicked(pictureItems: ArrayList<GridPictureItem>?, index: Int) {
        if (pictureItems.isNullOrEmpty())
            return
        if (index < 0 || index >= pictureItems.size) {
            return
        }
        position = index
        val item = pictureItems[index]
        val pictures = pictureItems.filter { it.isDelete }.toMutableList()
        if (item.isDelete) {
            deletedPictures.setValue(ViewEvent(pictures as ArrayList<GridPictureItem>))
        } else {
            val remain = maxPictures - pictures.size
            remainingPictures.setValue(ViewEvent(remain))
        }
    }

    fun submit() {
        // Returns when canPost is explicitly false or photos are still being processed. A null
        // canPost still proceeds.
        if (canPost.value == false || processing)
            return
        uploadPictures(FeedAtUtil.encodeMentions(mentionRanges, description.value ?: ""))
    }

    private fun publishFeed(pictures: List<PictureBean>, content: String) {
        // Without a selected type nothing is sent, and the loading dialog uploadPictures() showed
        // is taken down.
        if (selectedType == null)
            return hideLoading()
        val type = selectedType!!
        // Read through the Preference delegate, defaulting to an empty string when nothing is
        // stored.
        val userId: String by Preference("preferenceUserId", "")
        addDisposable(businessNeedDataProvider.postBusinessNeed(userId, type.typeId, type.displayText, subject.value ?: "", content, pictures,
                object : DataProviderCallback<FeedBean?>(this) {
                    // Posts to the "feedList" and "rx_msg_business_need" channels so other screens
                    // can refresh, then tells the view that publishing succeeded.
                    override fun onSuccess(feedBean: FeedBean?) {
                        super.onSuccess(feedBean)
                        RxBus.getInstance().post("feedList", true)
                        RxBus.getInstance().post("rx_msg_business_need", RxMessage("business_need_refresh"))
                        publishSuccessEvent.setValue(ViewEvent(true))
                    }

                    // Overridden with an empty body, so whatever the base callback does here is
                    // skipped while the request runs.
                    override fun showLoading() {
                    }
                }))
    }

    /**
     * When the user has typed anything, back navigation is turned into backPressedEvent for the
     * view to handle, and the base behavior is skipped.
     */
    override fun showVisible() {
        if (hasInput())
            backPressedEvent.setValue(ViewEvent(true))
        else
            super.showVisible()
    }

    fun showPlaceholder() {
        placeholderVisible.setValue(true)
        inputVisible.setValue(false)
    }

    /**
     * Unlike setInputVisible(), leaves placeholderVisible as it is.
     */
    fun setInputVisibleFlag(visible: Boolean) {
        inputVisible.setValue(visible)
    }

    fun setInputVisible(visible: Boolean) {
        placeholderVisible.setValue(false)
        inputVisible.setValue(visible)
    }

    /**
     * Each keyword after the first starts on a new line. Index 0 gives the formatted tag alone,
     * and index 2 gives "\r\n" followed by it.
     */
    fun formatKeywordText(index: Int, tag: String): String {
        val ret = requireApplication().getString(R.string.k, tag)
        return if (index > 0) "\r\n$ret" else ret
    }

    /**
     * Hides the input, then loads the types synchronously from the data provider.
     */
    fun loadTypes() {
        inputVisible.setValue(false)
        val types = businessNeedDataProvider.getBusinessNeedTypes(requireApplication())
        typeList.setValue(types)
    }

    /**
     * Shows the loading state and builds one PictureBean per photo item. Only paths that are not
     * http URLs are queued for upload. When none are local, the feed is published at once with the
     * beans as they are.
     */
    fun uploadPictures(text: String) {
        getLoadingEvent()?.setValue(ViewEvent(true))
        val localUrls: MutableList<String> = mutableListOf()
        val pictures = ArrayList<PictureBean>()
        deletePictures?.forEach {
            val pictureBean = PictureBean(path = it.path, width = it.width, height = it.height)
            pictures.add(pictureBean)
            pictureBean.path?.let { url ->
                if (!PatternUtil.isHttpUrl(url)) localUrls.add(url)
            }
        }

        if (localUrls.size == 0) {
            publishFeed(pictures, text)
            return
        }
        // Uploads under the "CN_ANDROID_FEED_IMAGE" key. The getInstance() result is null-checked,
        // so with no instance nothing is uploaded or published.
        PictureUpload.getInstance()?.uploadImages(localUrls, "CN_ANDROID_FEED_IMAGE",
                object : UploadListener {
                    // Maps each local path to its uploaded URL, which becomes both path and
                    // thumbnail. Local files with no uploaded URL are dropped from the post, while
                    // beans already holding http URLs stay unchanged.
                    override fun onSuccess(success: Map<String, String>, failure: List<String>) {
                        val iterator: MutableIterator<PictureBean> = pictures.iterator()
                        while (iterator.hasNext()) {
                            val value = iterator.next()
                            val url = success[value.path]
                            if (url != null) {
                                value.path = url
                                value.thumbnailPath = url
                                continue
                            } else if (!PatternUtil.isHttpUrl(value.path)) {
                                iterator.remove()
                            }
                        }
                        publishFeed(pictures, text)
                    }

                    // Turns the whole upload failure into a loading-error event carrying an app
                    // string. An empty string is used when there is no application instance.
                    override fun onFailure(code: Int, msg: String?) {
                        getLoadingErrorEvent()?.setValue(ViewEvent(BaseApplication.getInstance()?.getString(com.bralanix.appkit.R.string.a)
                                ?: ""))
                    }
                })
    }

    private fun hasInput(): Boolean {
        return !(subject.value?.trim().isNullOrEmpty() && description.value?.trim().isNullOrEmpty())
    }

    companion object {

        /**
         * Decodes a bitmap scaled to the screen width only to read its size. The grid shows the
         * compressed copy's path, and the bitmap is recycled afterwards. If the file is missing or
         * decoding returns null, an item with none of these fields set is returned.
         */
        private fun toPictureItem(photo: Photo): GridPictureItem {
            val pictureItem = GridPictureItem()
            val file = File(photo.path)
            if (file.exists()) {
                val bitmap = BitmapUtil.decodeScaledBitmap(file, ScreenUtil.getScreenWidth())
                val newImageFile = BitmapUtil.compressImage(photo.path!!)
                bitmap?.let {
                    pictureItem.height = it.height
                    pictureItem.width = it.width
                    pictureItem.path = newImageFile.absolutePath
                    pictureItem.filePath = pictureItem.path
                    pictureItem.scaleAccessUrl = pictureItem.path
                    pictureItem.isDelete = true
                }
                bitmap?.recycle()
            }
            return pictureItem
        }
    }
}
