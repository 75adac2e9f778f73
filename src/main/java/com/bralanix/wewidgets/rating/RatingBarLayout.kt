/*
 * Stacks a five-star bar, a description line and a full-width comment box vertically. Once
 * setRatingViewModel is called, each star change writes the rating to the view model and asks it
 * for the description and the comment hint, and each edit of the comment box writes the text back.
 * Before that call, changes go nowhere.
 */
package com.bralanix.wewidgets.rating

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

/**
 * Five stars, the wording of the chosen rating and a comment box, kept in a RatingBarViewModel.
 */
class RatingBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * A step size of 1 limits ratings to whole stars, so the listener only sees whole numbers up
     * to 5.
     */
    val ratingBar = RatingBar(context).apply { numStars = 5; stepSize = 1f }
    val descriptionView = TextView(context)
    val commentView = EditText(context)

    init {
        orientation = VERTICAL
        addView(ratingBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(descriptionView)
        addView(commentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setRatingViewModel(viewModel: RatingBarViewModel) {
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            viewModel.rating.value = rating
            // A null description from ratingDescription leaves the text view empty.
            descriptionView.text = viewModel.ratingDescription(rating)
            commentView.hint = viewModel.ratingHint(rating)
        }
        commentView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable stores null as the comment rather than an empty string.
                viewModel.comment.value = s?.toString()
            }
        })
    }
}
