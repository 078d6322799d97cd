/*
 * Shows the after-sale request list in the shared list layout, using SaleAfterAdapter with
 * swipe-to-refresh and load-more hooks. start launches the screen. initView sets the title,
 * attaches the adapter with an empty view, and then checks whether load-more should be enabled.
 * initListener connects the refresh gesture and the load-more callback to that same adapter.
 */
package com.valdetix.gys.view.activity.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valdetix.gys.R
import com.valdetix.gys.adapter.shop.SaleAfterAdapter
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.util.ktx.createEmptyView
import com.valdetix.gys.util.ktx.setupRecyclerView

class SaleAfterActivity : BaseTitleActivity<BaseViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, SaleAfterActivity::class.java)
                    .apply {
                        // A non-Activity context, such as an application context, needs
                        // FLAG_ACTIVITY_NEW_TASK to start an activity. Activity contexts stay in
                        // their current task.
                        if (context !is Activity) flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
            )
        }
    }

    /**
     * One adapter instance is created with the activity and shared by the view setup and both
     * listeners.
     */
    private val mAdapter = SaleAfterAdapter()

    override fun getLayoutId(): Int {
        return R.layout.layout_list
    }

    override fun initListener() {

        ui.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // A pull-to-refresh turns off the adapter's load-more.
            mAdapter.setEnableLoadMore(false)
        }

        // The second argument binds load-more to this screen's RecyclerView, and the callback runs
        // through the view's message queue.
        mAdapter.setOnLoadMoreListener({
            ui.findViewById<RecyclerView>(R.id.recyclerView).post {

            }

        }, ui.findViewById<RecyclerView>(R.id.recyclerView))

    }

    override fun initData() {

    }

    override fun initView() {
        setTitle("售后申请")
        mAdapter.setEmptyView(createEmptyView())
        ui.findViewById<RecyclerView>(R.id.recyclerView).setupRecyclerView(mAdapter)
        // This is called after setupRecyclerView, so the adapter is already attached when its
        // page-fill check runs.
        mAdapter.disableLoadMoreIfNotFullPage()
    }

}
