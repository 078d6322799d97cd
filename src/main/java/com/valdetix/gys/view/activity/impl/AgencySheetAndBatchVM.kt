package com.valdetix.gys.view.activity.impl

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdetix.gys.model.FormInfo
import com.valdetix.gys.model.GoodsReceivingInfo
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.novate.ResponseCallback
import com.valdetix.gys.novate.ShopResponse
import com.valdetix.gys.view.activity.shop.ShopAgencyBatchVM

/**
 * Ordering on a customer's behalf from a match (代订打版 / 代订批量): the customer's delivery info,
 * the purchase form of the specification, and the order itself.
 */
class AgencySheetAndBatchVM(app: Application) : ShopAgencyBatchVM(app) {
    val goodsInfo = MutableLiveData<GoodsReceivingInfo>()
    val orderCreated = refreshLiveData

    fun goodsReceivingInfo(): LiveData<GoodsReceivingInfo> = goodsInfo

    fun orderId(): LiveData<Int> = orderCreated

    fun requestGoodsReceivingInfo(userId: String) = loadUserInfo(userId)

    /** Delivery info of the customer who placed the advance order. */
    fun loadUserInfo(userId: String) {
        HttpClient2.getInstance().client.request("/supplier/order/contract/remote/getUserInfoByUserId.action", mapOf("userId" to userId),
            object : ResponseCallback<ShopResponse<GoodsReceivingInfo>>() {
                override fun onStart() {
                    showDialog()
                }

                override fun onSuccess(response: ShopResponse<GoodsReceivingInfo>?) {
                    response?.data?.let { goodsInfo.postValue(it) }
                }

                override fun onError(e: Throwable?) {
                    dismissDialog()
                }

                override fun onComplete() {
                    dismissDialog()
                }
            })
    }

    /** Purchase form of the match's specification. */
    fun loadSpecifications(specificationsId: String) {
        HttpClient2.getInstance().client.request("/supplier/order/contract/remote/getFormVo.action", mapOf("specificationsId" to specificationsId),
            object : ResponseCallback<ShopResponse<List<FormInfo>>>() {
                override fun onSuccess(response: ShopResponse<List<FormInfo>>?) {
                    response?.data?.let { fromInfo.postValue(it) }
                }

                override fun onError(e: Throwable?) {
                }
            })
    }

    fun submit(params: Map<String, Any?>) = createOrder(params)

    /** Sends the order as JSON, as the shop's agency order does; the new order id is posted to [orderCreated]. */
    fun createOrder(params: Map<String, Any?>) = submitOrder(params)
}
