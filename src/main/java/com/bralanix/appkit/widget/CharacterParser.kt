package com.bralanix.appkit.widget

import android.icu.text.Transliterator

/**
 * Spells Chinese characters in pinyin (without tones or spaces, lower case), so lists can be
 * searched by spelling; other text comes back lower-cased.
 */
class CharacterParser private constructor() {

    private val transliterator: Transliterator by lazy {
        Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower")
    }

    fun getSpelling(text: String): String =
        transliterator.transliterate(text).replace(" ", "")

    companion object {
        private val parser by lazy { CharacterParser() }

        @JvmStatic
        fun getInstance(): CharacterParser = parser
    }
}
