/*
 * Drives a batch purchase form in which the user picks an order good and a customer account, fills
 * in a form, enters a quantity and submits. The goods and account pickers are started with
 * startActivityForResult, and onActivityResult stores what they return in orderGood and
 * customerAccount. Picking a good asks the view model to load form data. fromInfo then fills the
 * FormItemViews list. submit() reads both stored selections, the form choice and the quantity into
 * a map for viewModel.submitOrder. A new order id arriving on refreshLiveData opens the order
 * detail screen.
 */
package com.valdetix.gys.view.activity.shop

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.model.shop.CustomerAccount
import com.valdetix.gys.model.shop.OrderGood
import com.valdetix.gys.util.DecimalInputFilter
import com.valdetix.gys.util.MoneyUtils
import com.valdetix.gys.util.imageloader.ImageLoader
import com.valdetix.gys.util.ktx.StringKt
import com.valdetix.gys.util.ktx.setVisibleOrGone
import com.valdetix.gys.view.activity.impl.BatchOrderDetailActivity
import com.valdetix.gys.view.widget.FormItemViews
import com.valdetix.gys.view.widget.InfoItemView
import io.reactivex.disposables.Disposable
import java.util.HashMap
import java.util.concurrent.TimeUnit

class ShopAgencyBatchActivity : BaseTitleActivity<ShopAgencyBatchVM>() {
    /**
     * Set only by the 9527 result branch. The running total and submit() both read it, and it
     * stays null until a good is picked.
     */
    private var orderGood : OrderGood? = null
    /**
     * Set only by the 9528 result branch. submit() sends its account as "mobile".
     */
    private var customerAccount : CustomerAccount? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_agency_batch
    }

    override fun initData() {
    }

    override fun initListener() {
        // A null emission is ignored, so the form stays hidden until the first non-null item list
        // arrives.
        viewModel?.fromInfo?.observe(this, Observer {
            it?.let { items ->
                setVisibleOrGone(ui.findViewById<FormItemViews>(R.id.ll_item), true)
                ui.findViewById<FormItemViews>(R.id.ll_item).setItems(items)
            }
        })
        // The emitted Int is an order id. openOrderDetail ignores null.
        viewModel?.refreshLiveData?.observe(this, Observer<Int> {
            openOrderDetail(it)
        })

        ui.findViewById<InfoItemView>(R.id.info_num).getRightEditText().addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Recomputes the total on every edit as quantity × batchPrice through
                // MoneyUtils.multiply, for example 3 × 12.5 = 37.5, which is then passed to
                // StringKt.formatAmount. It does nothing while the field is empty or no good has
                // been chosen.
                if(!p0?.toString().isNullOrEmpty()){
                    orderGood?.let {
                        val num = p0.toString().toDouble()
                        ui.findViewById<TextView>(R.id.tv_price_total).text = "合计：￥${
                            StringKt.formatAmount(MoneyUtils.multiply(num, it.batchPrice.toDouble()).toString())
                        }"
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // Both the "choose good" row and the chosen-good card open the same picker, so the user
        // can pick again after a first choice.
        arrayOf(ui.findViewById<InfoItemView>(R.id.info_choose_good),
            ui.findViewById<ConstraintLayout>(R.id.cl_good_info)).forEach {
            var disposable : Disposable? = null
            // throttleFirst passes only the first click in each 500 ms window. Two taps 200 ms
            // apart launch the picker once.
            RxView.clicks(it).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : io.reactivex.Observer<Any>{
                    override fun onComplete() {
                        disposable?.dispose()
                    }
                    override fun onError(e: Throwable) {
                        disposable?.dispose()
                    }
                    override fun onNext(t: Any) {
                        startActivityForResult(
                            Intent(this@ShopAgencyBatchActivity, ChooseOrderGoodActivity::class.java),
                            9527
                        )
                    }
                    // Keeps the subscription handle so that onComplete or onError can dispose it.
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                })
        }
        var disposable1 : Disposable? = null
        // Request code 9528 routes the picker's result to the account branch of onActivityResult.
        RxView.clicks(ui.findViewById<InfoItemView>(R.id.info_customer_account))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any>{
                override fun onComplete() {
                    disposable1?.dispose()
                }

                override fun onError(e: Throwable) {
                    disposable1?.dispose()
                }

                override fun onNext(t: Any) {
                    startActivityForResult(
                        Intent(this@ShopAgencyBatchActivity, ChooseCustomerAccountActivity::class.java),
                        9528
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    disposable1 = d
                }
            })
        var disposable2 : Disposable? = null
        // Submission is throttled the same way, which keeps a quick double tap from calling
        // submit() twice.
        RxView.clicks(ui.findViewById<TextView>(R.id.tv_submit))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any>{
                override fun onComplete() {
                    disposable2?.dispose()
                }

                override fun onError(e: Throwable) {
                    disposable2?.dispose()
                }

                override fun onNext(t: Any) {
                    submit()
                }

                override fun onSubscribe(d: Disposable) {
                    disposable2 = d
                }
            })
        var disposable3 : Disposable? = null
        RxView.clicks(ui.findViewById<TextView>(R.id.tv_call))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any>{
                override fun onComplete() {
                    disposable3?.dispose()
                }

                override fun onError(e: Throwable) {
                    disposable3?.dispose()
                }

                override fun onNext(t: Any) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000")))
                }

                override fun onSubscribe(d: Disposable) {
                    disposable3 = d
                }
            })
    }

    override fun initView() {
        setTitle("订购批量")
        // The quantity input is held to decimals in the 0 to 99999 range by DecimalInputFilter.
        ui.findViewById<InfoItemView>(R.id.info_num).getRightEditText().filters = arrayOf(DecimalInputFilter().setRange(0f, 99999f))
        ui.findViewById<TextView>(R.id.tv_call).text = "客服电话：000-00000000"
        // The form view's own subscriptions are handed to the base class's addDisposable.
        ui.findViewById<FormItemViews>(R.id.ll_item).getDisposables().forEach {
            addDisposable(it)
        }
        // Whatever value the form reports through this callback overwrites the quantity field,
        // which also triggers the total recalculation above.
        ui.findViewById<FormItemViews>(R.id.ll_item).setSizeRangeTextWatcher {
            ui.findViewById<InfoItemView>(R.id.info_num).rightTextStr = it
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed picker changes nothing, so earlier selections remain.
        if(resultCode != Activity.RESULT_OK){
            return
        }
        when(requestCode){
            9527 ->{
                // A missing "orderGood" extra leaves the screen unchanged. Otherwise the picker
                // row is swapped for the good's card, and the card is filled in.
                data?.getParcelableExtra<OrderGood>("orderGood")?.let {
                    orderGood = it
                    setVisibleOrGone(ui.findViewById<ConstraintLayout>(R.id.cl_good_info), true)
                    setVisibleOrGone(ui.findViewById<InfoItemView>( R.id.info_choose_good), false)
                    ImageLoader.instance.loadPath(it.styleImg).into(ui.findViewById<ImageView>(R.id.iv_cover))
                    ui.findViewById<TextView>(R.id.tv_title).text = it.name
                    // The code label is hidden when innerCode is empty, though its text is still
                    // set.
                    setVisibleOrGone(ui.findViewById<TextView>( R.id.tv_code), it.innerCode.isNotEmpty())
                    ui.findViewById<TextView>(R.id.tv_code).text = "编号：${it.innerCode}"
                    ui.findViewById<TextView>(R.id.tv_reference_price).text = "¥${StringKt.formatPrice(it.batchPrice)}"
                    // The quantity row is hidden when specificationsName equals the compared
                    // literal.
                    setVisibleOrGone(ui.findViewById<InfoItemView>( R.id.info_num), it.specificationsName != "鞋底")
                    ui.findViewById<InfoItemView>( R.id.info_num).rightExtraTextStr = it.unit
                    ui.findViewById<FormItemViews>(R.id.ll_item).setUnit(it.unit)
                    // The form for the new good is fetched by its specificationsId and id. The
                    // result arrives later through fromInfo.
                    viewModel?.loadFormData(it.specificationsId, it.id)
                }
            }
            9528 ->{
                data?.getParcelableExtra<CustomerAccount>("account")?.let {
                    customerAccount = it
                    // Shows factory name and account on two lines.
                    ui.findViewById<InfoItemView>(R.id.info_customer_account).rightTextStr = "${it.factoryName}\n${it.account}"
                }
            }
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure: good, account, form data,
     * form selection, then quantity. Only the good, account and quantity checks show a toast,
     * while missing form data or a null buildSelection result returns without a message.
     */
    private fun submit(){
        val map = HashMap<String, Any?>()
        if(orderGood == null){
            showToast("请选择订单商品")
            return
        }
        map["productId"] = orderGood!!.id
        if(customerAccount == null){
            showToast("请选择客户账号")
            return
        }
        map["mobile"] = customerAccount!!.account
        val items = viewModel?.fromInfo?.value
        if(items == null){
            return
        }
        // buildSelection returns a pair whose first part becomes procureForms and whose second
        // becomes colorPriceId, or null when the selection cannot be built.
        val result = ui.findViewById<FormItemViews>(R.id.ll_item).buildSelection(viewModel!!.fromInfo.value!!)
        if(result == null){
            return
        }
        map["procureForms"] = result.first
        map["colorPriceId"] = result.second
        if(ui.findViewById<InfoItemView>( R.id.info_num).rightTextStr.isEmpty()){
            showToast("请输入数量")
            return
        }
        // The count is sent as the raw text of the field, not as a number.
        map["count"] = ui.findViewById<InfoItemView>( R.id.info_num).rightTextStr
        val noteText = ui.findViewById<EditText>(R.id.et_remark).text
        // Surrounding whitespace is trimmed from the remark before it is sent.
        map["note"] = noteText.trim().toString()
        viewModel?.submitOrder(map)
    }

    private fun openOrderDetail(id: Int?){
        // The id is passed to BatchOrderDetailActivity as a String extra under "orderId".
        id?.let{
            val intent = Intent(context, BatchOrderDetailActivity::class.java)
            intent.putExtra("orderId", id.toString())
            startActivity(intent)
        }
    }
}
