/*
 * Shows one booking row (icon, start and end time, title, content) and opens a destination when
 * the row is tapped. bindBooking fills the views, then updateTextColors picks grey or dark text
 * from the booking's status and type. The click listener first logs a fixed analytics event
 * through trackClick, then navigate maps the booking's androidUrl to a route. A booking's refId
 * goes to every destination as the reservation id. The TextView helper below resolves color
 * resources against each view's own context.
 */
package com.bralanix.calendar.bookinglist.viewholder

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bralanix.appkit.base.BaseViewHolder
import com.bralanix.appkit.router.Navigator
import com.bralanix.appkit.router.RouterPath
import com.bralanix.appkit.utils.AnalyticsUtil
import com.bralanix.calendar.R
import com.bralanix.calendar.databinding.ItemMyBookingBinding
import com.bralanix.calendar.model.BookingModel
import com.bralanix.foundation.PatternUtil
import com.bralanix.widgets.utils.loadImage
import com.ww.tars.core.util.openMiniApp

class MyBookingViewHolder(parent: ViewGroup) :
    BaseViewHolder(R.layout.item_my_booking, parent) {

    private val binding = ItemMyBookingBinding.bind(itemView)

    /**
     * Every row sends the same event with the same three keys; nothing about the tapped booking is
     * included.
     */
    private fun trackClick() {
        var map = HashMap<String, String>()
        map["screen_name"] = "upcoming_list"
        map["feature"] = "upcoming"
        map["object"] = "reservations"
        AnalyticsUtil.trackScreenEvent("click", map)
    }

    /**
     * 根据是否已取消和预定类型来设置文字颜色
     * @param isCanceled true表示已取消
     * @param type 预定类型 "GUEST"表示访客
     */
    private fun updateTextColors(isCanceled: Boolean, type: String) {
        val colorGray = R.color.color_gray
        val colorBlack = R.color.color_32343A

        // Each case sets all four text views, so colors left over from a recycled cancelled row do
        // not carry into an active one.
        when {
            isCanceled -> {
                // 已取消：所有文字都使用灰色
                binding.tvStartTime.setTextColorRes(colorGray)
                binding.tvEndTime.setTextColorRes(colorGray)
                binding.tvEventTitle.setTextColorRes(colorGray)
                binding.tvBookingContent.setTextColorRes(colorGray)
            }

            !isCanceled -> {
                binding.tvStartTime.setTextColorRes(colorBlack)
                binding.tvEventTitle.setTextColorRes(colorBlack)

                // The check is an exact, case-sensitive match, so a type such as "guest" counts as
                // not a guest.
                if (type == "GUEST") {
                    // 未取消且为访客类型：结束时间和内容为灰色
                    binding.tvEndTime.setTextColorRes(colorGray)
                    binding.tvBookingContent.setTextColorRes(colorGray)
                } else {
                    // 未取消且非访客类型：结束时间和内容为黑色
                    binding.tvEndTime.setTextColorRes(colorBlack)
                    binding.tvBookingContent.setTextColorRes(colorBlack)
                }
            }
        }
    }

    // 扩展函数，简化 TextView 颜色设置
    fun TextView.setTextColorRes(colorRes: Int) {
        setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Known backend paths are swapped for local routes, and the same bundle carrying uuid under
     * "reservationId" is passed along; for example "/reservation/detail" opens
     * "/bookroom/roomreserve/detail".
     */
    private fun navigate(path: String, uuid: String) {
        val bundle = Bundle().apply {
            putString("reservationId", uuid)
        }
        when (path) {
            "/reservation/desk_history" -> {
                Navigator.open(
                    context,
                    "/hotdesk/order",
                    bundle
                )
            }
            "/reservation/register_guest_history" -> {
                // The guest screen takes uuid directly instead of the bundle, and nothing opens if
                // the guest service lookup returns null.
                RouterPath.getGuestService()?.openGuestConfirm(context, uuid)
            }

            "/reservation/detail" -> {
                Navigator.open(
                    context,
                    "/bookroom/roomreserve/detail",
                    bundle
                )
            }
            "miniapp-pass-detail" -> {
                // This case matches a bare mini-app name rather than a path and passes the id in a
                // map.
                context?.openMiniApp("miniapp-pass-detail", hashMapOf("reservationId" to uuid))
            }

            else -> {
                // An unlisted path is opened as given only if PatternUtil accepts it; otherwise
                // the tap only logs the analytics event.
                if (PatternUtil.isValidRootPath(path)) {
                    Navigator.open(
                        context,
                        path,
                        bundle
                    )
                }
            }
        }
    }

    fun bindBooking(data: BookingModel) {
        binding.ivTypeIcon.loadImage(data.iconUrl)
        binding.tvStartTime.text = data.startTime
        binding.tvEndTime.text = data.endTime
        binding.tvEventTitle.text = data.title
        binding.tvBookingContent.text = data.content
        // Only the exact status "CANCELED" greys the whole row.
        updateTextColors(data.status == "CANCELED", data.type)
        // The listener is replaced on each bind so it captures the current booking; a null refId
        // is passed on as an empty string.
        itemView.rootView?.setOnClickListener {
            trackClick()
            // 跳转到预定详情页面
            navigate(data.androidUrl, data.refId ?: "")
        }
    }
}
