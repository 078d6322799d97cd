/*
 * Fills each item_withdraw_detail row from one Vos record, showing its code, its frozen amount
 * after a ¥ sign, and its unfreeze date after the label 解冻.
 */
package com.valdetix.gys.adapter.my

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valdetix.gys.R
import com.valdetix.gys.model.my.Vos

class WithdrawDetailAdapter : BaseQuickAdapter<Vos, BaseViewHolder>(R.layout.item_withdraw_detail) {
    override fun convert(holder: BaseViewHolder?, vos: Vos?) {
        holder?.itemView?.apply {
            // A null record sets nothing, so the row keeps whatever text it last showed.
            if (vos != null) {
                findViewById<TextView>(R.id.order_number_tv).text = vos.code
                findViewById<TextView>(R.id.order_money_tv).text = "¥" + vos.freeze
                findViewById<TextView>(R.id.order_time_tv).text = "解冻 " + vos.unfreezeDate
            }
        }
    }

}
