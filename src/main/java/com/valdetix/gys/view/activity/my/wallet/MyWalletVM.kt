/*
 * Fetches the supplier's CFCA account for a given type and publishes it through cfcaAccountInfo,
 * showing the shared loading dialog while the request runs.
 */
package com.valdetix.gys.view.activity.my.wallet

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.model.my.cfca.CfcaAccount
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.novate.ResponseCallback
import com.valdetix.gys.novate.ShopResponse

class MyWalletVM(app: Application) : BaseViewModel(app) {
    /**
     * Observers receive null both when the response carries no data and when the request fails, so
     * they must handle null.
     */
    val cfcaAccountInfo = MutableLiveData<CfcaAccount?>()
    fun queryCfcaAccountByType(type: String) {
        val map = mapOf("type" to type)
        val client = HttpClient2.instance.client
        client.post("/supplier/cfca/remote/getCfcaAccountByTypeAndSupplierId.action",
                map,
                object : ResponseCallback<ShopResponse<CfcaAccount>>() {
                    override fun onSuccess(response: ShopResponse<CfcaAccount>?) {
                        // postValue lets the callback run off the main thread. response?.data
                        // turns a null response into null.
                        cfcaAccountInfo.postValue(response?.data)
                    }

                    override fun onStart() {
                        showDialog()
                    }

                    override fun onFinish() {
                        dismissDialog()
                    }

                    override fun onError(e1: Throwable?) {
                        // Failure clears any earlier account. The dialog is dismissed here as well
                        // as in onFinish.
                        cfcaAccountInfo.postValue(null)
                        dismissDialog()
                    }
                })
    }
}
