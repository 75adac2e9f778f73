package com.bralanix.serviceapi.bean

/**
 * A guest being entered on a form (GuestViewModel): last name, first name and e-mail. Its only
 * caller fills the first three places and leaves the other nineteen null; nothing in the sources
 * reads or names those, so they stay unnamed places that take any value.
 */
data class GuestItemModel(
    var lastName: String?,
    var firstName: String?,
    var email: String?,
    var field4: Any?, var field5: Any?, var field6: Any?, var field7: Any?, var field8: Any?,
    var field9: Any?, var field10: Any?, var field11: Any?, var field12: Any?, var field13: Any?,
    var field14: Any?, var field15: Any?, var field16: Any?, var field17: Any?, var field18: Any?,
    var field19: Any?, var field20: Any?, var field21: Any?, var field22: Any?
)
