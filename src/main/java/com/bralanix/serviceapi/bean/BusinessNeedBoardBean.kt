package com.bralanix.serviceapi.bean

/** The business-need board's summary: how many needs were solved. */
data class BusinessNeedBoardBean(var bizNeedSolvedCounts: Int? = null) : BaseModel()
