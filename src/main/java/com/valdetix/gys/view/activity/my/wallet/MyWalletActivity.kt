/*
 * Shows the fund account of one type and opens the withdraw, bank card and electronic account
 * screens for it. The type comes from the "cfcaType" extra and is queried through the view model
 * in initView. The result lands in cfcaAccountInfo, which initListeners observes to fill the three
 * text rows. All three entry buttons read the latest posted account.
 */
package com.valdetix.gys.view.activity.my.wallet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.model.my.cfca.CfcaAccount
import com.valdetix.gys.util.rxbus.RxBus

/**
 * Wallet home of the fund (CFCA) account of the given type: holder, electronic account and bound
 * card, with withdraw, bank card and electronic account entries. Reloads after an unbind or a
 * withdrawal (RxBus 9529).
 */
class MyWalletActivity : BaseTitleActivity<MyWalletVM>() {
    /**
     * Lazy, so the intent is first read in initView; a missing extra becomes the empty string,
     * which is still sent to the query.
     */
    private val cfcaType: String by lazy { intent.getStringExtra("cfcaType") ?: "" }

    override fun getLayoutId(): Int = R.layout.activity_my_wallet

    override fun initData() {
    }

    override fun initView() {
        setTitle("我的钱包")
        viewModel?.queryCfcaAccountByType(cfcaType)
    }

    override fun initListeners() {
        viewModel?.cfcaAccountInfo?.observe(this, Observer { showAccount(it) })
        // Each event on this channel reruns the same query, whose new value reaches the observer
        // above and refills the rows; the subscription goes to addDisposable with the screen's
        // others.
        addDisposable(RxBus.getInstance().toObservable(9529, String::class.java)
            .subscribe { viewModel?.queryCfcaAccountByType(cfcaType) })
        ui.findViewById<View>(R.id.tv_withdraw).setOnClickListener { withAccount { WalletWithdrawActivity.start(this, it) } }
        ui.findViewById<View>(R.id.tv_bind_bank_card).setOnClickListener { withAccount { BindBankCardActivity.start(this, it) } }
        ui.findViewById<View>(R.id.tv_electronic_bank).setOnClickListener { withAccount { ElectronicBankActivity.start(this, it) } }
    }

    private fun showAccount(account: CfcaAccount?) {
        ui.findViewById<TextView>(R.id.tv_account_name).text = account?.cltaccCltnm ?: ""
        ui.findViewById<TextView>(R.id.tv_account_number).text = "电子账号：${account?.cltaccBnkeid ?: ""}"
        // bindBankCard is a pair whose second part is shown as the card; a null account or pair
        // leaves the label ending with an empty value.
        ui.findViewById<TextView>(R.id.tv_bank_card).text = "绑定银行卡：${account?.bindBankCard?.second ?: ""}"
    }

    private fun withAccount(open: (CfcaAccount) -> Unit) {
        // Uses the value already posted, not a new request: until the first account arrives, taps
        // on the entries open nothing.
        viewModel?.cfcaAccountInfo?.value?.let(open)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, cfcaType: String) {
            context.startActivity(Intent(context, MyWalletActivity::class.java).putExtra("cfcaType", cfcaType))
        }
    }
}
