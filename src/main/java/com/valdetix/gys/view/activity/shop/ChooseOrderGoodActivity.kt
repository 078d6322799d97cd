/*
 * Shows a searchable list of goods from the view model and hands the tapped one back to the
 * caller. search() stores the trimmed box text in keyword. The first load and pull-to-refresh both
 * pass that keyword to searchGoods. The view model's goodsList LiveData then fills the adapter and
 * stops the spinner. A bus event clears the search, and two buttons hide the upload reminder or
 * open the quick-upload screen.
 */
package com.valdetix.gys.view.activity.shop

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.adapter.shop.ChooseOrderGoodAdapter
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.util.ktx.dpToPx
import com.valdetix.gys.util.ktx.createEmptyView
import com.valdetix.gys.util.ktx.getColorCompat
import com.valdetix.gys.util.ktx.getTrimmedText
import com.valdetix.gys.util.ktx.hideKeyboard
import com.valdetix.gys.util.ktx.setAllGone
import com.valdetix.gys.util.ktx.setupRecyclerView
import com.valdetix.gys.util.rxbus.RxBus
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_choose_order_good.view.*
import java.util.concurrent.TimeUnit

/**
 * 选择订单商品
 */
class ChooseOrderGoodActivity : BaseTitleActivity<ChooseOrderGoodVM?>() {
    private val mAdapter = ChooseOrderGoodAdapter()
    /**
     * This is the last submitted search text, and it starts empty, so the first load searches with
     * no filter. Refresh reuses this value rather than reading the box, so text typed but not
     * submitted is ignored until search() runs.
     */
    private var keyword: String = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_choose_order_good
    }

    override fun bindEvents() {
        // bus event 9528 resets the search and reloads the full list
        addDisposable(
            RxBus.getInstance().toObservable(9528, String::class.java)
                .subscribe { s: String? ->
                    ui.et_search.setText("")
                    // Clearing the field as well as the box keeps a later pull-to-refresh from
                    // bringing the old filter back.
                    keyword = ""
                    vm?.loadGoods()
                }
        )
        // Each emission stops the refresh spinner, whether it came from the first load, a search,
        // a refresh or the bus reset.
        vm?.goodsList?.observe(
            this,
            Observer { list ->
                ui.swipe.setRefreshing(false)
                // A null list leaves the rows already shown in place, though the spinner has still
                // been stopped.
                if (list != null) {
                    mAdapter.setNewData(list)
                }
            }
        )
        // Each button's Disposable is caught in onSubscribe, so its observer can dispose itself
        // when the click stream errors or completes.
        var disposable: Disposable? = null
        // throttleFirst passes the first tap and drops any others for 500 ms. Taps at 0, 200 and
        // 600 ms fire onNext twice, at 0 and 600.
        RxView.clicks(ui.iv_close)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(o: Any) {
                    setAllGone(ui.cl_upload_remind)
                }

                override fun onError(e: Throwable) {
                    disposable?.dispose()
                }

                override fun onComplete() {
                    disposable?.dispose()
                }
            })
        var uploadDisposable: Disposable? = null
        RxView.clicks(ui.tv_upload_good)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    uploadDisposable = d
                }

                override fun onNext(o: Any) {
                    val context: Context = this@ChooseOrderGoodActivity
                    val intent = Intent(context, QuickUploadGoodActivity::class.java)
                    context.startActivity(intent)
                }

                override fun onError(e: Throwable) {
                    uploadDisposable?.dispose()
                }

                override fun onComplete() {
                    uploadDisposable?.dispose()
                }
            })
        // This repeats the last submitted search, not whatever is in the box now.
        ui.swipe.setOnRefreshListener {
            vm?.searchGoods(
                keyword
            )
        }
        var searchDisposable: Disposable? = null
        RxView.clicks(ui.tv_search)
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(object : io.reactivex.Observer<Any> {
                override fun onSubscribe(d: Disposable) {
                    searchDisposable = d
                }

                override fun onNext(o: Any) {
                    search()
                }

                override fun onError(e: Throwable) {
                    searchDisposable?.dispose()
                }

                override fun onComplete() {
                    searchDisposable?.dispose()
                }
            })
        // Returning false after a search lets the default editor handling go on, while any other
        // action is reported as consumed.
        ui.et_search.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                return@setOnEditorActionListener false
            }
            true
        }
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View, position: Int ->
            val intent = Intent()
            // The picked item goes under the key "orderGood" with RESULT_OK, and finishing the
            // screen delivers it to the activity that started it for a result.
            intent.putExtra("orderGood", mAdapter.getData()[position])
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * The spinner is turned on before the request so the LiveData observer can turn it off.
     * keyword is saved first so a later refresh repeats the same text.
     */
    private fun search() {
        ui.swipe.setRefreshing(true)
        keyword = ui.et_search.getTrimmedText()
        vm?.searchGoods(keyword)
        ui.et_search.hideKeyboard()
    }

    override fun initData() {
    }

    override fun initView() {
        title = "选择订单商品"
        ui.recyclerView.setupRecyclerView(mAdapter, dividerHeight = 10)
        // This header row has 12 dp side padding and 10 dp top padding, with none at the bottom.
        mAdapter.addHeaderView(TextView(mContext).also {
            it.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            it.setPadding(mContext.dpToPx(12), mContext.dpToPx(10), mContext.dpToPx(12), 0)
            it.text = "请选择商品"
            it.textSize = 14f
            it.setTextColor(mContext.getColorCompat(R.color.color_333333))
        })
        mAdapter.emptyView = createEmptyView("暂无内容")
        // Posting defers the spinner and first load until the layout has been queued, so the
        // refresh indicator is shown while the request runs.
        ui.swipe.post { ui.swipe.setRefreshing(true)
            vm?.searchGoods(keyword)
        }
    }

}
