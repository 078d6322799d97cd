/*
 * Base dialog fragment that runs its steps in a fixed order. onCreateView inflates the layout,
 * onViewCreated then calls initData followed by initListener, and onStart applies the window
 * parameters once a dialog window exists.
 */
package com.valdetix.gys.base

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment

/**
 * DialogFragment 基类：内容来自 getLayoutId()，窗口参数由 initWindowParams 调整
 */
abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Set in onCreateView; ui() throws if called before that.
     */
    private lateinit var root: View

    abstract fun getLayoutId(): Int

    open fun initWindowParams(lp: WindowManager.LayoutParams): WindowManager.LayoutParams? = null

    open fun initData() {}

    open fun initListener() {}

    fun hostContext(): Context = requireContext()

    fun ui(): View = root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        root = inflater.inflate(getLayoutId(), container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initListener()
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog or window, onStart leaves everything at its defaults.
        val window = dialog?.window ?: return
        // A null return leaves the window untouched. Otherwise the background turns transparent
        // and the returned params are applied.
        initWindowParams(window.attributes)?.let {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = it
        }
    }
}
