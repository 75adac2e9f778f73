/*
 * Loads the support categories and turns each one into a row model, keeping the raw beans in
 * categories. The rows and openSubmitRequest share that one list.
 */
package com.app.book.viewmodel

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.app.book.api.SpaceService
import com.bralanix.appkit.network.CallBack
import com.bralanix.appkit.network.SubObserver
import com.bralanix.appkit.router.navigateFromView
import com.bralanix.serviceapi.Network
import com.bralanix.serviceapi.bean.SupportCategoryBean

class SupportListViewModel(application: Application) : AndroidViewModel(application) {
    val items = MutableLiveData<List<SupportListItemModel>>()
    val categories: ArrayList<SupportCategoryBean> = ArrayList()
    fun loadCategories(agreementId: Int) {
        Network.create(SpaceService::class.java)
                .getSupportCategories("", "")
                .subscribe(SubObserver(object : CallBack<ArrayList<SupportCategoryBean>>() {
                    override fun onSuccess(data: ArrayList<SupportCategoryBean>?) {

                        val list = ArrayList<SupportListItemModel>()
                        // Cleared and refilled in place rather than replaced, because every row
                        // holds this same list instance; once the loop ends each row sees every
                        // category. A null response leaves both the rows and the list empty.
                        categories.clear()
                        data?.let {
                            it.forEach {
                                list.add(SupportListItemModel(it,categories))
                                categories.add(it)
                            }
                        }
                        // postValue lets the result be delivered from any thread.
                        items.postValue(list)
                    }

                    override fun onError(errorCode: Int?, message: String?) {

                    }

                }, true))
    }

    /**
     * Sends whatever categories holds at the time; before the first successful load that list is
     * empty.
     */
    fun openSubmitRequest(view: View) {
        val bundle = Bundle()
        bundle.putParcelableArrayList("categoryList",categories)
        view.navigateFromView("/support/submit_request", bundle)
    }
}
