package com.bralanix.serviceapi.bean

/**
 * 全局配置bean
 *
 */
data class ConfigBean(
    var doorOpen: Boolean?,
    var bookRoom: Boolean?,
    var bookHd: Boolean?
)
