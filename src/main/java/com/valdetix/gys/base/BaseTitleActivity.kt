/*
 * Base activity that puts the subclass layout under a built-in 48 dp title bar and turns the
 * ViewModel's UiChangeEvents into loading dialogs, toasts, finishing, the empty state and
 * navigation. onCreate fixes the order of steps: view first, then the ViewModel, then initView and
 * the listener hooks, with initData last. The many extra getters are aliases for ui, viewModel and
 * this.
 */
package com.valdetix.gys.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.valdetix.gys.R
import com.valdetix.gys.dialog.LoadingDialogManager
import com.valdetix.gys.util.ktx.ClassUtils
import io.reactivex.disposables.Disposable

/**
 * 带标题栏的 MVVM Activity 基类：标题栏下方放 getLayoutId() 的内容（ui），
 * ViewModel 按泛型参数创建，并响应它发出的界面事件
 */
abstract class BaseTitleActivity<VM : BaseViewModel?> : BaseAppActivity() {
    /**
     * Set in createPage during onCreate; ui and its alias getters throw if read before that.
     */
    lateinit var ui: View
    val rootView: View get() = ui
    val contentView: View get() = ui
    val mBodyRoot: View get() = ui

    /**
     * Stays null when ClassUtils finds no ViewModel class, and no events are observed in that
     * case.
     */
    var viewModel: VM? = null
    val mViewModel: VM? get() = viewModel
    val mVM: VM? get() = viewModel
    val vm: VM? get() = viewModel

    val activity: Activity get() = this
    val activityRef: Activity get() = this
    val mContext: Context get() = this
    val context: Context get() = this

    private lateinit var titleBar: View
    private lateinit var titleView: TextView

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun initData() {}

    open fun initListeners() {}

    open fun setListener() {}

    open fun bindEvents() {}

    open fun onLoadRetry() {}

    open fun onEmpty() {}

    open fun isImmersionEnabled(): Boolean = false

    /**
     * 返回 true 表示已处理返回操作（例如弹出确认框）
     */
    open fun interceptBack(): Boolean = false

    /**
     * Subclasses turn on drawing under the status bar through isImmersionEnabled.
     */
    override fun isFullScreen(): Boolean = isImmersionEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page is built first, so initView and the hooks can find views in ui.
        setContentView(createPage())
        createViewModel()
        initView()
        initListener()
        initListeners()
        setListener()
        bindListeners()
        bindEvents()
        bindClickListeners()
        // Runs after every listener hook, so listeners are attached before data arrives.
        initData()
    }

    private fun createPage(): View {
        // At density 3 the bar is 144 px high and the back label has 48 px of padding on each
        // side.
        val dp = resources.displayMetrics.density
        titleView = TextView(this).apply {
            textSize = 17f
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.appMainBlack))
        }
        val back = TextView(this).apply {
            text = "返回"
            gravity = Gravity.CENTER
            setPadding((16 * dp).toInt(), 0, (16 * dp).toInt(), 0)
            setTextColor(ContextCompat.getColor(context, R.color.appMainBlack))
            setOnClickListener { onBackPressed() }
        }
        // The back label is added after the full-width title. It therefore draws on top at the
        // left edge and takes touches there, while the title stays centred across the whole bar.
        titleBar = FrameLayout(this).apply {
            setBackgroundColor(Color.WHITE)
            addView(titleView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(back, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        val page = LinearLayout(this)
        page.orientation = LinearLayout.VERTICAL
        page.addView(titleBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * dp).toInt()))
        ui = layoutInflater.inflate(getLayoutId(), page, false)
        // Height 0 with weight 1 gives ui all the height below the bar. These params replace the
        // ones taken from the layout XML.
        page.addView(ui, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return page
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel() {
        val clazz = ClassUtils.getViewModelClass<BaseViewModel>(this) ?: return
        val model = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[clazz]
        viewModel = model as VM
        model.setLifecycleProvider(this)
        lifecycle.addObserver(model)
        // true shows the loading dialog with an empty message; false or null hides it.
        model.uc.dialogEvent.observe(this) {
            if (it == true) LoadingDialogManager.showLoading(this, "") else LoadingDialogManager.dismissLoading()
        }
        model.uc.toastEvent.observe(this) { showToast(it) }
        model.uc.clearEvent.observe(this) { finish() }
        // Only the value "SHOW_EMPTY" calls onEmpty; any other state is ignored.
        model.uc.stateEvent.observe(this) { if (it == "SHOW_EMPTY") onEmpty() }
        model.uc.navigationEvent.observe(this) { params ->
            val intent = Intent(this, params[BaseViewModel.KEY_CLASS] as Class<*>)
            (params[BaseViewModel.KEY_BUNDLE] as Bundle?)?.let { intent.putExtras(it) }
            // Without a request code the activity is started plainly; with one it is started for a
            // result.
            val requestCode = params[BaseViewModel.KEY_REQUEST_CODE] as Int?
            if (requestCode == null) startActivity(intent) else startActivityForResult(intent, requestCode)
        }
    }

    /**
     * setTitle 的标题显示在标题栏；标题为 null 时隐藏标题栏
     */
    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // A title change that arrives before createPage has built the bar would touch
        // uninitialized fields, so the guard skips it.
        if (::titleBar.isInitialized) {
            titleBar.visibility = if (title == null) View.GONE else View.VISIBLE
            titleView.text = title
        }
    }

    override fun onBackPressed() {
        // The back label also calls onBackPressed, so interceptBack covers both it and the system
        // back.
        if (!interceptBack()) {
            super.onBackPressed()
        }
    }

    fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun shortToast(message: String?) = showToast(message)

    fun addDisposable(disposable: Disposable?) = addDisposables(disposable)
}
