/*
 * Shows the bank card bound to a CFCA account and lets the user unbind it. The start method puts
 * the account into the Intent as a Parcelable extra, and this screen reads it lazily. initView
 * fills the info rows from that account. setListener chains the submit button to a confirm dialog,
 * then a payment-password dialog, then a password check, and finally
 * BindBankCardVM.unbindBankCard. The view model makes the request itself, so this screen only
 * collects consent and the two ids.
 */
package com.valdetix.gys.view.activity.my.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.dialog.BaseConfirmDialog
import com.valdetix.gys.model.my.cfca.CfcaAccount
import com.valdetix.gys.util.ktx.checkPayPassword
import com.valdetix.gys.util.ktx.createPasswordDialog
import com.valdetix.gys.view.widget.DialogPasswordView
import com.valdetix.gys.view.widget.InfoItemView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 绑定银行卡
 */
class BindBankCardActivity : BaseTitleActivity<BindBankCardVM>() {
    /* 账户信息 */
    private val cfcaAccount: CfcaAccount? by lazy { intent.getParcelableExtra("cfcaAccount") }

    companion object {
        /**
         * Opens the screen, storing the account under the same "cfcaAccount" key the lazy property
         * reads, so both keys must stay in step.
         */
        fun start(context: Context, cfcaAccount: CfcaAccount) {
            context.startActivity(Intent(context, BindBankCardActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putParcelable("cfcaAccount", cfcaAccount)
                })
            })
        }
    }

    override fun initData() {
    }

    override fun getLayoutId() = R.layout.activity_bind_bankcard

    override fun initView() {
        setTitle("绑定银行卡")
        showCardInfo()
    }

    override fun setListener() {
        val submitView = ui.findViewById<TextView>(R.id.tv_submit)
        // Held so the click subscription can be released when the stream ends
        var disposable: Disposable? = null
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // opens one confirm dialog, not two.
        RxView.clicks(submitView)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : Observer<Any> {
                override fun onComplete() {
                    disposable?.dispose()
                }

                override fun onError(e: Throwable) {
                    disposable?.dispose()
                }

                override fun onNext(t: Any) {
                    BaseConfirmDialog(this@BindBankCardActivity, "").run {
                        setMessage("确认当前银行卡解除绑定？")
                        setCancelButton("取消") { dismiss() }
                        setConfirmButton("确认") {
                            dismiss()
                            DialogPasswordView(activity).run {
                                val dialog = createPasswordDialog(activity, this)
                                setOnFinishInput {
                                    dialog.dismiss()
                                    // Only a true check result sends the unbind request; a false
                                    // one shows a wrong-password toast instead.
                                    checkPayPassword(activity, strPassword) {
                                        // Both the account and its bank card must be present here,
                                        // since the !! operators throw when either is null.
                                        if (it) viewModel?.unbindBankCard(
                                            cfcaAccount!!.id, cfcaAccount!!.cfcaAccountBankCard!!.id
                                        ) else shortToast("密码错误")
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }
            })
    }

    private fun showCardInfo() {
        // Rows are filled only when the account carries a card; with no account or no card, the
        // layout keeps its own defaults.
        cfcaAccount?.cfcaAccountBankCard?.let { card ->
            ui.findViewById<InfoItemView>(R.id.info_company_name).run {
                leftTextStr = if (cfcaAccount!!.isPersonal) "开户名称" else "企业名称"
                rightTextStr = cfcaAccount!!.cltaccCltnm
            }
            ui.findViewById<InfoItemView>(R.id.info_account).rightTextStr = card.bkaccAccno
            ui.findViewById<InfoItemView>(R.id.info_branch_name).rightTextStr = card.bkaccOpenbknm
            ui.findViewById<InfoItemView>(R.id.info_basic_deposit_account).rightTextStr = card.cltBasicacctno
        }
    }
}
