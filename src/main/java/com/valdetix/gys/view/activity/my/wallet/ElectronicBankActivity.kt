/*
 * Shows the details of a CFCA bank electronic account, read-only. Launcher.start packs the account
 * into the intent as a Parcelable extra under the key "cfcaAccount". The activity reads that extra
 * lazily, and initView sets the title and copies five account fields into the right-hand text of
 * the InfoItemView rows.
 */
package com.valdetix.gys.view.activity.my.wallet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.model.my.cfca.CfcaAccount
import com.valdetix.gys.view.widget.InfoItemView

class ElectronicBankActivity : BaseTitleActivity<BaseViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_electronic_bank
    }

    override fun initListener() {

    }

    override fun initData() {

    }

    /**
     * Resolved on first access from the launching intent. The key must match the one written in
     * start, and the value is null when the extra is absent.
     */
    private val cfcaAccount: CfcaAccount? by lazy {
        intent.getParcelableExtra("cfcaAccount")
    }

    private fun fillAccountInfo() {
        // With no account passed, the rows keep whatever text the layout gives them.
        cfcaAccount?.let {
            contentView.findViewById<InfoItemView>(R.id.info_electronic_account).setRightTextStr(it.cltaccBnkeid)
            contentView.findViewById<InfoItemView>(R.id.info_branch_name).setRightTextStr(it.cltaccOpenbknm)
            contentView.findViewById<InfoItemView>(R.id.info_account_code).setRightTextStr(it.cltaccAcctcd)
            contentView.findViewById<InfoItemView>(R.id.info_fund_account).setRightTextStr(it.cltaccSubno)
            contentView.findViewById<InfoItemView>(R.id.info_client_number).setRightTextStr(it.cltaccCltpid)
        }
    }

    override fun initView() {
        setTitle("银行电子账号")
        fillAccountInfo()
    }

    companion object Launcher {
        /**
         * This is the only shown way to open the screen. It guarantees the extra is present under
         * the expected key.
         */
        fun start(context: Context, cfcaAccount: CfcaAccount) {
            val bundle = Bundle()
            bundle.putParcelable("cfcaAccount", cfcaAccount)
            val intent = Intent(context, ElectronicBankActivity::class.java)
            intent.putExtras(bundle)
            context.apply {
                this.startActivity(intent)
            }
        }
    }

}
