/*
 * Fills each item_choose_order_good row from one OrderGood. The row shows the style image as a
 * cover, the name, the sample (打版) and batch (批量) prices per unit, and two identifiers. Rows with
 * a null good are left unchanged.
 */
package com.valdetix.gys.adapter.shop

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valdetix.gys.R
import com.valdetix.gys.model.shop.OrderGood
import com.valdetix.gys.util.imageloader.ImageLoader

class ChooseOrderGoodAdapter : BaseQuickAdapter<OrderGood, BaseViewHolder>(R.layout.item_choose_order_good) {
    override fun convert(holder: BaseViewHolder?, good: OrderGood?) {
        holder?.itemView?.apply {
            if (good != null) {
                // The cover is loaded from styleImg into the row's ImageView through
                // ImageLoader.instance.
                ImageLoader.instance.loadPath(good.styleImg).into(findViewById<ImageView>(R.id.iv_cover))
                findViewById<TextView>(R.id.tv_title).text = good.name
                // Both price lines share the same unit; for example, sheetPrice 12 with unit 件
                // shows 打版：￥12/件.
                findViewById<TextView>(R.id.tv_sheet).text = "打版：￥${good.sheetPrice}/${good.unit}"
                findViewById<TextView>(R.id.tv_batch).text = "批量：￥${good.batchPrice}/${good.unit}"
                // The labels are paired this way on purpose: innerCode fills the platform number
                // and code fills the internal number.
                findViewById<TextView>(R.id.tv_platform_number).text = "平台编号：${good.innerCode}"
                findViewById<TextView>(R.id.tv_interior_number).text = "内部编号：${good.code}"
            }
        }
    }

}
