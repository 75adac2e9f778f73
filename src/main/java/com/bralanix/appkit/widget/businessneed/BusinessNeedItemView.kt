/*
 * Renders one business-need entry inside a FrameLayout by inflating a data-bound layout and
 * handing it a BusinessNeedItemViewModel through updateData. Picture taps open a photo route
 * directly. The other interactions go through the view model, which raises one-shot events for
 * action sheets, language and more menus, share data, detail ids, authors and reports, and
 * updateData subscribes the hosting AppCompatActivity to each one. Handlers turn each event into a
 * bottom sheet, a list dialog or a Navigator route, and choices flow back to the model through
 * calls such as updateStatus or requestTranslation. initView runs from the constructor, so binding
 * is ready before updateData uses it.
 */
package com.bralanix.appkit.widget.businessneed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.appkit.R
import com.bralanix.appkit.base.BaseApplication
import com.bralanix.appkit.base.ViewEvent
import com.bralanix.appkit.databinding.LayoutBusinessNeedItemBinding
import com.bralanix.appkit.databinding.LayoutBusinessNeedStatusBinding
import com.bralanix.appkit.model.BusinessNeedItem
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.utils.AppUtil
import com.bralanix.appkit.utils.MentionableContentUtil
import com.bralanix.appkit.widget.flexbox.CustomFlexboxLayout
import com.bralanix.appkit.widget.share.ShareView
import com.bralanix.appkit.widget.textview.ExpandableTextView
import com.bralanix.foundation.inflateGroup
import com.bralanix.widgets.dialog.SelectDialog
import com.bralanix.widgets.dialog.ShowDialog
import com.bralanix.widgets.dialog.ShowDialogListener
import com.bralanix.widgets.dialog.WWCustomDialogFragmentDSLBuilder
import com.bralanix.widgets.dialog.popupaction.ActionAdapter
import com.bralanix.widgets.recyclerview.grid.GridPictureItem
import com.bralanix.widgets.recyclerview.grid.GridRecyclerView
import java.util.ArrayList

class BusinessNeedItemView : FrameLayout {
    /**
     * Assigned in initView from the constructor; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LayoutBusinessNeedItemBinding

    /**
     * Exposes the layout's vTop child so outside code can reach it without going through the
     * binding.
     */
    val topView: View
        get() = binding.vTop

    /**
     * Only the attribute-taking constructor exists, so the view is meant to be created from XML
     * layouts and not from code with a bare Context.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    /**
     * Shows the hide confirmation; the model's followAuthor is called from onDismiss, that is,
     * when this dialog closes.
     */
    private fun showPrivacyHidePopup(activity: Activity) {
        val message = context.getString(R.string.privacy_hide_popup)
        with(ShowDialog) {
            showBlackListConfirmDialog(activity, message, object : ShowDialogListener() {
                override fun onDismiss() {
                    super.onDismiss()
                    binding.viewModel?.followAuthor()
                }
            })
        }

    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child straight
        // away.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_business_need_item, this, true)
        binding.recyclerViewGrid.setGridPictureListener(object : GridRecyclerView.GridPictureListener {
            override fun onPicturesSelected(selectedPictures: ArrayList<GridPictureItem>, position: Int) {
                // Assumes the view's context is an Activity; any other Context makes this cast
                // throw ClassCastException.
                val activity = context as Activity
                val bundle = Bundle()
                // The photo route receives the selection under pictures and the tapped index
                // within that list under position.
                bundle.putSerializable("pictures", selectedPictures)
                bundle.putInt("position", position)
                Navigator.open(activity, "/feed/photo", bundle)
                // Zero animation ids suppress the transition into the photo screen.
                activity.overridePendingTransition(0, 0)
            }
        })
    }

