/*
 * Add or edit logistics details (carrier name, tracking number and pictures) for an order.
 * createArgs packs the order id, the consignee and an optional existing delivery into a Bundle,
 * and the lazy properties read these back from the intent. A non-null delivery switches initView
 * into edit mode and prefills the fields. The throttled submit button validates the inputs,
 * uploads the pictures, then calls the view model's submitDelivery, while refreshLiveData triggers
 * a broadcast. onActivityResult relies on the ImagePickerHelper created in initView.
 */
package com.valdetix.gys.view.activity.impl

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.model.SheetOrderDetailModel
import com.valdetix.gys.model.SheetOrderDetailModel.DeliveryBean
import com.valdetix.gys.model.SheetOrderDetailModel.OrderConsigneeBean
import com.valdetix.gys.util.imagepicker.ImageItem
import com.valdetix.gys.util.imagepicker.ImagePickerHelper
import com.valdetix.gys.util.imagepicker.ImagePickerView
import com.valdetix.gys.view.widget.InfoItemView
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class AddLogisticsInfoActivity : BaseTitleActivity<AddLogisticsInfoVM>() {

    companion object {
        /**
         * The keys written here must match the extras read by the lazy properties below; a null
         * delivery marks add mode.
         */
        @JvmStatic
        fun createArgs(
            orderId: String,
            orderConsignee: OrderConsigneeBean,
            delivery: DeliveryBean?
        ): Bundle {
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putSerializable("orderConsignee", orderConsignee)
            bundle.putSerializable("delivery", delivery)
            return bundle
        }
    }

    /**
     * Read from the intent on first use; as? gives null if the extra is missing or has another
     * type.
     */
    private val orderConsignee by lazy {
        intent.getSerializableExtra("orderConsignee") as? OrderConsigneeBean
    }
    private val delivery by lazy {
        intent.getSerializableExtra("delivery") as? DeliveryBean
    }
    private val orderId by lazy {
        // Falls back to an empty string when no id was passed.
        intent.getStringExtra("orderId") ?: ""
    }

    /**
     * Any non-null value, true or false, sends the ordered broadcast; only null is ignored.
     */
    private fun notifyOrderRefreshed(refreshed: Boolean?) {
        if (refreshed != null) {
            sendOrderedBroadcast(Intent("com.broadcast.refreshOrder"), null)
        }
    }

    override fun initData() {

    }

    /**
     * Assigned in initView and used in onActivityResult, which throws if a result arrives before
     * initialization.
     */
    private lateinit var pickerListener: ImagePickerHelper
    override fun initView() {
        setTitle(if (delivery == null) "添加物流信息" else "编辑物流信息")

        pickerListener = ImagePickerHelper(mContext)
        ui.findViewById<ImagePickerView>(R.id.imagePickerView)
            .setPickerListener(pickerListener)

        //如果是编辑
        if (delivery != null) {
            // Non-null local copy, so later reads need no repeated !! on the lazy property.
            val delivery2 = delivery!!

            //公司
            ui.findViewById<InfoItemView>(R.id.info_logistics_company)
                .setRightTextStr(delivery2.expressName)

            //单号
            ui.findViewById<InfoItemView>(R.id.info_logistics_number)
                .setRightTextStr(delivery2.expressCode)

            //图片
            ui.findViewById<ImagePickerView>(R.id.imagePickerView)
                .setNewData(delivery2.deliveryPicList.map<SheetOrderDetailModel.DeliveryPicBean, ImageItem> {
                    // Each stored picture's absolutePath becomes an ImageItem, so the picker shows
                    // the existing pictures.
                    return@map ImageItem(it.absolutePath)
                })

            ui.findViewById<TextView>(R.id.tv_submit).text = "保存"
        }
    }

    override fun setListener() {
        // Through the safe calls, nothing is observed when viewModel or its LiveData is null.
        viewModel?.refreshLiveData?.observe(this, Observer {
            notifyOrderRefreshed(it)
        })

        // 保存
        RxView.clicks(ui.findViewById<TextView>(R.id.tv_submit))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any> {
                // Holds the subscription from onSubscribe so that completion or error can dispose
                // of it.
                var disposable: Disposable? = null
                override fun onComplete() {
                    disposable?.dispose()
                }

                override fun onError(e: Throwable) {
                    disposable?.dispose()
                }

                // Because of throttleFirst, taps within 500 ms of an accepted tap are dropped, so
                // a quick double tap gives one onNext.
                override fun onNext(t: Any) {
                    // Checks run in order: company, then number, then pictures; the first empty
                    // one shows a toast and stops the submit.
                    val companyName = ui.findViewById<InfoItemView>(R.id.info_logistics_company)
                        .rightTextStr
                    if (companyName.isEmpty()) {
                        showToast("物流公司不能为空")
                        return
                    }
                    val number =
                        ui.findViewById<InfoItemView>(R.id.info_logistics_number).rightTextStr
                    if (number.isEmpty()) {
                        showToast("物流单号不能为空")
                        return
                    }
                    val list =
                        ui.findViewById<ImagePickerView>(R.id.imagePickerView).getDataList()
                    // A null list from getDataList is handled the same as an empty one.
                    if (list == null || list.isEmpty()) {
                        showToast("发货图片不能为空")
                        return
                    }
                    // Upload the pictures first, then submit with the uploaded picture list
                    ui.findViewById<ImagePickerView>(R.id.imagePickerView)
                        .uploadImages("product/remote/uploadImg.action") {
                            // The callback reads company and number from the views again. If
                            // orderConsignee is null, submitDelivery is not called. delivery?.id
                            // is null in add mode, and it is the value the upload passes back.
                            orderConsignee?.apply {
                                viewModel?.submitDelivery(
                                    delivery?.id,
                                    orderId,
                                    ui.findViewById<InfoItemView>(R.id.info_logistics_company).rightTextStr,
                                    ui.findViewById<InfoItemView>(R.id.info_logistics_number).rightTextStr,
                                    this,
                                    it
                                )
                            }
                            return@uploadImages Unit
                        }
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_add_logistics_info

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded with the picker view, whatever the request code; the helper
        // decides what it handles.
        pickerListener.onActivityResult(
            ui.findViewById(R.id.imagePickerView),
            requestCode,
            resultCode, data
        )
    }
}
