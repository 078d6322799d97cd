/*
 * Loads the choice lists of the quick upload screen and saves the product. loadCategoryInfo posts
 * name/id pairs. loadSpecInfo fetches the unit table into unitMap and starts two dictionary loads
 * that post to codeNormInfo and modelNumberInfo. selectCategory looks units up in unitMap, so it
 * finds none until the unit response has been parsed. submitGood sends the form as JSON and, on
 * status 200, posts RxBus event 9528 and calls clearEvent. The category and dictionary requests
 * post nothing on error, leaving earlier values in place.
 */
package com.valdetix.gys.view.activity.shop

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.model.BaseModel
import com.valdetix.gys.model.commont.CodeSegmentModel
import com.valdetix.gys.novate.BaseObserver
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.novate.ResponseCallback
import com.valdetix.gys.novate.ShopResponse
import com.valdetix.gys.util.rxbus.RxBus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Quick product upload: categories (name to specificationsId), the units of the chosen category,
 * the size standards (鞋底) and model numbers (鞋跟), and the save.
 */
class QuickUploadGoodVM(app: Application) : BaseViewModel(app) {
    /**
     * BaseModel name and id pairs in server order; the id is what selectCategory takes.
     */
    val categoryInfo = MutableLiveData<List<Pair<String, String>>>()
    val unitInfo = MutableLiveData<List<String>>()
    val codeNormInfo = MutableLiveData<List<CodeSegmentModel.CodeValuesBean>>()
    val modelNumberInfo = MutableLiveData<List<CodeSegmentModel.CodeValuesBean>>()

    /** Units per category, under "key_" plus the specificationsId. */
    private var unitMap: JSONObject? = null

    fun loadCategoryInfo() {
        HttpClient2.getInstance().client.request("/supplier/specifications/remote/findAll.action", mapOf<String, String>(),
            object : ResponseCallback<ShopResponse<List<BaseModel>>>() {
                override fun onSuccess(response: ShopResponse<List<BaseModel>>?) {
                    response?.data?.let { list -> categoryInfo.postValue(list.map { Pair(it.name, it.id) }) }
                }

                override fun onError(e: Throwable?) {
                }
            })
    }

    fun loadSpecInfo() {
        HttpClient2.getInstance().client.post("/supplier/product/remote/getProductUnit.action", mapOf<String, String>(),
            object : BaseObserver<ResponseBody>() {
                override fun onNext(responseBody: ResponseBody) {
                    try {
                        // Keeps only the "data" object: a response without it sets unitMap to
                        // null, while a body that is not JSON keeps the old map and prints the
                        // trace.
                        unitMap = JSONObject(String(responseBody.bytes())).optJSONObject("data")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        // Sent right away, apart from the unit request, so the three responses can arrive in any
        // order.
        loadDictionary("product_code_norm_value", codeNormInfo)
        loadDictionary("product_model_number_value", modelNumberInfo)
    }

    /**
     * Serves both dictionary lists: the key picks the dictionary and target receives its values; a
     * null data field posts nothing, an empty list is posted as is.
     */
    private fun loadDictionary(key: String, target: MutableLiveData<List<CodeSegmentModel.CodeValuesBean>>) {
        HttpClient2.getInstance().client.request("/supplier/dict/remote/findDictionaryVoByKey", mapOf("key" to key),
            object : ResponseCallback<ShopResponse<List<CodeSegmentModel.CodeValuesBean>>>() {
                override fun onSuccess(response: ShopResponse<List<CodeSegmentModel.CodeValuesBean>>?) {
                    response?.data?.let { target.postValue(it) }
                }

                override fun onError(e: Throwable?) {
                }
            })
    }

    /** Sets [unitInfo] at once to the units of the category; null when it has none. */
    fun selectCategory(id: String) {
        val units = unitMap?.optJSONArray("key_$id")
        // For example, id "12" reads "key_12", and ["pair","box"] becomes that list of strings; a
        // null unitMap, a missing key or an empty array all give null. It uses value, not
        // postValue, so it must be called on the main thread.
        unitInfo.value = units?.let { a -> (0 until a.length()).map { a.getString(it) } }?.takeIf { it.isNotEmpty() }
    }

    /** Saves the product as JSON; on success the goods list is told to reload and the screen closes. */
    fun submitGood(params: HashMap<String, Any>) {
        // Gson serializes the map, so nested maps and lists in params become JSON objects and
        // arrays.
        val body = Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        HttpClient2.getInstance().client.postBody("/supplier/product/remote/save.action", body, object : BaseObserver<ResponseBody>() {
            override fun onStart2() {
                showDialog()
            }

            override fun onError(e: Throwable) {
                dismissDialog()
            }

            override fun onNext(responseBody: ResponseBody) {
                dismissDialog()
                try {
                    val result = JSONObject(String(responseBody.bytes()))
                    // Any other status shows the server's message; a body lacking "status" or
                    // "message" throws, is caught and printed, and no toast appears.
                    if (result.getInt("status") == 200) {
                        showToast("上传成功")
                        RxBus.getInstance().post(9528, "")
                        clearEvent()
                    } else showToast(result.getString("message"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
