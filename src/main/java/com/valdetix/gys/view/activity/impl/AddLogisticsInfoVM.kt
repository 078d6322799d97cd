/*
 * Sends a delivery record for an order as JSON to a supplier delivery endpoint, creating a new
 * record when no expressId is given and updating the existing one otherwise. submitDelivery builds
 * the body from the express fields and the consignee bean, then picks the path and posts through
 * HttpClient2. The observer shows a loading dialog at the start and dismisses it on either
 * outcome. A non-200 status in the body is shown as the server message, and a success posts true
 * to refreshLiveData.
 */
package com.valdetix.gys.view.activity.impl

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.model.SheetOrderDetailModel
import com.valdetix.gys.novate.BaseObserver
import com.valdetix.gys.novate.HttpClient2
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

class AddLogisticsInfoVM(app: Application) : BaseViewModel(app) {

    /**
     * Observers are told to reload through this value, which is set to true only after a
     * successful save or update.
     */
    val refreshLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()


    fun submitDelivery(
        expressId: String?, orderId: String, expressName: String,
        expressCode: String, orderConsignee: SheetOrderDetailModel.OrderConsigneeBean, deliveryPicList: java.util.ArrayList<String>
    ) {
        // Keys are the JSON field names sent to the server, and Gson writes deliveryPicList as a
        // JSON array.
        val map = mutableMapOf(
            "orderId" to orderId,
            "expressName" to expressName,
            "expressCode" to expressCode,
            "factoryName" to orderConsignee.factoryName,
            "consignee" to orderConsignee.consignee,
            "consigneePhone" to orderConsignee.consigneePhone,
            "consigneeProvinceCode" to orderConsignee.provinceCode,
            "consigneeCityCode" to orderConsignee.cityCode,
            "consigneeDistrictCode" to orderConsignee.districtCode,
            "consigneeDetailAddress" to orderConsignee.consigneeAddr,
            "deliveryPicList" to deliveryPicList
        )
        // An expressId of null or "" selects saveDelivery. An expressId of "42" selects
        // updateDelivery and adds id "42" to the map first.
        val path = if (expressId.isNullOrEmpty()) {
            "/supplier/delivery/remote/saveDelivery.action"
        } else {
            map["id"] = expressId
            "/supplier/delivery/remote/updateDelivery.action"
        }
        // The map is serialized only after the branch above, so an update body carries the id.
        val body = Gson().toJson(map).toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        HttpClient2.getInstance().client.post(
            path,
            body, object : BaseObserver<ResponseBody>() {
                override fun onStart2() {
                    showDialog()
                }

                override fun onNext(responseBody: ResponseBody) {
                    dismissDialog()
                    try {
                        val result = String(responseBody.bytes())
                        val jsonObject = JSONObject(result)
                        // This checks the status field in the JSON, not the HTTP code. A reply
                        // with HTTP 200 but status 500 shows its message and does not refresh. A
                        // missing key throws, and the catch below handles it silently.
                        if (jsonObject.getInt("status") != 200) {
                            showToast(jsonObject.getString("message"))
                        } else {
                            showToast(
                                if (expressId.isNullOrEmpty()) {
                                    "确认发货成功"
                                } else {
                                    "保存成功"
                                }
                            )
                            // Only the success branch reaches this point, so neither clearEvent
                            // nor the refresh runs after a failure.
                            clearEvent()
                            refreshLiveData.postValue(true)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A transport error only closes the dialog, with no toast and no refresh.
                override fun onError(e: Throwable) {
                    dismissDialog()
                }
            })
    }

}
