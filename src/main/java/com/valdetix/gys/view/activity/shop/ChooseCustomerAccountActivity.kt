/*
 * Lets the user look up a customer account by mobile number and hand it back to the calling
 * screen. A search key press or a tap on the verify button validates the typed number and asks
 * ChooseCustomerAccountVM to fetch the account. The view model's LiveData then drives showAccount,
 * which fills the info rows. The submit button reads the latest LiveData value. Only when that
 * account reports complete info does the activity finish with RESULT_OK and the account under the
 * "account" extra. Both buttons use throttled Rx click streams that each keep their own
 * Disposable.
 */
package com.valdetix.gys.view.activity.shop

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.model.shop.CustomerAccount
import com.valdetix.gys.util.ktx.getTrimmedText
import com.valdetix.gys.util.ktx.hideKeyboard
import com.valdetix.gys.util.ktx.isMobile
import com.valdetix.gys.util.ktx.setVisibleOrGone
import com.valdetix.gys.view.widget.InfoItemView
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ChooseCustomerAccountActivity : BaseTitleActivity<ChooseCustomerAccountVM>() {

    override fun getLayoutId() = R.layout.activity_choose_customer_account

    override fun initView() {
        setTitle("选择客户账号")
    }

    override fun initListeners() {
        // Registered with this activity as lifecycle owner. Every value the view model posts
        // reaches showAccount while the screen is active, including null after an error or an
        // empty response.
        mViewModel?.customerAccountInfo?.observe(this, Observer { account ->
            showAccount(account)
        })

        // Clicks are throttled to one per 500 ms
        mBodyRoot.findViewById<TextView>(R.id.tv_verify_number).let { view ->
            var d: Disposable? = null
            // The subscription handle is captured in onSubscribe so that onError and onComplete
            // can dispose this stream.
            RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : io.reactivex.Observer<Any> {
                    override fun onNext(t: Any) {
                        searchByMobile()
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        d = disposable
                    }

                    override fun onError(e: Throwable) {
                        d?.dispose()
                    }

                    override fun onComplete() {
                        d?.dispose()
                    }
                })
        }
        // The search action starts the lookup and is not consumed; other actions are
        mBodyRoot.findViewById<EditText>(R.id.et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Shares the same validation and fetch path as the verify button.
                searchByMobile()
                false
            } else true
        }

        mBodyRoot.findViewById<TextView>(R.id.tv_submit).let { view ->
            var d: Disposable? = null
            RxView.clicks(view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : io.reactivex.Observer<Any> {
                    override fun onNext(t: Any) {
                        // Reads the last value the view model posted, not the text field, so a
                        // number edited after verifying is not looked up again. Null means no
                        // lookup has succeeded yet, or the last one failed or returned no data.
                        mViewModel?.customerAccountInfo?.value?.let { account ->
                            if (account.isInfoComplete()) {
                                // The caller receives the account under the key "account". An
                                // incomplete account only shows a toast and keeps the screen open.
                                setResult(
                                    RESULT_OK,
                                    Intent().apply {
                                        putExtra("account", account)
                                    }
                                )
                                finish()
                            } else {
                                showToast("信息不完整无法下单，提醒客户处理")
                            }
                        } ?: run {
                            showToast("请校验账号")
                        }
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        d = disposable
                    }

                    override fun onError(e: Throwable) {
                        d?.dispose()
                    }

                    override fun onComplete() {
                        d?.dispose()
                    }
                })
        }
    }

    /**
     * Every row always gets a value. Empty fields fall back to the placeholder text, and a null
     * account resets all rows and hides the remind label, so a failed lookup does not leave the
     * previous account on screen.
     */
    private fun showAccount(account: CustomerAccount?) {
        mBodyRoot.let { group ->
            if (account != null) {
                group.findViewById<InfoItemView>(R.id.info_customer_account).setRightTextStr(account.account.takeIf { it.isNotEmpty() } ?: "无")
                group.findViewById<InfoItemView>(R.id.info_company_name).setRightTextStr(account.factoryName.takeIf { it.isNotEmpty() } ?: "无")
                group.findViewById<InfoItemView>(R.id.info_linkman).setRightTextStr(account.consignee.takeIf { it.isNotEmpty() } ?: "无")
                group.findViewById<InfoItemView>(R.id.info_phone).setRightTextStr(account.consigneePhone.takeIf { it.isNotEmpty() } ?: "无")
                // Area without spaces followed by the street address
                group.findViewById<InfoItemView>(R.id.info_shipping_address).setRightTextStr(if (account.area.isNotEmpty() || account.consigneeAddr.isNotEmpty()) "${account.area.replace(" ", "")}${account.consigneeAddr}" else "无")
                group.findViewById<TextView>(R.id.tv_bt_remind).setVisibleOrGone(account.stopUseIous())
                // The row shows certificationIous() only when isIous is non-empty; isIous itself
                // is never displayed.
                group.findViewById<InfoItemView>(R.id.info_authentication).setRightTextStr(account.isIous.takeIf { it.isNotEmpty() }?.let { account.certificationIous() } ?: "无")
                group.findViewById<InfoItemView>(R.id.info_authentication_name).setRightTextStr(account.enterpriseName.takeIf { it.isNotEmpty() } ?: "无")
            } else {
                group.findViewById<InfoItemView>(R.id.info_customer_account).setRightTextStr("无")
                group.findViewById<InfoItemView>(R.id.info_company_name).setRightTextStr("无")
                group.findViewById<InfoItemView>(R.id.info_linkman).setRightTextStr("无")
                group.findViewById<InfoItemView>(R.id.info_phone).setRightTextStr("无")
                group.findViewById<InfoItemView>(R.id.info_shipping_address).setRightTextStr("无")
                group.findViewById<TextView>(R.id.tv_bt_remind).setVisibleOrGone(false)
                group.findViewById<InfoItemView>(R.id.info_authentication).setRightTextStr("无")
                group.findViewById<InfoItemView>(R.id.info_authentication_name).setRightTextStr("无")
            }
    }
    }

    /**
     * Validation comes before any request. If isMobile rejects the trimmed text, only a toast is
     * shown and the view model is not called. Otherwise the keyboard is hidden and the fetch
     * starts, with its loading dialog handled by the view model.
     */
    private fun searchByMobile() {
        mBodyRoot.findViewById<EditText>(R.id.et_search).let {
            it.getTrimmedText().let { mobile ->
                if (mobile.isMobile()) {
                    mBodyRoot.findViewById<EditText>(R.id.et_search).hideKeyboard()
                    mViewModel?.fetchUserInfoByMobile(mobile)
                } else {
                    showToast("请输入正确的手机号")
                }
            }
        }
    }

    /**
     * Nothing is loaded at start, so the rows keep their layout content until the first search
     * posts a value.
     */
    override fun initData() {

    }
}
