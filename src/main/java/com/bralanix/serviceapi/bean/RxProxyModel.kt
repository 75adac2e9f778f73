package com.bralanix.serviceapi.bean

/**
 * RxJavaEvent封装类
 * 使用数据的时候，先根据type判断数据类型，再转化数据
 */
data class RxProxyModel(var type: String?, var model: Any?, var proxy: Any? = null)
