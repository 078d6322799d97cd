/*
 * Shows the details for a sample-making order and lets the user submit it. Two serializable models
 * arrive in the launching Intent's extras and are read lazily. initView fills in the price, the
 * minimum quantity, the shipping days and the cover image, then asks the view model for the
 * receiving info of the order's user. bindListeners observes the receiving-info and order-id
 * LiveData, recomputes the total as the quantity is typed, and throttles clicks on the goods-info
 * row, the submit button and the phone line. When a submit succeeds, the view model publishes an
 * order id, and this screen reacts by opening the order detail screen.
 */
package com.valdetix.gys.view.activity.impl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.model.GoodsReceivingInfo
import com.valdetix.gys.model.MatchOrderModel
import com.valdetix.gys.model.RobOrderDetailModel
import com.valdetix.gys.util.DecimalInputFilter
import com.valdetix.gys.util.MoneyUtils
import com.valdetix.gys.util.imageloader.ImageLoader
import com.valdetix.gys.util.ktx.StringKt
import com.valdetix.gys.view.widget.InfoItemView
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 代订 打版 详情
 */
class AgencySheetActivity : BaseTitleActivity<AgencySheetAndBatchVM>() {

    override fun getLayoutId() = R.layout.activity_agency_sheet

    companion object {
        /**
         * These keys are shared by createArguments and the lazy getters below, so both sides must
         * use the same strings.
         */
        private const val EXTRA_MATCH_ORDER_MODEL = "matchOrderModel"
        private const val EXTRA_ROB_ORDER_DETAIL_MODEL = "robOrderDetailModel"

        /**
         * Callers must attach this bundle to the launching Intent with putExtras, because the
         * models are read back through intent.getSerializableExtra rather than from fragment
         * arguments.
         */
        @JvmStatic
        fun createArguments(
            matchOrderModel: MatchOrderModel,
            robOrderDetailModel: RobOrderDetailModel
        ): Bundle {
            val arguments = Bundle()
            arguments.putSerializable(EXTRA_MATCH_ORDER_MODEL, matchOrderModel)
            arguments.putSerializable(EXTRA_ROB_ORDER_DETAIL_MODEL, robOrderDetailModel)
            return arguments
        }
    }

    /**
     * This is resolved on first use in bindOrderInfo, so an absent or mistyped extra makes the
     * cast throw while initView is running.
     */
    private val matchOrderModel by lazy {
        intent.getSerializableExtra(EXTRA_MATCH_ORDER_MODEL) as MatchOrderModel
    }

    private val robOrderDetailModel by lazy {
        intent.getSerializableExtra(EXTRA_ROB_ORDER_DETAIL_MODEL) as RobOrderDetailModel
    }

    override fun initData() {

    }

    /**
     * The view is bound before the request is sent. The request's result arrives through the
     * goodsReceivingInfo LiveData that bindListeners observes.
     */
    override fun initView() {
        setTitle("代订打版")

        bindOrderInfo()

        mVM?.requestGoodsReceivingInfo(robOrderDetailModel.userId)
    }

    /**
     * 绑定单据信息
     */
    private fun bindOrderInfo() {
        ui.findViewById<InfoItemView>(R.id.info_num)
            .rightExtraTextStr = matchOrderModel.unit

        // Quantity input is limited by a DecimalInputFilter set to the range 0 to 99999.
        ui.findViewById<InfoItemView>(R.id.info_num).rightEditText
            .filters = arrayOf(
                DecimalInputFilter().setRange(
                    0F,
                    99999F
                )
            )

        ui.findViewById<TextView>(R.id.tv_call)
            .text = "客服电话：000-00000000"

        // Only the first image is used as the cover. A null or empty list leaves the ImageView as
        // it is.
        with(matchOrderModel) {
            // 封面
            if (!advanceOrderMatchImgs.isNullOrEmpty()) {
                ImageLoader.instance
                    .loadPath(advanceOrderMatchImgs[0])
                    .into(ui.findViewById<ImageView>(R.id.iv_cover))
            }

            // 参考价格
            ui.findViewById<TextView>(R.id.tv_reference_price)
                .text = "¥${StringKt.formatPrice(sheetPrice)}"

            // 起订量
            ui.findViewById<TextView>(R.id.tv_initial_mass)
                .text = "起订量:${sheetNum}${matchOrderModel.unit}"

            // 出货时间
            ui.findViewById<TextView>(R.id.tv_shopping_time)
                .text = "出货时间:${sheetCompletionDays}天"
        }
    }

    /**
     * 绑定监听器
     */
    override fun bindListeners() {
        // 收货信息发生变化
        mVM?.goodsReceivingInfo()?.observe(this, Observer {
            onGoodsInfoChanged(it)
        })

        // 订单id
        mVM?.orderId()?.observe(this, Observer<Int?> {
            onOrderIdChanged(it)
        })

        // 货物信息
        var goodsInfoSubscribe: Disposable? = null
        // throttleFirst lets only the first tap in each 500 ms window through. The Disposable is
        // kept from onSubscribe so that onComplete and onError can dispose of it.
        RxView.clicks(ui.findViewById<InfoItemView>(R.id.info_goods_info))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any> {
                override fun onNext(t: Any) {
                    val goodsReceivingInfo = mVM?.goodsReceivingInfo()?.value
                    // The goods-info screen opens only when the receiving info has loaded and is
                    // complete. Otherwise the tap does nothing.
                    if (goodsReceivingInfo != null && goodsReceivingInfo.isInfoComplete) {
                        val intent = Intent(
                            this@AgencySheetActivity,
                            AgencySheetGoodsInfoActivity::class.java
                        )
                        intent.putExtras(AgencySheetGoodsInfoActivity.createBundle(goodsReceivingInfo))
                        startActivity(intent)
                    }
                }

                override fun onComplete() {
                    goodsInfoSubscribe?.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    goodsInfoSubscribe = d
                }

                override fun onError(e: Throwable) {
                    goodsInfoSubscribe?.dispose()
                }
            })

