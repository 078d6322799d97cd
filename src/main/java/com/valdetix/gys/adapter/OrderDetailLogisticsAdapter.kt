/*
 * Shows each delivery record of an order as a card with the courier name, tracking code and a
 * nested three-column grid of delivery photos. Each bind of a card builds a fresh inner adapter
 * from that delivery's photo list. Tapping a photo opens ViewPagerActivity with every photo path
 * of that delivery as a JSON array plus the tapped index. Clicks on iv_edt go to the outer
 * adapter's child-click listener.
 */
package com.valdetix.gys.adapter

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.model.SheetOrderDetailModel
import com.valdetix.gys.util.divider.DividerGridItemDecoration
import com.valdetix.gys.util.imageloader.ImageLoader
import com.valdetix.gys.util.imagepicker.SquareImageView
import com.valdetix.gys.util.ktx.dpToPx
import com.valdetix.gys.view.activity.impl.ViewPagerActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.item_order_detail_logistics.view.*
import java.util.concurrent.TimeUnit

class OrderDetailLogisticsAdapter : BaseQuickAdapter<SheetOrderDetailModel.DeliveryBean, BaseViewHolder>(R.layout.item_order_detail_logistics) {

    override fun convert(helper: BaseViewHolder?, item: SheetOrderDetailModel.DeliveryBean?) {
        val itemView = helper?.itemView ?: return
        item ?: return

        // The number is the zero-based adapter position plus one, so the first card's title ends
        // in 1.
        itemView.tv_title.text = "物流信息" + (helper.adapterPosition + 1)
        itemView.tv_logistics_company.text = item.expressName
        itemView.tv_logistics_num.text = item.expressCode
        itemView.rv_ship.isNestedScrollingEnabled = false
        // The list must be an ArrayList at runtime, or this cast throws.
        itemView.rv_ship.adapter = DeliveryPicAdapter(item.deliveryPicList as ArrayList<SheetOrderDetailModel.DeliveryPicBean>)
        itemView.rv_ship.layoutManager = GridLayoutManager(itemView.context, 3)
        // Card views are recycled and rebound, so this check keeps the divider from being added
        // again on each bind.
        if (itemView.rv_ship.itemDecorationCount == 0) {
            itemView.rv_ship.addItemDecoration(DividerGridItemDecoration(itemView.context, 6, R.color.transparent))
        }
        helper.addOnClickListener(R.id.iv_edt)
    }
}

private class DeliveryPicAdapter(list: ArrayList<SheetOrderDetailModel.DeliveryPicBean>) : BaseQuickAdapter<SheetOrderDetailModel.DeliveryPicBean, BaseViewHolder>(list) {

    /**
     * No layout file is used here: each cell is a 100dp by 100dp square image, center-cropped to
     * fill it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val imageView = SquareImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(parent.context.dpToPx(100), parent.context.dpToPx(100))
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BaseViewHolder(imageView)
    }

    override fun convert(helper: BaseViewHolder?, item: SheetOrderDetailModel.DeliveryPicBean?) {
        val itemView = helper?.itemView ?: return
        item ?: return

        // This cast holds because onCreateViewHolder creates every cell as a SquareImageView.
        ImageLoader.instance.loadPath(item.absolutePath).into(itemView as SquareImageView)
        // Set in onSubscribe so that completion or an error can dispose of this click
        // subscription.
        var disposable: Disposable? = null
        // 500ms 内只响应第一次点击，点击后打开大图浏览
        RxView.clicks(itemView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
            override fun onComplete() {
                disposable?.dispose()
            }

            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(it: Any) {
                val intent = Intent(itemView.context, ViewPagerActivity::class.java)
                // The inner adapter's data holds every photo of this delivery, so tapping the
                // third of five photos sends five paths and position 2.
                intent.putExtra("imgs", Gson().toJsonTree(data.map { it.absolutePath }).asJsonArray.toString())
                intent.putExtra("position", helper.adapterPosition)
                itemView.context.startActivity(intent)
            }

            override fun onError(e: Throwable) {
                disposable?.dispose()
            }
        })
    }
}
