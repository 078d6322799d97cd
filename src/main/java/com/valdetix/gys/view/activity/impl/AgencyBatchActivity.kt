/*
 * Shows a batch order form for one matched product. It reads two serializable models from the
 * launching intent, fills the header views from them, and asks the view model to load the user's
 * receiving info and the specification items. LiveData observers put the receiving info into the
 * goods row, render the loaded items into ll_item, and open the batch order detail screen once an
 * order id arrives. Submitting gathers fixed model fields, the receiving info, the ll_item form
 * and the typed quantity into one map that is passed to createOrder. Typing a quantity updates a
 * running total, and button clicks are throttled.
 */
package com.valdetix.gys.view.activity.impl

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.valdetix.gys.util.ktx.setVisibleOrGone
import com.valdetix.gys.view.widget.FormItemViews
import com.valdetix.gys.view.widget.InfoItemView
import kotlinx.android.synthetic.main.activity_agency_batch.view.*
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable

/**
 * 代订批量
 */

class AgencyBatchActivity : BaseTitleActivity<AgencySheetAndBatchVM>() {

    /**
     * Read lazily on first access, so the intent must carry this key as set by createArguments; a
     * missing extra or one of another type makes the cast throw.
     */
    private val matchOrderModel: MatchOrderModel by lazy {
        intent.getSerializableExtra("matchOrderModel") as MatchOrderModel
    }

    private val robOrderDetailModel: RobOrderDetailModel by lazy {
        intent.getSerializableExtra("robOrderDetailModel") as RobOrderDetailModel
    }

