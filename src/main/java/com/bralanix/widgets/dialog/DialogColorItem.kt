package com.bralanix.widgets.dialog

/**
 * Read-only holder: the values are set once in init and exposed only through getters.
 */
open class DialogColorItem (txt: String, textColor: Int, backgroundColor: Int) {
    private var text : String
    private var textColor : Int
    private var backgroundColor : Int

    init {
        this.text = txt
        this.textColor = textColor
        this.backgroundColor = backgroundColor
    }

    fun text() : String {
        return text
    }

    fun textColor() : Int {
        return textColor
    }

    fun backgroundColor() : Int {
        return backgroundColor
    }

}
