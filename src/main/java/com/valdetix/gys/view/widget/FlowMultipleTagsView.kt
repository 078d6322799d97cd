/*
 * Shows a list of strings as wrapping, multi-select tags inside a RecyclerView laid out with
 * Flexbox. Selection is kept as a list of adapter positions, not values. setNewData replaces the
 * tags and rebuilds that list from the values the caller wants preselected. Each tap toggles the
 * tapped position and rebinds every tag so its selected look updates. getSelectData turns the
 * stored positions back into tag strings.
 */
package com.valdetix.gys.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.util.divider.DividerGridItemDecoration
import com.valdetix.gys.util.ktx.colorRes
import com.valdetix.gys.util.ktx.dp
import com.valdetix.gys.util.ktx.drawableRes
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 流式布局多选标签
 */
class FlowMultipleTagsView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    private val mAdapter = TagAdapter()

    init {
        layoutManager = FlexboxLayoutManager(context).apply { flexWrap = FlexWrap.WRAP }
        addItemDecoration(DividerGridItemDecoration(context, 10, R.color.transparent))
        overScrollMode = View.OVER_SCROLL_NEVER
        isNestedScrollingEnabled = false
        adapter = mAdapter
    }

    /**
     * The order follows selectPos: preselected tags in list order first, then tapped tags in the
     * order they were selected.
     */
    fun getSelectData() = mAdapter.selectPos.toList().map { mAdapter.data[it] } as ArrayList<String>

    fun setNewData(list: List<String>, selectList: List<String>? = null) {
        mAdapter.setNewData(list)
        // Old positions are cleared because they point into the list that was just replaced.
        mAdapter.selectPos.clear()
        if (selectList != null && selectList.isNotEmpty()) {
            val positions = arrayListOf<Int>()
            for ((index, value) in list.withIndex()) {
                // Every index whose value appears in selectList is selected, so duplicates are all
                // picked: list [A, B, A] with selectList [A] gives positions [0, 2].
                if (selectList.contains(value)) positions.add(index)
            }
            mAdapter.selectPos.addAll(positions)
        }
    }

    private inner class TagAdapter : BaseQuickAdapter<String, BaseViewHolder>(null) {

        /**
         * Holds adapter positions, each at most once, because a tap removes a position that is
         * already present instead of adding it again.
         */
        val selectPos = arrayListOf<Int>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(TextView(parent.context).apply {
                setPadding(dp(parent.context, 10), dp(parent.context, 5), dp(parent.context, 10), dp(parent.context, 5))
                setTextColor(colorRes(parent.context, R.color.color_222222))
                background = drawableRes(parent.context, R.drawable.selector_tag)
                textSize = 12f
                gravity = Gravity.CENTER
                minWidth = dp(parent.context, 46)
            })
        }

        override fun convert(helper: BaseViewHolder?, item: String?) {
            helper?.itemView?.apply {
                if (item != null) {
                    (this as TextView).apply {
                        text = item
                        // isSelected drives the selector_tag background, which is how a tag's
                        // selected state is shown.
                        isSelected = selectPos.contains(helper.adapterPosition)
                        var s: Disposable? = null
                        // throttleFirst lets the first tap through and ignores further taps on the
                        // same tag for 500 ms, so a quick double tap does not toggle the tag
                        // twice.
                        RxView.clicks(this).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(object : Observer<Any> {
                            override fun onSubscribe(d: Disposable) {
                                s = d
                            }

                            override fun onComplete() {
                                s?.dispose()
                            }

                            override fun onNext(t: Any) {
                                // The position is read when the tap happens, not when the tag was
                                // bound, so it matches the tag's current place in the list.
                                if (selectPos.contains(helper.adapterPosition)) {
                                    selectPos.remove(helper.adapterPosition)
                                } else {
                                    selectPos.add(helper.adapterPosition)
                                }
                                // Rebinding every item reruns convert, which refreshes isSelected
                                // on all visible tags.
                                mAdapter.notifyDataSetChanged()
                            }

                            override fun onError(e: Throwable) {
                                // The subscription is disposed when the click stream ends or
                                // fails, because it will not send any more taps.
                                s?.dispose()
                            }
                        })
                    }
                }
            }
        }
    }

}
