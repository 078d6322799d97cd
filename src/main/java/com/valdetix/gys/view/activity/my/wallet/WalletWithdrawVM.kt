/*
 * Backs the wallet withdrawal flow. loadWithdrawals queries the frozen amount and the pending
 * withdrawal ids, and publishes them through freezeLiveData and ids. submitWithdrawal then sends
 * the account, card, amount, hashed pay password and those ids. A non-first loadWithdrawals must
 * have posted ids with a non-empty list before submitting, because submitWithdrawal dereferences
 * ids.value with !!. On success it opens the withdrawal detail page and posts an RxBus event.
 */
package com.valdetix.gys.view.activity.my.wallet

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.valdetix.gys.base.BaseApplication
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.novate.BaseObserver
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.util.Md5Util
import com.valdetix.gys.util.SharedPrefUtil
import com.valdetix.gys.util.rxbus.RxBus
import com.valdetix.gys.view.activity.my.PutForwardDetailPageActivity
import okhttp3.ResponseBody
import org.json.JSONObject

class WalletWithdrawVM(app: Application) : BaseViewModel(app) {

    // 提现保存的ids
    // first ids
    // last 冻结金额
    var ids: MutableLiveData<Pair<String, String>> = MutableLiveData()

    var freezeLiveData: MutableLiveData<String> = MutableLiveData()

    // 查询冻结金额及提现ids
    fun loadWithdrawals(isFirst: Boolean) {
        val hashMap = mapOf("type" to "2")
        HttpClient2.instance.client.post("/supplier/withdrawal/remote/allWithdrawal.action", hashMap, object : BaseObserver<ResponseBody>() {
            override fun onNext(responseBody: ResponseBody) {
                super.onNext(responseBody)
                try {
                    // bytes() reads the whole body at once and consumes it.
                    val str = String(responseBody.bytes())
                    val baseData = JSONObject(str)
                    // getInt throws if status is missing. That exception is caught below and only
                    // printed.
                    val status = baseData.getInt("status")
                    if (status == 200) {
                        val data = baseData.optJSONObject("data")
                        data?.apply {
                            val freeze = data.optString("freeze")
                            val ids = data.optString("ids")
                            // On a first load the ids are skipped and only the frozen amount is
                            // published.
                            if (!isFirst) {
                                if (!ids.isNullOrEmpty()) {
                                    // optString returns the ids array as JSON text, which Gson
                                    // parses back into a list.
                                    val ids1 = Gson().fromJson<ArrayList<String>>(ids, StringListTypeToken().type)
                                    if (ids1.isNotEmpty()) this@WalletWithdrawVM.ids.postValue(Pair(ids1.joinToString(","), freeze))// 提现保存的ids
                                }
                            }
                            // The frozen amount is posted on every successful load, and it is ""
                            // when the field is absent.
                            freezeLiveData.postValue(freeze)// 冻结金额
                        }
                    } else {
                        val message = baseData.getString("message")
                        showToast(message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Errors only close the dialog. Both LiveData values keep their previous contents.
            override fun onError(e: Throwable) {
                dismissDialog()
            }

            override fun onStart2() {
                showDialog()
            }

            override fun onFinish() {
                dismissDialog()
            }
        })
    }

    fun submitWithdrawal(cfcaAccountId: String, bankCardId: String, amount: String, payPWD: String) {
        val body = hashMapOf<String, String?>()
        body["cfcaAccountId"] = cfcaAccountId
        body["bankCardId"] = bankCardId
        body["amount"] = amount
        // The server receives md5 of the stored user id followed by md5 of the plain password. The
        // id part is "" when none is stored.
        body["payPassword"] = Md5Util.md5("" + SharedPrefUtil.get(BaseApplication.getInstance(), "id", "") + Md5Util.md5(payPWD))
        body["ids"] = ids.value!!.first // 提现ids
        HttpClient2.instance.client.post("/supplier/withdrawal/remote/cfcaAccountWithdrawal.action", body, object : BaseObserver<ResponseBody>() {
            override fun onFinish() {
                super.onFinish()
                dismissDialog()
            }

            override fun onStart2() {
                super.onStart2()
                showDialog()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissDialog()
            }

            override fun onNext(responseBody: ResponseBody) {
                super.onNext(responseBody)
                try {
                    val str = String(responseBody.bytes())
                    val baseData = JSONObject(str)
                    val status = baseData.getInt("status")
                    if (status == 200) {
                        val bundle = Bundle()
                        // data is read as an integer, the id of the new withdrawal record, and is
                        // passed to the detail page as a string under "id".
                        bundle.putString("id", baseData.getInt("data").toString())
                        navigateTo(PutForwardDetailPageActivity::class.java, bundle)
                        // Posts event 9529 with an empty payload so other subscribers can react to
                        // the completed withdrawal.
                        RxBus.getInstance().post(9529, "")
                        clearEvent()
                    } else {
                        val message = baseData.getString("message")
                        showToast(message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
