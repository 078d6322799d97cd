/*
 * Shows a splash screen built from a boot page cached in shared preferences by the previous
 * launch. initView starts a network refresh of that cache, reads the cached JSON, and either goes
 * straight to MainActivity or shows the image with a three-second countdown. Tapping skip leaves
 * early. Tapping the image, when it has a jump target, also opens that URL in a web view. Every
 * exit path runs through goToMainActivity, which stops the countdown first so MainActivity is
 * started only once.
 */
package com.valdetix.gys.view

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.view.RxView
import com.valdetix.gys.R
import com.valdetix.gys.base.BaseTitleActivity
import com.valdetix.gys.base.BaseViewModel
import com.valdetix.gys.model.FirstPage
import com.valdetix.gys.model.FirstPageModel
import com.valdetix.gys.novate.HttpClient2
import com.valdetix.gys.novate.ResponseCallback
import com.valdetix.gys.novate.ShopResponse
import com.valdetix.gys.util.imageloader.ImageLoader
import com.valdetix.gys.util.ktx.readSpString
import com.valdetix.gys.util.ktx.setVisibleOrGone
import com.valdetix.gys.util.ktx.writeSpString
import com.valdetix.gys.view.activity.MainActivity
import com.valdetix.gys.view.activity.my.NormalWebViewActivity
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class StartPageActivity : BaseTitleActivity<BaseViewModel>() {

    /**
     * Null until initView parses a cached entry, so image taps do nothing when there is no cached
     * page.
     */
    private var model: FirstPage? = null
    /**
     * Countdown subscription, disposed by goToMainActivity, by the final tick, or in onDestroy.
     */
    private var disposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_start_page
    }

    override fun initView() {

        setTitle(null)

        val helpLayout = ui.findViewById<LinearLayout>(R.id.skip_layout)
        val advLayoutParams = helpLayout.getLayoutParams() as RelativeLayout.LayoutParams
        // Moves the skip button down by the status bar height so it sits below the bar while
        // immersion is enabled.
        advLayoutParams.topMargin += ImmersionBar.getStatusBarHeight(activity)
        helpLayout.layoutParams = advLayoutParams


        // 加载图片
        this.loadBootPage()

        // loadBootPage is asynchronous, so this read sees what an earlier launch stored. A newly
        // fetched image appears only on the next start.
        val json = readSpString("startPage")
        // An empty value, which loadBootPage writes when the server has no page, skips the splash
        // entirely. The return also keeps the countdown from starting.
        if (json.isEmpty()) {
            goToMainActivity()
            return
        }
        model = Gson().fromJson<FirstPage>(json, FirstPage::class.java)

        ImageLoader.instance.loadPath(model!!.url).into(ui.findViewById<ImageView>(R.id.start_page_iv))

        // Ticks 0, 1 and 2 arrive at 0 s, 1 s and 2 s and show "3s", "2s" and "1s". Tick 3 arrives
        // at 3 s and opens MainActivity. Kept in a field so goToMainActivity can stop the
        // countdown when the user leaves early. Otherwise tick 3 would start MainActivity a
        // second time.
        disposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(aLong: Any) {
                        if ((aLong as Long) < 3) {
                            val times = 3 - aLong
                            setVisibleOrGone(ui.findViewById<TextView>(R.id.count_down_time), true)
                            ui.findViewById<TextView>(R.id.count_down_time).setText(times.toString() + "s")
                        } else {
                            setVisibleOrGone(ui.findViewById<TextView>(R.id.count_down_time), false)
                            goToMainActivity()
                            if (disposable != null && !disposable!!.isDisposed()) {
                                disposable!!.dispose()
                            }
                        }


                    }
                })

    }

    override fun onLoadRetry() {

    }

    override fun bindClickListeners() {

        // A one-element array lets the anonymous Observer keep its own subscription from
        // onSubscribe and dispose it on completion or error.
        val disposable1 = arrayOfNulls<Disposable>(1)
        // With the throttle, taps at 0 ms and 300 ms call goToMainActivity once, and a third tap
        // at 600 ms would pass.
        RxView.clicks(ui.findViewById<LinearLayout>(R.id.skip_layout)).throttleFirst(500, TimeUnit.MILLISECONDS) // 重复点击 500MS 拦截
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                        disposable1[0]?.dispose()
                    }

                    override fun onError(e: Throwable) {
                        disposable1[0]?.dispose()
                    }

                    override fun onNext(value: Any) {
                        goToMainActivity()

                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable1[0] = d
                    }
                })


        val disposable2 = arrayOfNulls<Disposable>(1)
        // Throttled like the skip button, so a double tap does not open the web page twice.
        RxView.clicks(ui.findViewById<ImageView>(R.id.start_page_iv)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                        disposable2[0]?.dispose()
                    }

                    override fun onError(e: Throwable) {
                        disposable2[0]?.dispose()
                    }

                    override fun onNext(value: Any) {

                        // Without a jump target, taps are ignored and the countdown keeps running.
                        if (model != null && model!!.jumpContent.length > 0) {
                            // MainActivity is started and the splash finished before the web view
                            // starts, so the web page opens above MainActivity under default
                            // launch modes.
                            goToMainActivity()
                            val bundle = Bundle()
                            bundle.putString("url", model!!.jumpContent)
                            val intent = Intent(this@StartPageActivity, NormalWebViewActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposable2[0] = d
                    }
                })


    }

    override fun isImmersionEnabled(): Boolean {
        return true
    }

    /**
     * Stops the countdown so a later tick cannot launch MainActivity after the user has left this
     * screen.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }


    /**
     * 获取引导页图片
     */
    private fun loadBootPage() {
        // The result is only persisted for the next launch. onError leaves the previous cache
        // untouched.
        HttpClient2.getInstance().getClient()
                .get("/supplier/pic/remote/findBootPage", null, object : ResponseCallback<ShopResponse<FirstPageModel>>() {
                    override fun onError(e: Throwable?) {

                    }

                    override fun onSuccess(response: ShopResponse<FirstPageModel>?) {
                        // Any missing level in the response clears the cache, so the next launch
                        // skips the splash.
                        if (response != null && response.data != null && response.data!!.data != null) {
                            val list = response.data!!.data
                            if (list!!.isEmpty()) {
                                writeSpString("startPage", "")
                            } else {
                                // Only the first boot page in the list is kept.
                                val model = list[0]
                                val json = Gson().toJson(model)
                                writeSpString("startPage", json)
                            }
                        } else {
                            writeSpString("startPage", "")
                        }
                    }

                    override fun onStart() {

                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 跳转到主页面
     */
    private fun goToMainActivity() {
        // Stopping the countdown here keeps tick 3 from starting MainActivity a second time after
        // a skip or image tap.
        if (disposable != null && !disposable!!.isDisposed()) {
            disposable!!.dispose()
        }
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }


}
