/*
 * Declares an ExtendView subclass whose only member is an empty companion object.
 */
package com.bralanix.bookroom.widget

class BookTimePickerView : ExtendView() {
    companion object
}