    /**
     * Builds a bottom share sheet for one item; its contents are set up only when the builder
     * invokes setCustomView with the inflated root.
     */
    private fun showShareDialog(activity: FragmentActivity, item: BusinessNeedItem) {
        WWCustomDialogFragmentDSLBuilder.Builder(activity).apply {
            layoutId = R.layout.layout_publish_bottom_shar_plugin
            setCustomView = rootView@{ rootView, dialogFragment ->
                dialogFragment.dialog?.window?.setGravity(Gravity.BOTTOM)
                dialogFragment.dialog?.setCanceledOnTouchOutside(true)
                dialogFragment.dialog?.setCancelable(true)
                dialogFragment.dialog?.window?.setWindowAnimations(R.style.Animation_Bottom_Dialog)
                dialogFragment.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                // Cancel and dismiss of the inner Dialog both call the fragment's dismiss, so the
                // DialogFragment itself is removed and not only its window.
                dialogFragment.dialog?.setOnCancelListener { dialogFragment.dismiss() }
                dialogFragment.dialog?.setOnDismissListener { dialogFragment.dismiss() }
                val title = rootView.findViewById<TextView?>(R.id.tvTitle)
                val shareView = rootView.findViewById<ShareView>(R.id.share_plugin)
                title?.text = activity.resources.getString(R.string.business_need_share_title)
                // Share the first picture, or the default image when there is none
                var bitmap: Any = ""
                if (item.images.size == 0) {
                    bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.builtin_user_defaultuser)
                } else {
                    item.images.firstOrNull()?.scaleAccessUrl?.let {
                        bitmap = it
                    }
                }
                // Mention markup in contents is converted to a spannable, then flattened to plain
                // text for the share description.
                val builderText = MentionableContentUtil.toSpannable(item.contents)
                val subTitle = item.subject ?: ""
                // For example, an id of 42 gives pages/detail/index?feedId=42.
                val path = "pages/detail/index?feedId=" + item.id
                shareView.setShareData("YOUR_MINI_PROGRAM_ID", path, bitmap, subTitle, builderText.toString(), object : ShareView.OnShareCompleteListener {
                    override fun onComplete() {
                        // Closes the sheet once the share view reports completion.
                        dialogFragment?.dismiss()
                    }
                }, isMiniProgram = true)
            }
        }.build()
    }

    /**
     * Opens the detail route with the event's id under bn_id; a null event or one already handled
     * opens nothing.
     */
    private fun openBusinessNeedDetail(view: BusinessNeedItemView, event: ViewEvent<String>?) {
        event?.getContentIfNotHandled()?.let {
            val bundle = Bundle()
            bundle.putString("bn_id", it)
            Navigator.open(view.context, "/businessneed/detail", bundle)
        }
    }

    fun updateData(model: BusinessNeedItemViewModel?) {
        // A null model leaves the current binding and listeners as they were.
        if (model == null) return
        binding.viewModel = model
        // The tag layout calls createView for each entry. Entries that are not a
        // BusineesNeedStatus still get a tag view, just with no data bound.
        binding.flexboxBnTags.setFlexListener(object : CustomFlexboxLayout.FlexboxLayoutListener {
            override fun createView(context: Context, textVO: Any?): View {
                val tagBinding = binding.flexboxBnTags.inflateGroup<LayoutBusinessNeedStatusBinding>(R.layout.layout_business_need_status, false)
                if (textVO is BusinessNeedItemViewModel.BusineesNeedStatus) {
                    tagBinding.data = textVO
                    // A nonzero icon resource marks the status as emphasized, so its text is drawn
                    // bold.
                    if (textVO.icon != 0) {
                        tagBinding.root.findViewById<TextView>(R.id.tv_status).setTypeface(null, Typeface.BOLD)
                    }
                }
                tagBinding.executePendingBindings()
                return tagBinding.root
            }
        })

        val view = this
        // Forwards taps on the expandable content to this view's own click handling, so tapping
        // the text acts like tapping the card.
        binding.etvContent.setContentClickListener { v ->
            view.performClick()
        }


        val context = getContext()
        // Without an AppCompatActivity there is no lifecycle owner, so tags and click forwarding
        // still work, but no model event is observed and binding.lifecycleOwner stays unset.
        if (context !is AppCompatActivity) {
            return
        }

        val activity: AppCompatActivity = context
        // With a lifecycle owner set, LiveData expressions in the layout refresh while the
        // activity is active.
        binding.lifecycleOwner = activity
        // Clearing the activity's earlier observers keeps one handler when updateData runs again,
        // for example on a recycled row, instead of opening a dialog once per past call. This
        // removes every observer the activity holds on this stream, not only the ones added here.
        model.actionSheet.removeObservers(activity)
        model.actionSheet.observe(activity, { event ->
            event?.getContentIfNotHandled()?.let { actionItems ->
                WWCustomDialogFragmentDSLBuilder.Builder(activity).apply {
                    layoutId = R.layout.layout_action_sheet
                    setCustomView = rootView@{ rootView, dialogFragment ->
                        dialogFragment.dialog?.window?.setGravity(Gravity.BOTTOM)
                        dialogFragment.dialog?.setCanceledOnTouchOutside(true)
                        dialogFragment.dialog?.setCancelable(true)
                        dialogFragment.dialog?.window?.setWindowAnimations(R.style.Animation_Bottom_Dialog)
                        dialogFragment.dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

                        val title = rootView.findViewById<TextView>(R.id.btn_title)
                        title.text = activity.getString(R.string.business_need_update_status)

                        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_actions)
                        recyclerView.layoutManager = LinearLayoutManager(activity)
                        // The adapter lists actionItems and reports the choice as an Int, which is
                        // compared against string resource ids below.
                        recyclerView.adapter = ActionAdapter()
                        (recyclerView.adapter as ActionAdapter).setActionItems(actionItems)
                        (recyclerView.adapter as ActionAdapter).setActionSelectedListener(object : ActionAdapter.ActionSelectedListener {
                            override fun onActionSelected(item: Int) {
                                model?.let {
                                    val fr = dialogFragment
                                    // Maps the chosen string resource id to the status code sent
                                    // by updateStatus. Every choice, even an unmatched one, still
                                    // reaches fr.dismiss().
                                    if (item == R.string.businessneedspopup_action_solved) {
                                        it.updateStatus("SOLVED")
                                    } else if (item == R.string.businessneedspopup_action_unsolved_enough) {
                                        it.updateStatus("HELPED")
                                    } else if (item == R.string.businessneedspopup_action_unsolved_not_enough) {
                                        it.updateStatus("CANCELED")
                                    } else if (item == R.string.business_need_delete) {
                                        it.onItemClick()
                                    }
                                    fr.dismiss()
                                }
                            }
                        })
                    }
                }.build()
            }
        })
        // The same reset-then-observe pattern is used for every event stream below.
        model.clickEvent.removeObservers(activity)
        model.clickEvent.observe(activity, { event ->
            event?.getContentIfNotHandled()?.let {
                // When the clicked view sits inside an ExpandableTextView, that parent's text is
                // used. Otherwise the clicked view itself must be a TextView, or the cast throws.
                val content = if (it.parent is ExpandableTextView) {
                    (it.parent as ExpandableTextView?)?.text?.toString()
                } else {
                    (it as TextView).text?.toString()
                }
                // The popup text size is the font_size_short dimension, converted to whole pixels.
                val textSize = it.resources.getDimensionPixelSize(R.dimen.font_size_short)

                MentionableContentUtil.showPopWindow(it, content, textSize)
            }
        })
        model.languagePicker.removeObservers(activity)
        model.languagePicker.observe(activity, { event ->
            event?.getContentIfNotHandled()?.let {

                // Only the two translate ids lead to a model call; any other selected id does
                // nothing here.
                ShowDialog.showShieldingListDialog(activity, it, object : ShowDialogListener() {
                    override fun onItemSelected(itemName: String, dialog: Dialog, id: Int) {
                        super.onItemSelected(itemName, dialog, id)
                        // The target language is passed as a locale code: zh_CN here, en_US in the
                        // next branch.
                        if (id == R.string.translate_to_chinese) {
                            model?.requestTranslation("zh_CN")
                        } else if (id == R.string.translate_to_english) {
                            model?.requestTranslation("en_US")
                        }
                    }
                })
            }
        })
        model.moreMenu.removeObservers(activity)
        model.moreMenu.observe(activity, { event ->
            event?.getContentIfNotHandled()?.let {

                // Hides the soft keyboard before the menu dialog opens.
                AppUtil.hideKeyboard(activity)
                ShowDialog.showShieldingListDialog(activity, it, object : ShowDialogListener() {
                    override fun onItemSelected(itemName: String, dialog: Dialog, id: Int) {
                        super.onItemSelected(itemName, dialog, id)
                        // Ids are checked in turn, and an id that matches no branch triggers no
                        // action.
                        if (id == R.string.feed_delete) {
                            model?.onItemClick()
                        } else if (id == R.string.privacy_unhide) {
                            model?.unfollowAuthor()
                        } else if (id == R.string.privacy_hide) {
                            showPrivacyHidePopup(activity)
                        } else if (id == R.string.feed_report) {
                            model?.shareBusinessNeed()
                        } else if (id == R.string.bulletin_board_share) {
                            model.openDetail()
                        }
                    }
                })
            }
        })
        model.detailEvent.removeObservers(activity)
        model.detailEvent.observe(activity, { event ->
            event?.getContentIfNotHandled()?.let {
                AppUtil.hideKeyboard(activity)

                // The detail event carries a whole BusinessNeedItem, which feeds the share sheet
                // directly.
                showShareDialog(activity, it)
            }
        })
        model.notifyNotDemand.removeObservers(activity)
        model.notifyNotDemand.observe(activity, { event ->
            event?.getContentIfNotHandled()?.let {


                with(ShowDialog) {
                    // The first button confirms and calls onItemClick on the model.
                    showSelectDialog(activity, activity.getString(R.string.business_need_not_demand_confirm), object : SelectDialog.Builder.SelectDialogListener {
                        override fun onFirstClick(dialog: View) {
                            model.onItemClick()
                        }

                        override fun onSecondClick(dialog: View) {

                        }
                    })
                }

            }
        })
        model.idEvent.removeObservers(activity)
        // openBusinessNeedDetail consumes the event itself, so the lambda only forwards it.
        model.idEvent.observe(activity, { event -> openBusinessNeedDetail(this, event) })

        model.authorEvent.removeObservers(activity)
        model.authorEvent.observe(activity, { event ->
            event?.getContentIfNotHandled()?.let {
                val bundle = Bundle()
                bundle.putString("userId", it.id)
                // view is this item view; the author's id goes to the profile route under userId.
                Navigator.open(view.context, "/user/profile", bundle)
            }
        })

        model.shareEvent.removeObservers(activity)
        model.shareEvent.observe(activity, { event ->
            event?.getContentIfNotHandled()?.let {
                val bundle = Bundle()
                bundle.putString("report_feed_id", it)
                // Opens the report route from the application instance instead of the activity;
                // the !! throws if BaseApplication returns no instance.
                Navigator.open(BaseApplication.getInstance()!!, "/privacy/report_edit", bundle)
            }
        })
    }
}
