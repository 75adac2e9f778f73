/*
 * Serializable configuration group carrying a title, subtitle and url, plus a non-null list of its
 * entries.
 */
package com.bralanix.serviceapi.bean.building

import java.io.Serializable

data class BuildingConfigTypeBean(var id:String?,var title:String?,
                                  var subTitle:String?,var url:String?,var items:List<BuildingConfigInfoBean>):Serializable