        // 数量输入框
        ui.findViewById<InfoItemView>(R.id.info_num).rightEditText
            .addTextChangedListener(object : TextWatcher {
                // Empty text returns early, so the total label keeps its previous value. For
                // example, typing "3" with a sheetPrice of 12.5 passes 3.0 and 12.5 to
                // MoneyUtils.mul, and the product's string goes through formatTotal. A null price
                // is treated as 0.0.
                override fun afterTextChanged(s: Editable?) {
                    if (s?.toString().isNullOrEmpty()) {
                        return
                    }

                    val sheetPrice = matchOrderModel.sheetPrice
                    val total = "合计：￥${StringKt.formatTotal(
                        MoneyUtils.mul(
                            s.toString().toDouble(),
                            sheetPrice?.toDouble() ?: 0.0
                        ).toString()
                    )}"

                    ui.findViewById<TextView>(R.id.tv_price_total).text = total
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

        // 提交
        var submitSubscribe: Disposable? = null
        // Submit taps are throttled the same way, which keeps a quick double tap from sending two
        // orders.
        RxView.clicks(ui.findViewById<TextView>(R.id.tv_submit))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any> {
                override fun onNext(t: Any) {
                    submitOrder()
                }

                override fun onComplete() {
                    submitSubscribe?.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    submitSubscribe = d
                }

                override fun onError(e: Throwable) {
                    submitSubscribe?.dispose()
                }
            })

        // 客服电话
        var callSubscribe: Disposable? = null
        RxView.clicks(ui.findViewById<TextView>(R.id.tv_call))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any> {
                override fun onNext(t: Any) {
                    // ACTION_DIAL opens the dialer with the number filled in. It does not place
                    // the call, so no call permission is needed.
                    val uri = Uri.parse("tel:000-00000000")
                    val intent = Intent(Intent.ACTION_DIAL, uri)
                    startActivity(intent)
                }

                override fun onComplete() {
                    callSubscribe?.dispose()
                }

                override fun onSubscribe(d: Disposable) {
                    callSubscribe = d
                }

                override fun onError(e: Throwable) {
                    callSubscribe?.dispose()
                }
            })
    }

    /**
     * 提交订单
     */
    private fun submitOrder() {
        // The checks run in this order: receiving info present, then quantity not empty, then
        // quantity at least the minimum. The first failure shows a toast and returns without
        // calling submit.
        val parameters = HashMap<String, Any>()
        parameters["userId"] = robOrderDetailModel.userId
        parameters["type"] = "3"
        parameters["unit"] = matchOrderModel.unit
        parameters["source"] = robOrderDetailModel.source
        parameters["advanceOrderId"] = matchOrderModel.advanceOrderId

        parameters["advanceOrderProductId"] = matchOrderModel.id

        // 收货信息
        parameters["consignee"] = mVM?.goodsReceivingInfo()?.value?.run {
            val consignee = HashMap<String, Any?>()
            consignee["consignee"] = this.consignee
            consignee["factoryName"] = factoryName
            consignee["consigneePhone"] = consigneePhone
            consignee["consigneeAddr"] = consigneeAddr
            consignee["regionalAddress"] = area
            consignee["provinceCode"] = provinceCode
            consignee["cityCode"] = cityCode
            consignee["districtCode"] = districtCode

            consignee
        } ?: run {
            showToast("收货信息不完整")
            return
        }

        // 订单数量
        val count = ui.findViewById<InfoItemView>(R.id.info_num).rightTextStr
        if (count.isEmpty()) {
            showToast("请输入数量")
            return
        }

        // Both values are compared as Doubles. For example, with sheetNum 100 and an entry of
        // "50", 50.0 < 100.0, so the toast shows the minimum with its unit and nothing is sent.
        if (count.toDouble() < matchOrderModel.sheetNum.toDouble()) {
            showToast("起订量: ${matchOrderModel.sheetNum}${matchOrderModel.unit}")
            return
        }
        // The count is sent as the string the user typed, not as a number.
        parameters["count"] = count
        // 订单备注
        parameters["note"] = ui.findViewById<EditText>(R.id.et_remark).text.trim().toString()

        // 提交
        mVM?.submit(parameters)
    }

    /**
     * 货物信息发生变化
     */
    private fun onGoodsInfoChanged(t: GoodsReceivingInfo?) {
        // A null or incomplete value leaves the row's text as it was.
        if (t == null || !t.isInfoComplete) {
            return
        }

        ui.findViewById<InfoItemView>(R.id.info_goods_info)
            .rightTextStr = "${t.consignee}  ${t.consigneePhone}"
    }

    /**
     * 订单id发生变化
     */
    private fun onOrderIdChanged(t: Int?) {
        // A null id is ignored. Otherwise the detail screen gets the id as a String extra under
        // "orderId".
        if (t == null) {
            return
        }

        val intent = Intent(mContext, SheetOrderDetailActivity::class.java)
        intent.putExtra("orderId", t.toString())
        startActivity(intent)
    }
}
