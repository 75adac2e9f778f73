/*
 * Fetches a member's credits and credit-balance details from the "user" service looked up through
 * Services. Each call subscribes a SubObserver that wraps a CallBack, and that CallBack hands the
 * result to the caller's lambda. The handlers are called only from onSuccess, and the class keeps
 * no state between calls.
 */
package com.bralanix.appkit.dataprovider.credits

import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.serviceapi.bean.CreditBalanceInfo
import com.bralanix.serviceapi.bean.MemberCredits
import com.bralanix.serviceapi.service.IUserService
import com.bralanix.serviceapi.service.Services

class CreditsServiceImpl {

    /**
     * 查询 Credits
     *
     * @param uuid MemberUuid
     * @param handler 返回值
     */
    fun getCredits(
        uuid: String,
        handler: (MemberCredits) -> Unit
    ) {
        val service: IUserService =
            Services.getService("user")
        service.getMemberCredits(uuid)
            .subscribe(SubObserver<MemberCredits>(object : CallBack<MemberCredits>() {
                override fun onSuccess(result: MemberCredits?) {
                    // A null result is dropped here, so the handler is never called with null and
                    // the caller gets no callback in that case.
                    result?.let { handler(it) }
                }
            }))
    }

    /**
     * Queries balance information for the given member uuid.
     */
    fun getCreditsBalanceInfo(
        uuid: String,
        handler: (CreditBalanceInfo?) -> Unit
    ) {
        val service: IUserService =
            Services.getService("user")
        service.getCreditBalanceInfo(uuid)
            .subscribe(
                SubObserver<CreditBalanceInfo>(object : CallBack<CreditBalanceInfo>() {
                    override fun onSuccess(result: CreditBalanceInfo?) {
                        // Unlike getCredits, a null result is passed through, so this handler must
                        // accept null.
                        handler(result)
                    }
                })
            )
    }

}
