package com.bralanix.wewidgets.rating

import androidx.lifecycle.MutableLiveData

/**
 * The state of a RatingBarLayout: the stars given and the comment typed. Subclasses word the
 * chosen rating (ratingDescription) and the comment's hint (ratingHint).
 */
open class RatingBarViewModel {
    val rating = MutableLiveData<Float>()
    val comment = MutableLiveData<String>()

    open fun ratingDescription(rating: Float): String? = null

    open fun ratingHint(rating: Float): String = ""
}
