package com.bralanix.appkit.model

/** A title and value row of a bottom list dialog. */
data class DialogLisItem(val title: String?, val label: String?)
