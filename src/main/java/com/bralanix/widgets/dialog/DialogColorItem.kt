/*
 * Holds a text, a text colour and an id, set once in the constructor and read through accessor
 * functions; the class is open to subclassing.
 */
package com.bralanix.widgets.dialog

open class DialogColorItem (txt: String, textColor: Int, id: Int) {
    private var text : String
    private var textColor : Int
    private var id : Int

    init {
        this.text = txt
        this.textColor = textColor
        this.id = id
    }

    fun text() : String {
        return text
    }

    fun textColor() : Int {
        return textColor
    }

    fun id() : Int {
        return id
    }

}
