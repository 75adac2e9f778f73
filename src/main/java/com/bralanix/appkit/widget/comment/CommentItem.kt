/*
 * Holds one comment's data and exposes it as LiveData, so a data-bound layout can show it and
 * report user actions. Actions such as the like button, long press, avatar tap, more, reply,
 * delete and report call methods here. Each of those methods posts a ViewEvent to its own
 * LiveData, and CommentItemView observes these. Translation state lives in spannableLiveData and
 * contentLiveData: translate fills them, clearTranslation empties them, and hasTranslation reads
 * them. Equality and hashing use commentId alone.
 */
package com.bralanix.appkit.widget.comment

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bralanix.appkit.R
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.foundation.SpannableBuilder
import com.bralanix.widgets.likebutton.LikeButton
import com.bralanix.widgets.likebutton.OnLikeListener

/**
 * A data class, but its generated equals and hashCode are replaced below. The LiveData fields are
 * body properties, so copy() builds fresh ones from the constructor values.
 */
data class CommentItem(
    val id: String,
    val commentId: String,
    val url: String,
    val nickName: String,
    var content: SpannableStringBuilder,
    private val userId: String,
    var liked: Boolean,
    private var likeCount: Int,
    private var commented: Boolean,
    val createTime: String,
    var isCurUser: Boolean //判断是否是当前登录用户
) {


    /**
     * Mirrors liked; after init only toggleLike writes it.
     */
    val likedLiveData = MutableLiveData<Boolean>()

    private val commentedLiveData = MutableLiveData<Boolean>()

    /**
     * String form of likeCount; after init only toggleLike updates it.
     */
    val likeCountLiveData = MutableLiveData<String>()

    /**
     * Translated content, kept apart from content; null or empty means no translation is shown.
     */
    val contentLiveData = MutableLiveData<SpannableStringBuilder>()

    /**
     * The label line shown above a translation: label text, chosen language name and the
     * translation icon.
     */
    val spannableLiveData = MutableLiveData<Spannable>()

    val showCommentEvent = MutableLiveData<ViewEvent<Boolean>>()

    val moreEvent = MutableLiveData<ViewEvent<Boolean>>()

    val deleteEvent = MutableLiveData<ViewEvent<String>>()

    val replyEvent = MutableLiveData<ViewEvent<CommentItem>>()

    val translateEvent = MutableLiveData<ViewEvent<CommentItem>>()


    val likeEvent = MutableLiveData<ViewEvent<CommentItem>>()

    val avatarClickEvent = MutableLiveData<ViewEvent<String>>()

    val reportEvent = MutableLiveData<ViewEvent<CommentItem>>()

    val viewEvent = MutableLiveData<ViewEvent<View>>()

    /**
     * Set only by translate.
     */
    var languageType: String? = null
        private set

    /**
     * Seeds the bound values so the layout shows the constructor state before any action happens.
     */
    init {
        commentedLiveData.value = commented
        likedLiveData.value = liked
        likeCountLiveData.value = "$likeCount"
    }

    // Both like and unlike from the button go through the same toggle
    val onLikeListener: OnLikeListener = object : OnLikeListener {
        override fun liked(likeButton: LikeButton?) {
            onLikeChanged(likeButton)
        }

        override fun unLiked(likeButton: LikeButton?) {
            onLikeChanged(likeButton)
        }
    }

    /**
     * Updates local state first and then emits likeEvent, so the listener's onLike sees the new
     * liked and count.
     */
    fun onLikeChanged(view: LikeButton?) {
        view?.refresh()
        toggleLike()
        likeEvent.value = ViewEvent(this)
    }


    fun notifyReport() {
        // Report is posted only for comments by other users.
        if (!isCurUser) reportEvent.value = ViewEvent(this)
    }

    /**
     * 切换点赞状态
     */
    fun toggleLike() {
        // The count must change before liked flips, because the direction depends on the old
        // value; e.g. liked=true, 5 becomes 4, then liked=false.
        likeCount = if (liked) likeCount - 1
        else likeCount + 1
        likeCountLiveData.value = "$likeCount"
        liked = !liked
        likedLiveData.value = liked
    }

    fun translate(context: Context, languageType: String) {
        this.languageType = languageType
        // zh_CN and any unknown code pick the Chinese name; only en_US picks English.
        val goToSetting =
            if (languageType == "zh_CN") context.getString(R.string.feed_chinese) else if (languageType == "en_US") context.getString(
                R.string.feed_english
            ) else context.getString(R.string.feed_chinese)
        val sb = StringBuffer()
        sb.append(context.getString(R.string.feed_translation_label)).append("  ").append(goToSetting).append("  ")
        val spannable = SpannableBuilder(context)
            .append(sb.toString(), 0)
            .append(" ", R.mipmap.ic_translation)
            .build()
        spannableLiveData.value = spannable
        // The placeholder makes hasTranslation true right away, until clearTranslation or a new
        // value replaces it.
        contentLiveData.value = SpannableStringBuilder("......")
        translateEvent.value = ViewEvent(this)
    }

    /**
     * True for any non-null, non-empty content, including the "......" placeholder.
     */
    fun hasTranslation() =
        !TextUtils.isEmpty(contentLiveData.value)

    /**
     * Two items with the same commentId are equal even if id, liked or content differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (CommentItem::class.java == other.javaClass) {

            val otherItem = other as CommentItem
            if (commentId == null || otherItem.commentId == null) return false
            return commentId == otherItem.commentId
        }
        return false
    }

    /**
     * Matches equals, which compares commentId only.
     */
    override fun hashCode(): Int = commentId.hashCode()

    fun clearTranslation() {
        // Nulling both makes hasTranslation false, so the next translation choice translates
        // again.
        spannableLiveData.value = null
        contentLiveData.value = null
    }

    fun onViewLongClick(view: View): Boolean {
        viewEvent.value = ViewEvent(view)
        // Returning true consumes the long click.
        return true
    }

    fun notifyShowComment() {
        showCommentEvent.value = ViewEvent(true)
    }


    /**
     * 点击头像进入人物信息
     */
    fun notifyAvatarClick() {
        avatarClickEvent.value = ViewEvent(userId)
    }

    fun notifyMore() {
        moreEvent.value = ViewEvent(true)
    }

    fun notifyDelete() {
        // Carries commentId, not the whole item.
        deleteEvent.value = ViewEvent(commentId)
    }

    fun notifyReply() {
        replyEvent.value = ViewEvent(this)
    }

}
