/*
 * Shows a read-only receiving-info screen for an order. A caller builds the launch extras with
 * createBundle. initView reads the GoodsReceivingInfo back under the same key and fills four info
 * rows. If the extra is missing or has another type, the rows keep their layout defaults.
 */
package com.valdetix.gys.view.activity.impl

import android.os.Bundle
import android.os.Parcelable
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.model.GoodsReceivingInfo
import com.valdetix.gys.view.widget.InfoItemView

class AgencySheetGoodsInfoActivity : BaseTitleActivity<BaseViewModel>() {
    companion object{
        fun createBundle(goodsReceivingInfo: GoodsReceivingInfo): Bundle {
            return Bundle().apply {
                // This key must match the one read back in goodsReceivingInfoHolder.
                this.putParcelable("goodsReceivingInfo", goodsReceivingInfo)
            }
        }
    }
    /**
     * The intent is read once, on first use, and the safe cast gives null instead of throwing on a
     * wrong type.
     */
    private val goodsReceivingInfoHolder by lazy { intent.getParcelableExtra<Parcelable?>("goodsReceivingInfo") as? GoodsReceivingInfo }
    private fun  getGoodsReceivingInfo(): GoodsReceivingInfo ?{
        return  goodsReceivingInfoHolder
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_agency_sheet_goods_info
    }

    override fun initListener() {

    }

    override fun initData() {

    }

    override fun initView() {
        setTitle("收货信息")
       getGoodsReceivingInfo()?.let {
           ui.findViewById<InfoItemView>(R.id.info_company).setRightTextStr(it.factoryName)
           ui.findViewById<InfoItemView>(R.id.info_consignee).setRightTextStr(it.consignee)
           ui.findViewById<InfoItemView>(R.id.info_consignee_phone).setRightTextStr(it.consigneePhone)
           ui.findViewById<InfoItemView>(R.id.info_address).setRightTextStr(it.fullAddress)
       }

    }

}
