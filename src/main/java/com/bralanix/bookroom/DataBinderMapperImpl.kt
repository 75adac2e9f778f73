package com.bralanix.bookroom

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Maps this module's layout ids to their binding classes. */
class DataBinderMapperImpl : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag
        return when (layoutId) {
            R.layout.book_room_main -> if ("layout/book_room_main_0" == tag) com.bralanix.bookroom.databinding.BookRoomMainBindingImpl(component, view) else throw IllegalArgumentException("The tag for book_room_main is invalid. Received: $tag")
            R.layout.adapter_room_item -> if ("layout/adapter_room_item_0" == tag) com.bralanix.bookroom.databinding.AdapterRoomItemBindingImpl(component, view) else throw IllegalArgumentException("The tag for adapter_room_item is invalid. Received: $tag")
            R.layout.room_filter_main -> if ("layout/room_filter_main_0" == tag) com.bralanix.bookroom.databinding.RoomFilterMainBindingImpl(component, view) else throw IllegalArgumentException("The tag for room_filter_main is invalid. Received: $tag")
            R.layout.flexbox_facility_filter -> if ("layout/flexbox_facility_filter_0" == tag) com.bralanix.bookroom.databinding.FlexboxFacilityFilterBindingImpl(component, view) else throw IllegalArgumentException("The tag for flexbox_facility_filter is invalid. Received: $tag")
            R.layout.activity_attendee_layout -> if ("layout/activity_attendee_layout_0" == tag) com.bralanix.bookroom.databinding.ActivityAttendeeLayoutBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_attendee_layout is invalid. Received: $tag")
            R.layout.activity_reserved_time_slot_list -> if ("layout/activity_reserved_time_slot_list_0" == tag) com.bralanix.bookroom.databinding.ActivityReservedTimeSlotListBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_reserved_time_slot_list is invalid. Received: $tag")
            R.layout.item_reserved_time_slot -> if ("layout/item_reserved_time_slot_0" == tag) com.bralanix.bookroom.databinding.ItemReservedTimeSlotBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_reserved_time_slot is invalid. Received: $tag")
            R.layout.item_attendee_avatar -> if ("layout/item_attendee_avatar_0" == tag) com.bralanix.bookroom.databinding.ItemAttendeeAvatarBindingImpl(component, view) else throw IllegalArgumentException("The tag for item_attendee_avatar is invalid. Received: $tag")
            R.layout.activity_attendee_search -> if ("layout/activity_attendee_search_0" == tag) com.bralanix.bookroom.databinding.ActivityAttendeeSearchBindingImpl(component, view) else throw IllegalArgumentException("The tag for activity_attendee_search is invalid. Received: $tag")
            R.layout.room_detail_item_type_one -> if ("layout/room_detail_item_type_one_0" == tag) com.bralanix.bookroom.databinding.RoomDetailItemTypeOneBindingImpl(component, view) else throw IllegalArgumentException("The tag for room_detail_item_type_one is invalid. Received: $tag")
            R.layout.room_detail_item_default -> if ("layout/room_detail_item_default_0" == tag) com.bralanix.bookroom.databinding.RoomDetailItemDefaultBindingImpl(component, view) else throw IllegalArgumentException("The tag for room_detail_item_default is invalid. Received: $tag")
            R.layout.room_detail_item_type_three -> if ("layout/room_detail_item_type_three_0" == tag) com.bralanix.bookroom.databinding.RoomDetailItemTypeThreeBindingImpl(component, view) else throw IllegalArgumentException("The tag for room_detail_item_type_three is invalid. Received: $tag")
            R.layout.room_detail_item_type_four -> if ("layout/room_detail_item_type_four_0" == tag) com.bralanix.bookroom.databinding.RoomDetailItemTypeFourBindingImpl(component, view) else throw IllegalArgumentException("The tag for room_detail_item_type_four is invalid. Received: $tag")
            R.layout.reservation_attendee_layout -> if ("layout/reservation_attendee_layout_0" == tag) com.bralanix.bookroom.databinding.ReservationAttendeeLayoutBindingImpl(component, view) else throw IllegalArgumentException("The tag for reservation_attendee_layout is invalid. Received: $tag")
            R.layout.room_detail_item_type_six -> if ("layout/room_detail_item_type_six_0" == tag) com.bralanix.bookroom.databinding.ItemReservationPayAccountBindingImpl(component, view) else throw IllegalArgumentException("The tag for room_detail_item_type_six is invalid. Received: $tag")
            R.layout.v -> if ("layout/room_detail_header_0" == tag) com.bralanix.bookroom.databinding.RoomDetailHeaderBindingImpl(component, view) else throw IllegalArgumentException("The tag for room_detail_header is invalid. Received: $tag")
            R.layout.u -> if ("layout/room_detail_footer_0" == tag) com.bralanix.bookroom.databinding.RoomDetailFooterBindingImpl(component, view) else throw IllegalArgumentException("The tag for room_detail_footer is invalid. Received: $tag")
            R.layout.room_reservation_detail -> if ("layout/room_reservation_detail_0" == tag) com.bralanix.bookroom.databinding.RoomReservationDetailBindingImpl(component, view) else throw IllegalArgumentException("The tag for room_reservation_detail is invalid. Received: $tag")
            else -> null
        }
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(localId: Int): String? = null
}
