package com.valdetix.gys.view.activity.shop

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.model.shop.OrderGood
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.novate.ResponseCallback
import com.valdetix.gys.novate.ShopResponse

/**
 * The shop's goods a customer's batch order can be placed for, found by name.
 */
class ChooseOrderGoodVM(app: Application) : BaseViewModel(app) {
    /** Null after a failed request, so the screen still stops its refresh spinner. */
    val goodsList = MutableLiveData<List<OrderGood>?>()

    fun loadGoods() = searchGoods("")

    fun searchGoods(keyword: String) {
        HttpClient2.getInstance().client.request("/supplier/order/contract/remote/findProductList.action", mapOf("name" to keyword),
            object : ResponseCallback<ShopResponse<List<OrderGood>>>() {
                override fun onSuccess(response: ShopResponse<List<OrderGood>>?) {
                    goodsList.postValue(response?.data)
                }

                override fun onError(e: Throwable?) {
                    goodsList.postValue(null)
                }
            })
    }
}
