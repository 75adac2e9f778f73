/*
 * Converts a service UserBean into the app's User model, replacing missing text with empty strings
 * and missing flags with false, so only the photo can remain null.
 */
package com.bralanix.appkit.dataprovider.convertor

import com.bralanix.appkit.model.User
import com.bralanix.serviceapi.bean.UserBean

object UserConvertor {

    fun toUser(userBean: UserBean): User {
        val name: String = userBean.nickName ?: ""
        val id: String = userBean.id ?: ""
        val uuid: String = userBean.uuid ?: ""
        val photo: String? = userBean.avatar
        // Prefers subTitle, then title, then empty; for example, subTitle null and title "Manager"
        // gives "Manager".
        val subTitle: String = userBean.subTitle ?: userBean.title ?: ""
        val imAccountId: String = userBean.imAccId ?: ""
        val feedHidden: Boolean = userBean.isHide ?: false
        val blocked: Boolean = userBean.isBlock ?: false
        val me: Boolean = userBean.isMe ?: false
        return User(name, id, uuid, photo, subTitle, imAccountId, feedHidden, blocked, me)
    }

}
