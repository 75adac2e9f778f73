package com.bralanix.setting.model

import androidx.databinding.ObservableBoolean

/** One language row: its name's string resource and whether it is the language in use. */
class LanguageItemModel(val nameRes: Int, isSelected: Boolean) {
    val selected = ObservableBoolean(isSelected)
}
