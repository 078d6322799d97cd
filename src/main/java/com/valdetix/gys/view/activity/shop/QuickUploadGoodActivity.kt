/*
 * Runs a form for quickly listing a product: images, title, category, category-specific tags,
 * unit, unit price, item code and completion days, posted through the view model. initView loads
 * category and spec data into the view model, and setListener wires throttled clicks to the
 * category picker, the unit picker and submit. Choosing a category fills the unit field and
 * switches the tag section. submit validates fields in screen order, builds a parameter map,
 * uploads the images and then hands the map plus image URLs to submitGood. interceptBack asks for
 * confirmation before leaving whenever any field holds input.
 */
package com.valdetix.gys.view.activity.shop

import android.content.Intent
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.dialog.BaseConfirmDialog
import com.valdetix.gys.util.DecimalInputFilter
import com.valdetix.gys.util.imagepicker.ImagePickerHelper
import com.valdetix.gys.util.imagepicker.ImagePickerView
import com.valdetix.gys.util.ktx.StringKt
import com.valdetix.gys.util.ktx.setVisibleOrGone
import com.valdetix.gys.util.ktx.showOptionSheet
import com.valdetix.gys.view.widget.FlowMultipleTagsView
import com.valdetix.gys.view.widget.InfoItemView
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Screen controller bound to QuickUploadGoodVM; every field is read straight from rootView at the
 * moment it is needed rather than cached.
 */
class QuickUploadGoodActivity : BaseTitleActivity<QuickUploadGoodVM>() {

