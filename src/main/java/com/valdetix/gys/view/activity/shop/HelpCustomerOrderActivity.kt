/*
 * Shows the help-customer-order screen with a plain BaseViewModel. Its submit button opens
 * ShopAgencyBatchActivity, and this screen stays on the back stack beneath it.
 */
package com.valdetix.gys.view.activity.shop

import android.content.Context
import android.content.Intent
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.base.BaseViewModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_help_customer_order.view.*
import java.util.concurrent.TimeUnit

class HelpCustomerOrderActivity : BaseTitleActivity<BaseViewModel?>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_help_customer_order
    }

    override fun bindEvents() {
        var disposable: Disposable? = null
        // Taps within 500 ms of an accepted tap are dropped, so a quick double tap opens only one
        // batch screen.
        RxView.clicks(ui.tv_submit)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(o: Any) {
                    // The activity itself is the context, so the new screen starts in the same
                    // task without needing a new-task flag.
                    val context: Context = this@HelpCustomerOrderActivity
                    val intent = Intent(context, ShopAgencyBatchActivity::class.java)
                    context.startActivity(intent)
                }

                override fun onError(e: Throwable) {
                    disposable?.dispose()
                }

                override fun onComplete() {
                    disposable?.dispose()
                }
            })
    }

    override fun initData() {
    }

    override fun initView() {
        title = "帮客户下单"
    }
}
