/*
 * Base listener with empty open methods; subclasses override only what they need.
 */
package com.bralanix.widgets.dialog

import android.app.Dialog

open class ShowDialogListener {

    open fun onItemSelected(name: String, dialog: Dialog, itemId: Int) {

    }

    open fun onDismiss() {

    }


}
