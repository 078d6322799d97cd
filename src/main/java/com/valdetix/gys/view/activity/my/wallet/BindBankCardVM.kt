/*
 * Sends the unbind request for a CFCA bank card and turns the reply into UI effects. The request
 * posts the account and card ids through HttpClient2, and a loading dialog covers it from start
 * until it finishes or fails. On success the view model posts on RxBus, and server or parse
 * failures are shown as toasts.
 */
package com.valdetix.gys.view.activity.my.wallet

import android.app.Application
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.novate.BaseObserver
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.util.rxbus.RxBus
import okhttp3.ResponseBody
import org.json.JSONObject

class BindBankCardVM(app: Application) : BaseViewModel(app) {

    /**
     * 解绑银行卡
     */
    fun unbindBankCard(cfcaAccountId: String, bankCardId: String) {
        HttpClient2.getInstance().getClient().post("/supplier/cfca/remote/unboundBankCard.action",
        mapOf(
            "cfcaAccountId" to cfcaAccountId,
            "bankCardId" to bankCardId
        ), object : BaseObserver<ResponseBody>() {
            override fun onStart2() {
                showDialog()
            }

            override fun onFinish() {
                dismissDialog()
            }

            override fun onError(e: Throwable) {
                dismissDialog()
            }

            override fun onNext(responseBody: ResponseBody) {
                try {
                    val responseStr = String(responseBody.bytes())
                    JSONObject(responseStr).run {
                        // Success needs both status 200 and a true data field. Status 200 with
                        // data false or absent does nothing, while any other status shows the
                        // server's message.
                        if (getInt("status") == 200) {
                            if (optBoolean("data")) {
                                RxBus.getInstance().post(9529, "")
                                clearEvent()
                            }
                        } else {
                            showToast(getString("message"))
                        }

                    }

                } catch (e: Exception) {
                    // Non-JSON bodies or missing fields end up here; they are printed and a
                    // failure toast is shown.
                    e.printStackTrace()
                    showToast("解绑失败")
                }

            }
        })
    }
}
