/*
 * Pairs a string resource id with an optional Fragment and gives the pair value equality over both
 * fields.
 */
package com.app.user.model

import androidx.fragment.app.Fragment

class TabModel(var txtId: Int = 0, var fragment: Fragment? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabModel) return false

        if (txtId != other.txtId) return false
        // Fragments are compared through the Fragment's own equals.
        if (fragment != other.fragment) return false

        return true
    }

    override fun hashCode(): Int {
        var result = txtId.hashCode()
        // A null fragment adds 0, so txtId 5 with no fragment hashes to 31 * 5 = 155; both fields
        // are var, so changing one after insertion into a hash set alters the hash.
        result = 31 * result + (fragment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TabModel(txtId=$txtId, fragment=$fragment)"
    }

}
