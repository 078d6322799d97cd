/*
 * Runs a withdrawal screen for the CFCA account passed in through the launching intent. Setup
 * shows the bound bank card and the shop's settlement rules, then asks the view model to load
 * withdrawals. The view model's ids LiveData holds a pair of order ids and a total amount. The
 * order-picker result, the withdraw-all button and the submit button all read or write that pair.
 * Submit checks the bank card, the amount and the pay password, in that order, before handing
 * everything to the view model.
 */
package com.valdetix.gys.view.activity.my.wallet

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.model.commont.ShopInfoModel
import com.valdetix.gys.model.my.cfca.CfcaAccount
import com.valdetix.gys.util.GeneralUtils
import com.valdetix.gys.util.ktx.GlobalData
import com.valdetix.gys.util.ktx.checkPayPassword
import com.valdetix.gys.util.ktx.createPasswordDialog
import com.valdetix.gys.view.activity.impl.WithDrawOrderListActivity
import com.valdetix.gys.view.widget.DialogPasswordView
import com.valdetix.gys.view.widget.InfoItemView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class WalletWithdrawActivity : BaseTitleActivity<WalletWithdrawVM>() {

    companion object {
        /**
         * Packs the account as a parcelable extra under "cfcaAccount", the same key the lazy
         * cfcaAccount property reads back.
         */
        fun start(context: Context, cfcaAccount: CfcaAccount) {
            val bundle = Bundle()
            bundle.putParcelable("cfcaAccount", cfcaAccount)
            val intent = Intent(context, WalletWithdrawActivity::class.java)
            intent.putExtras(bundle)
            if (context !is Activity) {
                //如果context不是activity，请设置 FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }

    /**
     * Resolved from the launching intent on first access. It is null if the activity was started
     * without the extra. initView and the submit handler dereference it with !!, so the screen
     * expects to be opened through start.
     */
    private val cfcaAccount: CfcaAccount? by lazy {
        intent.getParcelableExtra<CfcaAccount>("cfcaAccount")
    }


    override fun getLayoutId(): Int = R.layout.activity_wallet_withdraw

    override fun onEmpty() {
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        setTitle("提现")
        rootView.findViewById<TextView>(R.id.tv_call).text = "客服电话：010-55550100"
        (GlobalData.getShopInfo().value as ShopInfoModel?)?.let {
            it.settlementRules?.let {
                rootView.findViewById<TextView>(R.id.tv_remind).text = it
            }
        }
        // bindBankCard is a pair, and its second element is shown as the bank card label.
        rootView.findViewById<InfoItemView>(R.id.info_withdraw_bank).rightTextStr = cfcaAccount!!.bindBankCard.second
        // Passes true here at setup; the withdraw-all button passes false when no selection exists
        // yet.
        viewModel?.loadWithdrawals(true)
    }


    override fun bindListeners() {
        // Each new ids value, whether set by the view model or posted from onActivityResult,
        // updates the amount field. handlePair drops null values.
        viewModel?.ids?.observe(this, androidx.lifecycle.Observer<Pair<String, String>> { it -> handlePair(it) })
        // A null availability string is shown as 0.00 by showAvailable.
        viewModel?.freezeLiveData?.observe(this, androidx.lifecycle.Observer<String> { str -> showAvailable(str) })
        RxView.clicks(rootView.findViewById<InfoItemView>(R.id.info_withdraw_money))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    // Holds the subscription so onError and onComplete can dispose it. onNext
                    // never disposes it, so taps keep arriving for the life of the stream.
                    private var d: Disposable? = null
                    override fun onSubscribe(d: Disposable) {
                        this.d = d
                    }

                    override fun onNext(data: Any) {
                        // Opens the order picker with request code 100, passing the currently
                        // selected ids (null if none) and type "2". The selection comes back
                        // through onActivityResult.
                        startActivityForResult(Intent(activityRef, WithDrawOrderListActivity::class.java).also {
                            it.putExtra("ids", viewModel?.ids?.value?.first)
                            it.putExtra("type", "2")
                        }, 100)
                    }

                    override fun onError(e: Throwable) {
                        d?.dispose()
                    }

                    override fun onComplete() {
                        d?.dispose()
                    }
                })
        RxView.clicks(rootView.findViewById<TextView>(R.id.tv_withdraw_all)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    private var d: Disposable? = null
                    override fun onSubscribe(d: Disposable) {
                        this.d = d
                    }

                    override fun onNext(data: Any) {
                        // If a selection exists, its total is copied into the amount field.
                        // Otherwise a load is started and nothing changes on screen yet.
                        viewModel?.ids?.value?.let {
                            showWithdrawMoney(it)
                        } ?: viewModel?.loadWithdrawals(false)
                    }

                    override fun onError(e: Throwable) {
                        d?.dispose()
                    }

                    override fun onComplete() {
                        d?.dispose()
                    }
                })
        RxView.clicks(rootView.findViewById<TextView>(R.id.tv_call)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    private var d: Disposable? = null
                    override fun onSubscribe(d: Disposable) {
                        this.d = d
                    }

                    override fun onNext(data: Any) {
                        // ACTION_DIAL opens the dialer with the number filled in instead of
                        // placing the call.
                        val uri = Uri.parse("tel:010-55550100")
                        startActivity(Intent(Intent.ACTION_DIAL, uri))
                    }

                    override fun onError(e: Throwable) {
                        d?.dispose()
                    }

                    override fun onComplete() {
                        d?.dispose()
                    }
                })
        RxView.clicks(rootView.findViewById<TextView>(R.id.tv_submit)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    private var d: Disposable? = null
                    override fun onSubscribe(d: Disposable) {
                        this.d = d
                    }

                    override fun onNext(data: Any) {
                        // Checks run in order: bank card id, then amount and selection, then a
                        // zero amount. The first failing check shows a toast and stops the
                        // handler.
                        val bankCardId = cfcaAccount!!.cfcaAccountBankCard?.id
                        if (bankCardId == null) {
                            showToast("提现银行不正确")
                            return
                        }
                        val price = rootView.findViewById<InfoItemView>(R.id.info_withdraw_money).rightTextStr
                        if (GeneralUtils.isBlankString(price) || viewModel?.ids == null) {
                            showToast("请选择提现订单")
                            return
                        }
                        // An amount of "0.00" parses to 0.0 and is rejected here, while "12.50"
                        // goes on to the password dialog.
                        if (price.toDouble() == 0.0) {
                            showToast("金额须大于0")
                            return
                        } else {
                            val passwordDialogView = DialogPasswordView(activityRef)
                            val alertDialog = createPasswordDialog(activityRef, passwordDialogView)
                            // When input finishes, the dialog is closed first and the password is
                            // then verified by checkPayPassword. Only a true result submits,
                            // passing the account id, bank card id, amount string and the same
                            // password.
                            passwordDialogView.setOnFinishInput {
                                alertDialog.dismiss()
                                val strPassword = passwordDialogView.strPassword
                                checkPayPassword(activityRef, strPassword) {
                                    if (it) {
                                        viewModel?.submitWithdrawal(cfcaAccount!!.id, bankCardId, price, strPassword)
                                    } else {
                                        showToast("密码错误")
                                    }
                                }

                            }
                        }

                    }

                    override fun onError(e: Throwable) {
                        d?.dispose()
                    }

                    override fun onComplete() {
                        d?.dispose()
                    }
                })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result other than RESULT_OK leaves the current selection unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            100 -> {
                data?.let {
                    // Both extras must be present; if either is missing, the result is dropped
                    // without touching ids.
                    val ids = it.getStringExtra("ids") ?: return
                    val totalStr = it.getStringExtra("totalStr") ?: return
                    // postValue delivers on the main thread later, and the ids observer then
                    // writes totalStr into the amount field. For example, a totalStr of "150.00"
                    // shows 150.00.
                    viewModel?.ids?.postValue(Pair(ids, totalStr))
                }
            }
        }
    }


    private fun showWithdrawMoney(idMoneyPair: Pair<String, String>) {
        rootView.findViewById<InfoItemView>(R.id.info_withdraw_money).rightTextStr = idMoneyPair.second
    }

    private fun handlePair(idMoneyPair: Pair<String, String>?) {
        if (idMoneyPair != null) {
            showWithdrawMoney(idMoneyPair)
        }
    }


    private fun showAvailable(str: String?) {
        // A str of "88.00" becomes 可提现金额￥88.00, and null becomes 可提现金额￥0.00.
        rootView.findViewById<TextView>(R.id.tv_withdraw_available).text = "可提现金额￥${str ?: "0.00"}"
    }
}
