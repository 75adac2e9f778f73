/*
 * Holds one instance of each bridge channel in a map keyed by the channel's own channelName,
 * served through a single process-wide instance. prepare must run before getChannel finds
 * anything. release empties the map, and the next prepare builds new channel objects. Lookups of
 * an unknown name, or any lookup before prepare, return null.
 */
package com.ww.tars.core.util

import com.ww.tars.core.bridge.channel.ActivityIndicatorChannel
import com.ww.tars.core.bridge.channel.AppLinkChannel
import com.ww.tars.core.bridge.channel.BusinessCooperationChannel
import com.ww.tars.core.bridge.channel.CalendarChannel
import com.ww.tars.core.bridge.channel.Channel
import com.ww.tars.core.bridge.channel.DataEncryptionChannel
import com.ww.tars.core.bridge.channel.EventChannel
import com.ww.tars.core.bridge.channel.EventTrackingChannel
import com.ww.tars.core.bridge.channel.FunctionChannel
import com.ww.tars.core.bridge.channel.LifeCycleChannel
import com.ww.tars.core.bridge.channel.LocalDataStorageChannel
import com.ww.tars.core.bridge.channel.MapNavigatorChannel
import com.ww.tars.core.bridge.channel.ModalChannel
import com.ww.tars.core.bridge.channel.NavigatorChannel
import com.ww.tars.core.bridge.channel.NetWorkChannel
import com.ww.tars.core.bridge.channel.PassBookingChannel
import com.ww.tars.core.bridge.channel.PaymentChannel
import com.ww.tars.core.bridge.channel.PhoneChannel
import com.ww.tars.core.bridge.channel.PlatformChannel
import com.ww.tars.core.bridge.channel.ShareChannel
import com.ww.tars.core.bridge.channel.SingleWheelSelectorChannel
import com.ww.tars.core.bridge.channel.SwitchCityChannel
import com.ww.tars.core.bridge.channel.SwitchCompanyChannel
import com.ww.tars.core.bridge.channel.ToastChannel
import com.ww.tars.core.bridge.channel.UserInfoChannel

/**
 * The bridge's channels by the name a page's request gives (the channels built for one of several names
 * are chosen by TarsJsInterface itself).
 */
class ChannelManageUtils private constructor() {
    /**
     * Keys come from each channel's channelName, not from its class. If two channels share a name,
     * the later one in prepare's list replaces the earlier one.
     */
    private val channels = HashMap<String, Channel>()

    /** Makes the channels, once until [release]. */
    fun prepare() {
        // A non-empty map means prepare has already run, so repeated calls keep the existing
        // instances.
        if (channels.isNotEmpty()) return
        listOf(
            ActivityIndicatorChannel(), AppLinkChannel(), BusinessCooperationChannel(), CalendarChannel(),
            DataEncryptionChannel(), EventChannel(), EventTrackingChannel(), FunctionChannel(), LifeCycleChannel(),
            LocalDataStorageChannel(), MapNavigatorChannel(), ModalChannel(), NavigatorChannel(), NetWorkChannel(),
            PassBookingChannel(), PaymentChannel(), PhoneChannel(), PlatformChannel(), ShareChannel(),
            SingleWheelSelectorChannel(), SwitchCityChannel(), SwitchCompanyChannel(), ToastChannel(), UserInfoChannel()
        ).forEach { channels[it.channelName] = it }
    }

    fun getChannel(name: String): Channel? = channels[name]

    fun release() {
        channels.clear()
    }

    companion object {
        /**
         * Created on first access under a lock, so concurrent first callers all get the same
         * instance.
         */
        val instance: ChannelManageUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChannelManageUtils() }
    }
}
