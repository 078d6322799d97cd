/*
 * Loads the order form fields for a product specification into fromInfo and submits a filled-in
 * order as a JSON body, posting the integer returned by the server to refreshLiveData. Both
 * requests show the loading dialog when they start and dismiss it on error or when they finish, so
 * a screen only needs to observe the two LiveData fields.
 */
package com.valdetix.gys.view.activity.shop

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.model.FormInfo
import com.valdetix.gys.novate.BaseObserver
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.novate.ResponseCallback
import com.valdetix.gys.novate.ShopResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

open class ShopAgencyBatchVM(app: Application) : BaseViewModel(app) {

    val fromInfo = MutableLiveData<List<FormInfo>>()
    val refreshLiveData: MutableLiveData<Int> = MutableLiveData<Int>()

    fun loadFormData(specificationsId: String, productId: String) {
        // The two ids go out as request parameters; if the response or its data is null, fromInfo
        // keeps its previous value and no error is shown.
        HttpClient2.getInstance().getApi().request("/supplier/order/contract/remote/getFormVo.action", mapOf(Pair("specificationsId", specificationsId), Pair("productId", productId))
                , object : ResponseCallback<ShopResponse<List<FormInfo>>>() {
            override fun onError(e: Throwable?) {
                dismissDialog()
            }

            override fun onSuccess(response: ShopResponse<List<FormInfo>>?) {
                if (response != null && response.data != null) {
                    // postValue is used because it may be called from any thread; observers get
                    // the list on the main thread.
                    fromInfo.postValue(response.data)
                }
            }

            override fun onComplete() {
                dismissDialog()
            }

            override fun onStart() {
                showDialog()
            }
        })
    }

    fun submitOrder(map: Map<String, Any?>) {
        // Gson turns the whole map into one JSON object, so each key becomes a top-level field of
        // the saveOrder body.
        val body = Gson().toJson(map).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        HttpClient2.getInstance().getApi().postBody("/supplier/order/contract/remote/saveOrder.action", body, object : BaseObserver<ResponseBody>() {
            override fun onError(e: Throwable) {
                dismissDialog()
            }

            override fun onStart2() {
                showDialog()
            }

            override fun onNext(responseBody: ResponseBody) {
                // The dialog is dismissed here rather than in a completion callback, so it closes
                // as soon as the body arrives.
                dismissDialog()
                try {
                    val result = JSONObject(String(responseBody.bytes()))
                    // Only status 200 counts as success: a toast, the integer in data is posted
                    // and clearEvent runs; other statuses show the server's message. A body that
                    // is not JSON or lacks these keys is only printed, so the user sees no
                    // message.
                    if (result.getInt("status") == 200) {
                        showToast("提交成功")
                        refreshLiveData.postValue(result.getInt("data"))
                        clearEvent()
                    } else showToast(result.getString("message"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


}
