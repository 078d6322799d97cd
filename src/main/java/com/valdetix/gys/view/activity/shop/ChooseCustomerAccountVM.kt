/*
 * Fetches a customer account by mobile number and publishes it through customerAccountInfo for the
 * activity to observe. The request callback shows a loading dialog on start and dismisses it on
 * finish or error. It posts either the account or null, so observers see the outcome of each
 * completed request.
 */
package com.valdetix.gys.view.activity.shop

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.model.shop.CustomerAccount
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.novate.ResponseCallback
import com.valdetix.gys.novate.ShopResponse

class ChooseCustomerAccountVM constructor(app: Application) : BaseViewModel(app) {

    /**
     * Holds the last looked-up account. It becomes null after a failed or empty lookup, which the
     * activity treats as not verified.
     */
    val customerAccountInfo = MutableLiveData<CustomerAccount>()

    fun fetchUserInfoByMobile(mobile: String) {
        HttpClient2.getInstance()
            .getClient()
            .request(
                "/supplier/order/contract/remote/getUserInfoByMobile.action",
                mutableMapOf("mobile" to mobile), object : ResponseCallback<ShopResponse<CustomerAccount>>() {
                override fun onSuccess(response: ShopResponse<CustomerAccount>?) {
                    // A response without data clears the previous value. The account is
                    // overwritten with the searched mobile, so the panel shows the number that was
                    // queried.
                    response?.data?.let { info ->
                        info.account = mobile
                        customerAccountInfo.postValue(info)
                    } ?: customerAccountInfo.postValue(null)
                }

                override fun onFinish() {
                    dismissDialog()
                }

                override fun onError(e: Throwable?) {
                    dismissDialog()
                    // Clearing the value on error stops the submit button from using an account
                    // left over from an earlier successful search.
                    customerAccountInfo.postValue(null)
                }

                override fun onStart() {
                    showDialog()
                }
            })
    }

}