    /**
     * The keys put here match the lazy lookups above, so callers should attach this Bundle to the
     * intent that starts the activity.
     */
    companion object {
        @JvmStatic
        fun createArguments(matchOrderModel: MatchOrderModel, robOrderDetailModel: RobOrderDetailModel): Bundle {
            return Bundle().apply {
                putSerializable("matchOrderModel", matchOrderModel)
                putSerializable("robOrderDetailModel", robOrderDetailModel)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_agency_batch
    }

    override fun initData() {

    }

    /**
     * Only complete info rewrites the row; a null or incomplete value leaves the previous text in
     * place.
     */
    private fun onGoodsInfoChanged(info: GoodsReceivingInfo?) {
        info?.let {
            if (info.isInfoComplete()) {
                ui.info_goods_info.rightTextStr = "${info.consignee}  ${info.consigneePhone}"
            }
        }
    }

    /**
     * Any non-null list, even an empty one, makes ll_item visible and replaces its data.
     */
    private fun onItemsChanged(list: List<Any>?) {
        list?.let {
            ui.ll_item.setVisibleOrGone(true)
            ui.ll_item.setData(it)
        }
    }

    /**
     * The id travels as a string extra, so 42 is sent as "42".
     */
    private fun onOrderCreated(orderId: Int?) {
        orderId?.let {
            val intent = Intent(context, BatchOrderDetailActivity::class.java)
            intent.putExtra("orderId", it.toString())
            startActivity(intent)
        }
    }

    private fun bindMatchOrder() {
        ui.info_num.rightExtraTextStr = matchOrderModel.unit
        ui.ll_item.unit = matchOrderModel.unit
        // Limits typed quantities to the 0 to 99999 range enforced by DecimalInputFilter.
        ui.info_num.rightEditText.filters = arrayOf(DecimalInputFilter().setRange(0f, 99999f))
        ui.tv_call.text = ("客服电话：010-12345678")
        // Only the first image is shown; with no images the cover keeps its layout default.
        if (!matchOrderModel.advanceOrderMatchImgs.isNullOrEmpty()) {
            ImageLoader.instance.loadPath(matchOrderModel.advanceOrderMatchImgs[0]).into(ui.iv_cover)
        }
        ui.tv_reference_price.text = ("¥" + StringKt.formatNumber(matchOrderModel.batchPrice))// 参考价
        ui.tv_initial_mass.text = ("起订量:" + StringKt.formatNumber(matchOrderModel.batchNum) + matchOrderModel.unit)
        ui.tv_shopping_time.text = ("出货时间:${matchOrderModel.batchCompletionDays}天")
        // The quantity row is hidden only when the specification name equals this literal, and
        // shown for any other name.
        ui.info_num.setVisibleOrGone(robOrderDetailModel.specificationsName != "鞋底")
    }

    /**
     * Each check returns early, so createOrder runs only when receiving info exists, fromInfo is
     * non-null, ll_item.collect returns a pair, and the quantity is non-empty and at least
     * batchNum. For example, with batchNum 100 and a typed 80, a minimum order toast is shown and
     * nothing is sent.
     */
    private fun submitOrder() {
        val orderInfo: HashMap<String, Any> = HashMap()
        orderInfo["userId"] = robOrderDetailModel.userId
        orderInfo["type"] = "4" // 订单类型
        orderInfo["unit"] = matchOrderModel.unit // 单位
        orderInfo["source"] = robOrderDetailModel.source // 下单方式

        orderInfo["advanceOrderId"] = matchOrderModel.advanceOrderId
        orderInfo["advanceOrderProductId"] = matchOrderModel.id

        val goodsInfo = viewModel?.goodsInfo?.value
        if (goodsInfo == null) {
            showToast("收货信息不完整")
            return
        }

        // Nullable fields of the info stay in the map as null entries.
        viewModel?.goodsInfo?.value?.let { info ->
            val consignee: HashMap<String, Any?> = hashMapOf(
                          "consignee" to info.consignee,// 收货人
                          "factoryName" to info.factoryName,// 工厂名称
                          "consigneePhone" to info.consigneePhone,// 收货人手机号
                          "consigneeAddr" to info.consigneeAddr,// 收货人详细地址
                          "regionalAddress" to info.area, // 区域
                          "provinceCode" to info.provinceCode,
                          "cityCode" to info.cityCode,
                          "districtCode" to info.districtCode // 区代码
            )
            orderInfo["consignee"] = consignee
        }
        val fromInfo = viewModel?.fromInfo?.value ?: return
        // A null result from collect ends submission without a toast; otherwise its first and
        // second values become procureForms and colorPriceId.
        val form = ui.ll_item.collect(viewModel!!.fromInfo.value!!) ?: return

        orderInfo["procureForms"] = form.first
        orderInfo["colorPriceId"] = form.second
        if (ui.info_num.rightTextStr.isEmpty()) {
            showToast("请输入数量")
            return
        }
        // The comparison uses doubles, so "100.5" passes when batchNum is 100, while the raw
        // string rather than the parsed number is what gets sent as count.
        val count = ui.info_num.rightTextStr.toDouble()
        if (count < matchOrderModel.batchNum.toDouble()) {
            showToast("起订量: ${matchOrderModel.batchNum}${matchOrderModel.unit}")
            return
        }
        orderInfo["count"] = ui.info_num.rightTextStr // 数量
        orderInfo["note"] = ui.et_remark.text.trim().toString() // 备注

        viewModel?.createOrder(orderInfo) // 创建订单
    }

    override fun initView() {
        setTitle("代订批量")
        bindMatchOrder()
        // Hands ll_item's subscriptions to the activity so they are disposed together with it.
        ui.ll_item.disposables.forEach { addDisposable(it) }
        // Text from the size range is written into the quantity field, which fires the TextWatcher
        // below and refreshes the total.
        ui.ll_item.sizeRangeTextWatcher = { text ->
            ui.info_num.rightTextStr = text
        }
        // These loads fill goodsInfo and fromInfo, which the observers registered in bindEvents
        // render.
        viewModel?.loadUserInfo(robOrderDetailModel.userId)
        viewModel?.loadSpecifications(robOrderDetailModel.specificationsId.toString())
    }

    override fun bindEvents() {
        // The observers are bound to this activity's lifecycle, so updates arrive only while it is
        // active.
        viewModel?.goodsInfo?.observe(this, Observer(this::onGoodsInfoChanged))
        viewModel?.fromInfo?.observe(this, Observer(this::onItemsChanged))
        viewModel?.orderCreated?.observe(this, Observer(this::onOrderCreated))
        ui.info_num.rightEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    if (it.isNotEmpty()) {
                        val count = it.toDouble()
                        // Total is quantity times batchPrice through MoneyUtils, and a null price
                        // counts as 0. For example, 3 units at 12.5 gives 37.5 before formatting.
                        // Clearing the field leaves the last total on screen.
                        val total = MoneyUtils.multiply(count, matchOrderModel.batchPrice?.toDouble() ?: 0.0)
                        ui.tv_price_total.text = "合计：￥${StringKt.formatAmount(total.toString())}"
                    }
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
        // throttleFirst passes the first click and drops any others within the next 500 ms.
        RxView.clicks(ui.info_goods_info).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : io.reactivex.Observer<Any> {

            // Holds the subscription so it can be disposed when the click stream completes or
            // errors.
            var dispose: Disposable? = null

            override fun onComplete() {
                dispose?.dispose()
            }

            override fun onSubscribe(d: Disposable) {
                dispose = d
            }

            override fun onNext(t: Any) {
                val goodsInfo = viewModel?.goodsInfo?.value
                if (goodsInfo != null) {
                    // The receiving info screen opens only for complete info; otherwise the click
                    // does nothing.
                    if (goodsInfo.isInfoComplete()) {
                        val bundle = AgencySheetGoodsInfoActivity.createBundle(goodsInfo)
                        val intent = Intent(this@AgencyBatchActivity, AgencySheetGoodsInfoActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }

            override fun onError(e: Throwable) {
                dispose?.dispose()
            }

        })

        // Throttling here keeps a quick double tap from calling submitOrder twice within 500 ms.
        RxView.clicks(ui.tv_submit).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : io.reactivex.Observer<Any> {

            var dispose: Disposable? = null

            override fun onComplete() {
                dispose?.dispose()
            }

            override fun onSubscribe(d: Disposable) {
                dispose = d
            }

            override fun onNext(t: Any) {
                submitOrder()
            }

            override fun onError(e: Throwable) {
                dispose?.dispose()
            }

        })

        RxView.clicks(ui.tv_call).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : io.reactivex.Observer<Any> {

            var dispose: Disposable? = null

            override fun onComplete() {
                dispose?.dispose()
            }

            override fun onSubscribe(d: Disposable) {
                dispose = d
            }

            override fun onNext(t: Any) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-12345678"))
                startActivity(intent)
            }

            override fun onError(e: Throwable) {
                dispose?.dispose()
            }

        })

    }

}
