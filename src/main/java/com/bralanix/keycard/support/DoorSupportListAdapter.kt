/*
 * Binds a list of door-opening methods (QR code, physical card and face) into one shared item
 * layout, picking the binder by each model's itemType. The list arrives through updateItems, and
 * the verification bean arrives through updateVerifyStatus. That bean is read only when the card's
 * activation button is tapped. mContext is taken from the attached RecyclerView, so binding and
 * click handlers depend on onAttachedToRecyclerView having run first. Taps open Navigator routes
 * with Bundle arguments, while the face switch hands its state to switchListener instead of acting
 * itself.
 */
package com.bralanix.keycard.support

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bralanix.appkit.ext.FalseAny
import com.bralanix.appkit.ext.TrueAny
import com.bralanix.appkit.ext.setVisible
import com.bralanix.appkit.model.KeyCardStatus
import com.bralanix.appkit.router.Navigator
import com.bralanix.keycard.R
import com.bralanix.keycard.databinding.KeyCardItemDoorSupportBinding
import com.bralanix.keycard.model.DoorSupportItemModel
import com.bralanix.keycard.utils.getFaqUrl
import com.bralanix.keycard.widget.OpenFaceHintPopupWindow
import com.bralanix.serviceapi.bean.keycard.KeyCardVerifyUserStatusBean

class DoorSupportListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onAttachedToRecyclerView; reading it before that throws, because it is lateinit.
     */
    lateinit var mContext : Context
    private val items = mutableListOf<DoorSupportItemModel>()
    /**
     * Holds the popup created by the most recent showTipDelayed run; each run replaces it.
     */
    private var hintPopup: OpenFaceHintPopupWindow? = null
    /**
     * Read only when the activation button is tapped, so a bean supplied after binding is still
     * used.
     */
    private var verifyStatus: KeyCardVerifyUserStatusBean? = null
    /**
     * Receives the switch's checked state and the face status string captured when the row was
     * bound.
     */
    var switchListener: ((Boolean, String?) -> Unit)? = null

    /**
     * 绑定实体卡片item
     */
    private fun bindCardItem(binding: KeyCardItemDoorSupportBinding, model: DoorSupportItemModel) {
        binding.ivCard.setImageResource(R.drawable.ic_door_support_card)
        binding.tvCardName.text = mContext.getString(R.string.keycard_card_name)
        binding.tvOpenDoorList.text = mContext.getString(R.string.keycard_card_open_door_list)
        binding.ivDoorListMore.setVisible(false)
        // When keyCardStatus is null, this block is skipped and the status, button and extra
        // section views are not touched here.
        model.keyCardStatus?.let { cardStatus ->
            val result = if (cardStatus == KeyCardStatus.ACTIVE.toString()) {
                // Only an exact match with the string form of KeyCardStatus.ACTIVE counts as
                // active; any other value takes the FalseAny branch.
                binding.doorMoreLayout.setVisible(true)
                binding.tvCardStatus.visibility = View.VISIBLE
                binding.tvCardStatus.text = mContext.getString(R.string.keycard_status_active)
                // The card number is whatever the view model built, for example "A12  0305"
                // appended after the prefix text.
                binding.tvDoorDesc.text = "${mContext.getString(R.string.keycard_card_number_prefix)}${model.cardNumber}"
                TrueAny(Unit)
            } else {
                FalseAny
            }
            when (result) {
                is FalseAny -> {
                    binding.doorMoreLayout.setVisible(false)
                    binding.btnToActive.setVisible(true)
                    binding.tvCardStatus.setVisible(false)
                    // Does nothing until updateVerifyStatus has supplied a non-null bean.
                    binding.btnToActive.setOnClickListener {
                        verifyStatus?.let { status -> openActivation(status) }
                    }
                }
                is TrueAny -> result.data
            }
        }
    }

    /**
     * 绑定人脸item
     */
    private fun bindFaceItem(binding: KeyCardItemDoorSupportBinding, status: String?) {
        binding.ivCard.setImageResource(R.drawable.ic_door_support_face)
        binding.tvCardName.text = mContext.getString(R.string.keycard_face_name)
        binding.tvDoorDesc.text = mContext.getString(R.string.keycard_face_desc)
        binding.tvOpenDoorList.text = mContext.getString(R.string.keycard_open_door_list)
        binding.ivDoorListMore.setVisible(true)

        /**
         * 判读人脸当前状态
         * ACTIVE_SUCCESS 已激活  无状态文本
         * INIT 初始 无状态描述文本
         *  ACTIVE_FAILED 激活失败 无状态文本
         * INIT ACTIVE_FAILED CANCEL 可滑动激活 无状态描述文本
         * ACTIVE_WAITING 激活等待中 状态描述文本
         */
        binding.doorMoreLayout.setVisible(true)
        // A null or unlisted status sets neither the switch nor the status text here.
        when (status) {
            "INIT", "ACTIVE_FAILED", "CANCEL" -> {
                binding.switchChoose.visibility = View.VISIBLE
                binding.switchChoose.setChecked(false)
                binding.tvCardStatus.visibility = View.GONE
                // Only ACTIVE_FAILED and INIT show a delayed tip; CANCEL shows just the unchecked
                // switch.
                if (status == "ACTIVE_FAILED") {
                    val tip = mContext.getString(R.string.keycard_activation_failed)
                    showTipDelayed(binding.switchChoose, tip)
                } else if (status == "INIT") {
                    val tip = mContext.getString(R.string.keycard_face_available)
                    showTipDelayed(binding.switchChoose, tip)
                }
            }
            "ACTIVE_SUCCESS" -> {
                binding.switchChoose.visibility = View.VISIBLE
                binding.tvCardStatus.visibility = View.GONE
                binding.switchChoose.setChecked(true)
            }
            "ACTIVE_WAITING" -> {
                binding.switchChoose.visibility = View.GONE
                binding.tvCardStatus.visibility = View.VISIBLE
                binding.tvCardStatus.text = mContext.getString(R.string.keycard_active_waiting)
                binding.switchChoose.setChecked(false)
            }
            else -> {}
        }
        // The listener is set for every status, including ACTIVE_WAITING, where the switch is
        // hidden.
        binding.switchChoose.setEnableClick(true)
        binding.switchChoose.setOnViewClickListener {
            // status is the value captured at bind time, so a newer status reaches the listener
            // only after a rebind.
            switchListener?.invoke(it.isChecked, status)
        }
        binding.tvDoorProblem.setOnClickListener {
            openProblemPage()
        }
        binding.tvOpenDoorList.setOnClickListener {
            openFaceDoorList(true)
        }
    }

    /**
     * 绑定二维码Item
     */
    private fun bindQrItem(binding: KeyCardItemDoorSupportBinding) {
        binding.ivCard.setImageResource(R.drawable.ic_door_support_qr)
        binding.tvCardName.text = mContext.getString(R.string.keycard_qr_code_name)
        binding.tvCardStatus.visibility = View.VISIBLE
        binding.tvCardStatus.text = mContext.getString(R.string.keycard_status_active)
        binding.tvOpenDoorList.text = mContext.getString(R.string.keycard_open_door_list)
        binding.ivDoorListMore.setVisible(true)
        binding.tvOpenDoorList.setOnClickListener {
            openFaceDoorList(false)
        }
        // The QR row has no switch or problem link, so the whole extra section is hidden.
        binding.doorMoreLayout.setVisible(false)
    }

    /**
     * 激活
     */
    private fun openActivation(bean: KeyCardVerifyUserStatusBean) {
        Bundle().apply {
            putParcelable("cardStatus", bean)
        }.also {
            // The activation route receives the whole status bean under "cardStatus".
            Navigator.open(mContext, "/keyCardV2/activation", it)
        }
    }

    /**
     * 刷脸门禁
     */
    private fun openFaceDoorList(flag: Boolean) {
        Bundle().apply {
            // The face row passes true and the QR row passes false under "bundle_flag".
            putBoolean("bundle_flag", flag)
        }.also { bundle ->
            Navigator.open(mContext, "/keyCardV2/faceDoorList", bundle)
        }
    }

    /**
     * 延迟展示弹窗
     */
    private fun showTipDelayed(anchor: View, status: String) {
        // Runs 200 ms later on the anchor's message queue, not during the binding pass.
        anchor.postDelayed({
            hintPopup = OpenFaceHintPopupWindow(mContext, status)
            // A context that is not a FragmentActivity counts as not finishing, so the popup is
            // still shown.
            val isDestroyed = (mContext as? FragmentActivity)?.isFinishing ?: false
            if (hintPopup?.isShowing != true && !isDestroyed) {
                hintPopup?.showAsDropDown(anchor)
            }
        }, 200)
    }

    /**
     * 开门问题
     */
    private fun openProblemPage() {
        val url = mContext.getFaqUrl()
        Bundle().apply {
            putString("url", url)
        }.also { bundle ->
            Navigator.open(mContext, "/web/view", bundle)
        }
    }

    fun updateItems(list: List<DoorSupportItemModel>) {
        items.clear()
        items.addAll(list)
        // Reports a change for positions 0 up to the new size. The caller's list is copied, so
        // later edits to it do not reach the adapter.
        notifyItemRangeChanged(0, items.size)
    }

    fun updateVerifyStatus(bean: KeyCardVerifyUserStatusBean?) {
        verifyStatus = bean
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Taken here, before this RecyclerView requests any holder creation or binding.
        mContext = recyclerView.context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // One holder type serves every row, and viewType is ignored.
        return DoorSupportItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips positions past the current list size.
        if (position >= items.size) return
        if (holder is DoorSupportItemViewHolder) {
            val binding = holder.binding
            val item = items[position]
            // Hidden on every bind because holders are reused; only bindCardItem shows it again,
            // for a card that is not active.
            binding.btnToActive.setVisible(false)
            // itemType values other than 1, 2 and 3 bind nothing, though the problem link is still
            // hidden below.
            when (item.itemType) {
                1 -> {//二维码
                    bindQrItem(binding)
                }
                2 -> {//实体卡
                    bindCardItem(binding, item)
                }
                3 -> {//人脸
                    bindFaceItem(binding, item.faceStatus)
                }
            }
            // Only the face row, type 3, shows the door problem link whose click bindFaceItem
            // sets.
            binding.tvDoorProblem.setVisible(item.itemType == 3)
        }
    }

    override fun getItemCount() = items.size
}
