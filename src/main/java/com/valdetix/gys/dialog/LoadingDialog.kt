/*
 * Shows a modal loading window from the dialog_loading layout; the message is set at construction
 * and can be changed later through the same TextView, and touches outside the window do not close
 * it.
 */
package com.valdetix.gys.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.valdetix.gys.R
import com.valdetix.gys.util.ktx.showText

class LoadingDialog(context: Context, title: String? = null) : Dialog(context, R.style.Dialog) {

    private val ui: View

    /**
     * Only forwards to LoadingDialogManager.dismissLoading and never touches this instance.
     */
    companion object { @JvmStatic fun dismissLoading() = LoadingDialogManager.dismissLoading() }

    init {
        ui = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null, false)
        setContentView(ui)
        setCanceledOnTouchOutside(false)
        ui.findViewById<TextView>(R.id.tv_loading).showText(title)
    }

    fun setMessage(title: String?) {
        ui.findViewById<TextView>(R.id.tv_loading).showText(title)
    }
}