    /**
     * Created in initView and given to the image picker view as its listener; onActivityResult
     * passes picker results back through the same instance, so it must exist before any result
     * arrives.
     */
    private lateinit var defaultPickerListener: ImagePickerHelper

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_upload_good
    }

    override fun initView() {
        setTitle("快速上传商品")
        defaultPickerListener = ImagePickerHelper(activity)
        rootView!!.findViewById<ImagePickerView>(R.id.imagePickerView).setListener(defaultPickerListener)
        rootView!!.findViewById<TextView>(R.id.TextView1).setText(StringKt.toRequiredLabel(activity.getString(R.string.info_item_view_must, "商品图片")))
        // Limits the unit price input to decimal values between 0 and 99999 through
        // DecimalInputFilter.
        rootView!!.findViewById<InfoItemView>(R.id.info_good_unit_price).getRightEditText().setFilters(arrayOf(DecimalInputFilter().setRange(0f, 99999f)))

        // Both loads must finish before the user interacts, because the pickers and submit read
        // categoryInfo, codeNormInfo and modelNumberInfo with non-null assertions.
        viewModel?.loadCategoryInfo()
        viewModel?.loadSpecInfo()
    }

    override fun initData() {}

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns, so the user
     * sees one message at a time; nothing is sent until every required check passes.
     */
    private fun submit() {
        val params = HashMap<String, Any>()
        val dataList = rootView!!.findViewById<ImagePickerView>(R.id.imagePickerView)
                .getDataList()
        if (dataList == null || dataList.isEmpty()) {
            showToast("请选择商品图片")
            return
        }
        if (rootView!!.findViewById<InfoItemView>(R.id.info_good_title).getRightTextStr().length == 0) {
            showToast("请输入商品标题")
            return
        }
        // A 4-character title is rejected here while a 5-character title passes.
        if (rootView!!.findViewById<InfoItemView>(R.id.info_good_title).getRightTextStr().length < 5) {
            showToast("商品名称需大于5个字")
            return
        }
        params.put("name", rootView!!.findViewById<InfoItemView>(R.id.info_good_title)
                .getRightTextStr())

        if (rootView!!.findViewById<InfoItemView>(R.id.info_good_category).getRightTextStr().length == 0) {
            showToast("请选择商品类目")
            return
        }
        val propertyPara = ArrayList<Any>()
        // Only "鞋底" and "鞋跟" add an entry; any other category leaves productSpecifications as an
        // empty list.
        when (rootView!!.findViewById<InfoItemView>(R.id.info_good_category).getRightTextStr()) {
            "鞋底" -> {
                if (rootView!!.findViewById<FlowMultipleTagsView>(R.id.tagsView).getSelectData().isEmpty()) {
                    showToast("请选择配码标准")
                    return
                }
                val codeValues = java.util.ArrayList<Map<String, Any>>()
                val selectData = rootView!!.findViewById<FlowMultipleTagsView>(R.id.tagsView).getSelectData()
                selectData.forEach {
                    // Each selected tag name is looked up in codeNormInfo; a tag with no match is
                    // skipped, and each match contributes its name and value.
                    val find = viewModel!!.codeNormInfo.value!!.find { codeNormRes ->  codeNormRes.name == it }
                    find?.run { codeValues.add(mapOf("name" to find.name, "value" to find.value)) }
                }
                propertyPara.add(mapOf("codeValues" to codeValues))
            }
            "鞋跟" -> {
                if (rootView!!.findViewById<FlowMultipleTagsView>(R.id.tagsView).getSelectData().isEmpty()) {
                    showToast("请选择型号")
                    return
                }
                // Selected models are sent as one comma-joined string, e.g. tags A and B give
                // "A,B".
                propertyPara.add(mapOf("specificationVal" to rootView!!.findViewById<FlowMultipleTagsView>(R.id.tagsView).getSelectData().joinToString(",")))
            }
        }
        params["productSpecifications"] = propertyPara

        // The category text is only ever set from the option sheet built from categoryInfo, so a
        // matching pair is expected; its second element becomes specificationsId.
        val categoryType = viewModel!!.categoryInfo.value!!.find { it.first == (rootView!!.findViewById<InfoItemView>(R.id.info_good_category).getRightTextStr()) }!!
        params["specificationsId"] = categoryType.second

        if (rootView!!.findViewById<InfoItemView>(R.id.info_good_unit).getRightTextStr().length == 0) {
            showToast("请选择单位")
            return
        }
        params.put("unit", rootView!!.findViewById<InfoItemView>(R.id.info_good_unit)
                  .getRightTextStr())

        if (rootView!!.findViewById<InfoItemView>(R.id.info_good_unit_price).getRightTextStr().length == 0) {
            showToast("请输入单价")
            return
        }
        params.put("batchPrice", rootView!!.findViewById<InfoItemView>(R.id.info_good_unit_price)
                                           .getRightTextStr())

        // The agreement box is checked after the unit price check, so price errors are reported
        // first.
        if (!rootView!!.findViewById<CheckBox>(R.id.cb_agreement).isChecked()) {
            showToast("请勾选我已阅读")
            return
        }

        // Item code and completion days are optional and are sent as whatever text the fields
        // hold, possibly empty.
        params.put("code", rootView!!.findViewById<InfoItemView>(R.id.info_good_number)
                  .getRightTextStr())

        params.put("completionDays", rootView!!.findViewById<InfoItemView>(R.id.info_delivery_time)
                                        .getRightTextStr())

        // Image upload comes last so that no files are sent for an invalid form; the map built
        // above is captured by the callback, and submitGood runs only once the upload returns its
        // URL list.
        rootView!!.findViewById<ImagePickerView>(R.id.imagePickerView)
                  .uploadImages("product/remote/uploadImg.action") {
            val productImgs = it.map { picUrl -> mapOf("imgUrl" to picUrl) }
            params["productImgs"] = productImgs
            viewModel?.submitGood(params)
        }
    }

    /**
     * All three click streams drop further clicks for 500 ms after one passes, guarding against
     * double taps that would open two sheets or submit twice.
     */
    override fun setListener() {
        RxView.clicks(rootView!!.findViewById<InfoItemView>(R.id.info_good_category))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    // Holds the subscription handed over in onSubscribe so it can be disposed when
                    // the stream completes or fails.
                    var d: Disposable? = null
                    override fun onComplete() {
                        d?.dispose()
                    }

                    override fun onSubscribe(d: Disposable) {
                        this.d = d
                    }

                    override fun onNext(any: Any) {
                        viewModel?.run {
                            categoryInfo.value?.run {
                                // Sheet entries are the first elements of the category pairs, so
                                // the chosen index maps back to the same pair for its id.
                                showOptionSheet(activity, this.map { it.first }) { index, text ->
                                    val infoItemView = rootView!!.findViewById<InfoItemView>(R.id.info_good_category)
                                    // Picking the category already shown does nothing, which keeps
                                    // the current unit and tag choices.
                                    if (infoItemView.getRightTextStr() != text) {
                                        infoItemView.setRightTextStr(text)
                                        viewModel?.selectCategory(this[index].second)
                                        // After selectCategory, the unit field is reset to the
                                        // first entry unitInfo currently holds, or to empty text
                                        // when unitInfo or its value is null.
                                        rootView!!.findViewById<InfoItemView>(R.id.info_good_unit).setRightTextStr(viewModel?.unitInfo?.value?.run { get(0) } ?: "")
                                        // "鞋底" shows the extra section with code-norm tags and
                                        // "鞋跟" shows it with model tags; any other category hides
                                        // it and loads an empty tag list.
                                        if (text == "鞋底") {
                                            rootView!!.findViewById<LinearLayout>(R.id.ll_good_extra).setVisibleOrGone(true)
                                            rootView!!.findViewById<InfoItemView>(R.id.info_good_extra).setLeftTextStr("配码标准")
                                            rootView!!.findViewById<FlowMultipleTagsView>(R.id.tagsView).setNewData(viewModel!!.codeNormInfo.value!!.map { it.name })
                                        } else if (text == "鞋跟") {
                                            rootView!!.findViewById<LinearLayout>(R.id.ll_good_extra).setVisibleOrGone(true)
                                            rootView!!.findViewById<InfoItemView>(R.id.info_good_extra).setLeftTextStr("型号")
                                            rootView!!.findViewById<FlowMultipleTagsView>(R.id.tagsView).setNewData(viewModel!!.modelNumberInfo.value!!.map { it.name })
                                        } else {
                                            rootView!!.findViewById<LinearLayout>(R.id.ll_good_extra).setVisibleOrGone(false)
                                            rootView!!.findViewById<InfoItemView>(R.id.info_good_extra).setLeftTextStr("")
                                            rootView!!.findViewById<FlowMultipleTagsView>(R.id.tagsView).setNewData(java.util.ArrayList())
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        d?.dispose()
                    }

                })

        RxView.clicks(rootView!!.findViewById<InfoItemView>(R.id.info_good_unit))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    var d: Disposable? = null
                    override fun onComplete() {
                        d?.dispose()
                    }

                    override fun onSubscribe(d: Disposable) {
                        this.d = d
                    }

                    override fun onNext(any: Any) {
                        // Units depend on the selected category, so the unit sheet only opens once
                        // a category is set.
                        if (rootView!!.findViewById<InfoItemView>(R.id.info_good_category).getRightTextStr().length == 0) {
                            showToast("请先选择商品类目")
                        } else {
                            viewModel?.run {
                                // When unitInfo or its value is null the click does nothing.
                                unitInfo?.value?.run {
                                    showOptionSheet(activity, this) { index, text ->
                                        rootView!!.findViewById<InfoItemView>(
                                            R.id.info_good_unit
                                        ).setRightTextStr(text)
                                    }
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        d?.dispose()
                    }

                })

        RxView.clicks(rootView!!.findViewById<TextView>(R.id.tv_submit))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    var d: Disposable? = null
                    override fun onComplete() {
                        d?.dispose()
                    }

                    override fun onSubscribe(d: Disposable) {
                        this.d = d
                    }

                    override fun onNext(any: Any) {
                        submit()
                    }

                    override fun onError(e: Throwable) {
                        d?.dispose()
                    }

                })
    }

    /**
     * Every activity result is forwarded with the picker view so the helper can add selected or
     * captured images to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val imagePickerView = rootView!!.findViewById<ImagePickerView>(R.id.imagePickerView)
        defaultPickerListener!!.handleActivityResult(imagePickerView, requestCode, resultCode, data)
    }

    // Returns true when leaving is held back by a confirmation dialog because the form has input
    override fun interceptBack(): Boolean {
        val dataList = rootView!!.findViewById<ImagePickerView>(R.id.imagePickerView)
            .getDataList()
        // Returning false lets back proceed normally; this happens only when no image is selected,
        // no tag is picked and every text field checked here is empty.
        if ((dataList == null || dataList.isEmpty())
            && rootView!!.findViewById<InfoItemView>(R.id.info_good_title).getRightTextStr().length == 0
            && rootView!!.findViewById<InfoItemView>(R.id.info_good_number).getRightTextStr().length == 0
            && rootView!!.findViewById<InfoItemView>(R.id.info_delivery_time).getRightTextStr().length == 0
            && rootView!!.findViewById<InfoItemView>(R.id.info_good_category).getRightTextStr().length == 0
            && rootView!!.findViewById<FlowMultipleTagsView>(R.id.tagsView).getSelectData().isEmpty()
            && rootView!!.findViewById<InfoItemView>(R.id.info_good_unit).getRightTextStr().length == 0
            && rootView!!.findViewById<InfoItemView>(R.id.info_good_unit_price).getRightTextStr().length == 0
        ) {
            return false
        }
        // The dialog title is empty and only the message is set; cancel closes the dialog and
        // keeps the form.
        val dialog = BaseConfirmDialog(this@QuickUploadGoodActivity, "")
        dialog.setMessage("退出后编辑商品信息将不保存，确认退出？")
        dialog.setCancelButton("取消") { dialog.dismiss() }
        // Confirm closes the dialog and then finishes the activity, discarding the entered data.
        dialog.setConfirmButton("确认") {
            dialog.dismiss()
            finish()
        }
        return true
    }

}
