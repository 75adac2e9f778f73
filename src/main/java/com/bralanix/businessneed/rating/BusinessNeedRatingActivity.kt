/*
 * Shows a five-star rating dialog for one business-need item and closes the screen once that
 * dialog goes away. onCreate reads the item id from the "bn_id" extra, builds the view model and
 * the white system bars, then builds the dialog around the rating layout. The rating model sets
 * the button's label and visibility for each star value. A first tap on the button reports the
 * rating as "SUBMIT" and shows the success panel, and a second tap dismisses the dialog.
 * Cancelling the dialog before a submit reports the rating as "CANCEL".
 */
package com.bralanix.businessneed.rating

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.LanguageUtils
import com.gyf.immersionbar.ImmersionBar
import com.bralanix.appkit.databinding.DialogLayoutRatingBinding
import com.bralanix.businessneed.R
import com.bralanix.foundation.inflateActivity
import com.bralanix.wewidgets.PopupDialog
import com.bralanix.wewidgets.rating.RatingBarViewModel
import com.bralanix.widgets.utils.ActivityHookUtils

@Route(path = "/businessneed/rating")
class BusinessNeedRatingActivity : AppCompatActivity() {

    lateinit var viewModel: BusinessNeedRatingViewModel
    private var immersionBar: ImmersionBar? = null

    override fun attachBaseContext(newBase: Context) {
        // LanguageUtils wraps the base context so that resources resolve in the language the app
        // has chosen.
        val context = LanguageUtils.attachBaseContext(newBase)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHookUtils.applyOrientationFix(this)
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty id, which is passed on without any check.
        val itemId = intent.getStringExtra("bn_id")?:""
        viewModel = BusinessNeedRatingViewModel(application, itemId)

        immersionBar = ImmersionBar.with(this)
            .navigationBarColor(android.R.color.white)
        immersionBar?.init()

        // This reuses the bar instance created just above and adds a white status bar with dark
        // icons to the same setup.
        setupStatusBar()
        show5starsRating()
    }

    private fun setupStatusBar() {
        immersionBar?.statusBarColor(android.R.color.white)
            ?.statusBarDarkFont(true, 0.2f)
            ?.init()
    }

    private fun show5starsRating() {
        val binding = inflateActivity<DialogLayoutRatingBinding>(R.layout.dialog_layout_rating)
        val ratingBarView = binding.layoutRatingBar

        val ratingModel: RatingBarViewModel = object : RatingBarViewModel() {
            // Only whole ratings from 1 to 5 get a description and the submit label; for example
            // 3.0f gives the three-star text, while 0f or 2.5f clears btnStr and returns null.
            override fun ratingDescription(rating: Float): String? {
                binding.btnStr = getString(R.string.business_need_rating_submit)
                return when (rating) {
                    1.0f -> getString(R.string.business_need_rating_one_star)
                    2.0f -> getString(R.string.business_need_rating_two_stars)
                    3.0f -> getString(R.string.business_need_rating_three_stars)
                    4.0f -> getString(R.string.business_need_rating_four_stars)
                    5.0f -> getString(R.string.business_need_rating_five_stars)
                    else -> {
                        binding.btnStr = ""
                        null
                    }
                }.also {
                    // The button's visibility follows btnStr, so it stays hidden until a whole
                    // star value is chosen.
                    if (TextUtils.isEmpty(binding.btnStr)) {
                        binding.btnPositive.visibility = View.GONE
                    } else {
                        binding.btnPositive.visibility = View.VISIBLE
                    }
                }
            }

            override fun ratingHint(rating: Float): String {
                // The hint is chosen in bands: 1 or 2 gives the low hint, 3 or 4 the medium hint,
                // and any other value, including 5 and 0, the high hint.
                return when (rating) {
                    1.0f, 2.0f -> getString(R.string.business_need_rating_hint_low)
                    3.0f, 4.0f -> getString(R.string.business_need_rating_hint_medium)
                    else -> getString(R.string.business_need_rating_hint_high)
                }
            }
        }
        ratingBarView.setRatingViewModel(ratingModel)

        val builder = PopupDialog.Builder(this)
        builder.setView(binding.root)
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.setCancelable(true)
        builder.setOnCancelListener { di ->
            onDialogCancel(binding, this, ratingModel, di)
        }

        val dialog = builder.create()
        // The dismiss listener goes on the built dialog, so every way of closing the dialog
        // reaches onRatingDialogDismissed.
        dialog.setOnDismissListener { di ->
            onRatingDialogDismissed(this, dialog, di)
        }

        // The dialog window gets its own bar setup, which onRatingDialogDismissed destroys along
        // with the activity.
        ImmersionBar.with(this, dialog)
            .navigationBarColor(android.R.color.white)
            .init()
        dialog.show()

        binding.btnPositive.setOnClickListener { view ->
            onSubmitClicked(binding, this, ratingModel, dialog, view)
        }
    }

    private fun onRatingDialogDismissed(activity: BusinessNeedRatingActivity, dialog: PopupDialog, di: DialogInterface?) {
        // The activity ends whenever the dialog goes away, whether through the done button or a
        // cancel.
        activity.finish()
        ImmersionBar.destroy(activity, dialog)
    }

    private fun onDialogCancel(
        binding: DialogLayoutRatingBinding,
        activity: BusinessNeedRatingActivity,
        ratingModel: RatingBarViewModel,
        di: DialogInterface?
    ) {
        // Cancelling before submitting still reports the current rating
        if (binding.btnPositive.text == activity.getString(R.string.business_need_rating_submit)) {
            // An unset rating is reported as 0f, and the comment may be null.
            val rating: Float = ratingModel.rating.value ?: 0f
            val comment: String? = ratingModel.comment.value
            activity.viewModel.rateBusinessNeed(rating, "CANCEL", comment)
        }
    }

    private fun onSubmitClicked(
        binding: DialogLayoutRatingBinding,
        activity: BusinessNeedRatingActivity,
        ratingModel: RatingBarViewModel,
        dialog: PopupDialog,
        view: View?
    ) {
        val text = binding.btnPositive.text
        // The button has two states, told apart by its label; any other label, such as an empty
        // one, does nothing.
        if (text == activity.getString(R.string.business_need_rating_submit)) {
            val rating: Float = ratingModel.rating.value ?: 0f
            val comment: String? = ratingModel.comment.value

            activity.viewModel.rateBusinessNeed(rating, "SUBMIT", comment)
            binding.rlSuccess.visibility = View.VISIBLE
            binding.layoutRatingBar.visibility = View.GONE
            binding.tvTitle.visibility = View.GONE
            // With btnStr set to the done label, the next tap takes the dismiss branch, so one
            // submit is reported only once.
            binding.btnStr = activity.getString(R.string.business_need_rating_done)
        } else if (text == activity.getString(R.string.business_need_rating_done)) {
            dialog.dismiss()
        }
    }

}
