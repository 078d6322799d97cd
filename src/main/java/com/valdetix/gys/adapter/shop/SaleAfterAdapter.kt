/*
 * Shows after-sale requests as rows of item_sale_after. Each non-null item gets the same fixed
 * order, type, reason, buyer and date texts. The handle button is wired to click events through
 * RxView, with throttling. Each click that gets through builds a confirmation dialog asking
 * whether to accept the refund or return.
 */
package com.valdetix.gys.adapter.shop

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.dialog.BaseConfirmDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SaleAfterAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sale_after) {
    override fun convert(holder: BaseViewHolder?, item: String?) {
        holder?.itemView?.apply {
            if (item != null) {
                // The String item only decides whether the row is filled; its own value is never
                // shown.
                findViewById<TextView>(R.id.tv_order_code).text = "订单号：DJ201319000005"
                findViewById<TextView>(R.id.tv_apply_type).text = "申请类型： 我要退货"
                findViewById<TextView>(R.id.tv_apply_reason).text = "申请原因： 尺码/颜色不匹配"
                findViewById<TextView>(R.id.tv_buyer).text = "采购方：示例商贸"
                findViewById<TextView>(R.id.tv_apply_date).text = "申请时间：2021-09-03 12:14"

                val tvHandle: TextView = findViewById(R.id.tv_handle)
                // throttleFirst lets the first click through and drops any further clicks within
                // the next 500 ms, so a quick double tap gives one onNext.
                RxView.clicks(tvHandle).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
                    // Holds the subscription handed over in onSubscribe, so that onComplete and
                    // onError can release it.
                    var disposable: Disposable? = null
                    override fun onComplete() {
                        disposable?.dispose()
                    }

                    override fun onError(e: Throwable) {
                        disposable?.dispose()
                    }

                    override fun onNext(t: Any) {
                        // Each click that passes builds a new dialog from the row's context, with
                        // an empty second argument; both its cancel and confirm buttons only
                        // dismiss it.
                        val dialog = BaseConfirmDialog(context, "")
                        dialog.setMessage("是否同意该笔订单 退款/退货？")
                        dialog.setCancelButton("取消", View.OnClickListener { dialog.dismiss() })
                        dialog.setConfirmButton("是否同意该笔订单 退款/退货", View.OnClickListener { dialog.dismiss() })
                    }

                    override fun onSubscribe(d: Disposable) {
                        this.disposable = d
                    }
                })
            }
        }
    }
}
