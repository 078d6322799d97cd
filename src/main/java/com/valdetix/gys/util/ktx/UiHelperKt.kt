/*
 * Builds shared UI pieces for activities: a single-choice bottom sheet, a loading dialog, an image
 * gallery picker whose look comes from createPictureStyle, status bar setup driven by an
 * ActivityCapabilities object, and a bottom-anchored password dialog. A separate path turns a
 * numeric cfca status string into a license state with mapCfcaStatus. handleCfcaStatus then either
 * passes that state to a callback or opens the fund account web page. The JvmName annotation fixes
 * the class name that Java callers use for these top-level functions.
 */
@file:JvmName("UiHelperKt")

package com.valdetix.gys.util.ktx

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.PictureSelectionModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.style.PictureParameterStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.valdetix.gys.R
import com.valdetix.gys.base.ActivityCapabilities
import com.valdetix.gys.config.ApiUrls
import com.valdetix.gys.dialog.LoadingDialog
import com.valdetix.gys.util.GlideEngineFactory
import com.valdetix.gys.view.activity.my.NormalWebViewActivity
import com.valdetix.gys.view.widget.SingleOptionPicker

/** 单选底部Sheet */
fun showOptionSheet(activity: Activity, list: List<String>, callback: (Int, String) -> Unit) {
    val optionPicker = SingleOptionPicker(activity, list.toTypedArray())
    optionPicker.setAnimationStyle(R.style.MaterialDialogSheetAnimation)
    optionPicker.setOffset(2)
    optionPicker.setSelectedIndex(0)
    optionPicker.setTextSize(14)
    optionPicker.setLineColor(ContextCompat.getColor(activity, R.color.line_vertical_gray))
    optionPicker.setCancelTextColor(ContextCompat.getColor(activity, R.color.gray_normal))
    optionPicker.setSubmitTextColor(ContextCompat.getColor(activity, R.color.button_text_color))
    // The listener passes the chosen position and text to the callback first and then dismisses
    // the sheet, so any selection closes it.
    optionPicker.setOnOptionSelectedListener { position, it ->
        callback(position, it)
        optionPicker.dismiss()
    }
    optionPicker.show()
}

/** 创建底部加载弹窗 */
fun createBottomDialog(context: Context): LoadingDialog {
    return LoadingDialog(context)
}

/** 创建图片选择器（样式由 createPictureStyle 统一） */
fun createPictureSelector(mActivity: Activity): PictureSelectionModel {
    // The model opens images only, uses fade in and fade out for every window transition, and
    // loads thumbnails through the Glide engine. It is returned without being launched, so the
    // caller can add options and start it.
    return PictureSelector.create(mActivity)
        .openGallery(PictureMimeType.ofImage())
        .setPictureStyle(createPictureStyle(mActivity))
        .setPictureWindowAnimationStyle(PictureWindowAnimationStyle().apply {
            ofAllAnimation(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        })
        .imageEngine(GlideEngineFactory.getInstance())
}

/** 映射cfcaStatus到LicenseStatus */
fun mapCfcaStatus(cfcaStatus: String, isRealSuccess: Boolean): String {
    // Codes 0, 2, 5 and 6 give BANKCARD, and 4, 7 and 65 give SUCCESS. Code 8 gives FAIL, while 3
    // and any code not listed give OPEN. Code 1 depends on the flag: for example ("1", false)
    // gives SUCCESS and ("1", true) gives REAL_SUCCESS.
    return when (cfcaStatus) {
        "0" -> "BANKCARD"
        "1" -> if (isRealSuccess) "REAL_SUCCESS" else "SUCCESS"
        "2" -> "BANKCARD"
        "3" -> "OPEN"
        "4" -> "SUCCESS"
        "5" -> "BANKCARD"
        "6" -> "BANKCARD"
        "7" -> "SUCCESS"
        "8" -> "FAIL"
        "65" -> "SUCCESS"
        else -> "OPEN"         // 默认状态
    }
}

/** 创建图片选择器样式 */
fun createPictureStyle(context: Context): PictureParameterStyle {
    // Each call builds a new style and resolves its colors through the given context.
    val mPictureParameterStyle = PictureParameterStyle()
    // 是否改变状态栏字体颜色(黑白切换)
    mPictureParameterStyle.isChangeStatusBarFontColor = true
    // 是否开启右下角已完成(0/9)风格
    mPictureParameterStyle.isOpenCompletedNumStyle = false
    // 是否开启类似QQ相册带数字选择风格
    mPictureParameterStyle.isOpenCheckNumStyle = false
    // 状态栏背景色
    mPictureParameterStyle.pictureStatusBarColor = ContextCompat.getColor(context, R.color.white)
    // 列表title栏背景色
    mPictureParameterStyle.pictureTitleBarBackgroundColor =
        ContextCompat.getColor(context, R.color.white)
    // 列表title箭头图标
    mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_orange_arrow_up
    mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_orange_arrow_down
    // 相册下拉选择框选中样式
    mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval
    // 相册返回箭头
    mPictureParameterStyle.pictureLeftBackIcon = R.mipmap.navibar_back
    // 标题文字颜色
    mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(context, R.color.black)
    // 标题栏右侧文字颜色
    mPictureParameterStyle.pictureRightDefaultTextColor =
        ContextCompat.getColor(context, R.color.black)
    // 选择框勾选样式
    mPictureParameterStyle.pictureCheckedStyle =
        R.drawable.picture_checkbox_selector
    // 相册底部背景色
    mPictureParameterStyle.pictureBottomBgColor =
        ContextCompat.getColor(context, R.color.white)
    // 已选数量圆点背景样式
    mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval
    // 底部预览按字体颜色
    mPictureParameterStyle.picturePreviewTextColor =
        ContextCompat.getColor(context, R.color.picture_color_fa632d)
    // 底部不可预览文字颜色
    mPictureParameterStyle.pictureUnPreviewTextColor =
        ContextCompat.getColor(context, R.color.picture_color_9b)
    // 底部已完成按字体颜色
    mPictureParameterStyle.pictureCompleteTextColor =
        ContextCompat.getColor(context, R.color.picture_color_fa632d)
    // 底部未完成按字体颜色
    mPictureParameterStyle.pictureUnCompleteTextColor =
        ContextCompat.getColor(context, R.color.picture_color_9b)
    // 预览界面底部背景色
    mPictureParameterStyle.picturePreviewBottomBgColor =
        ContextCompat.getColor(context, R.color.white)
    // 外部预览删除按钮样式
    mPictureParameterStyle.pictureExternalPreviewDeleteStyle =
        R.drawable.picture_icon_black_delete
    // 外部预览界面是否可删除
    mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = false
    // 设置未完成状态按钮背景色
    mPictureParameterStyle.pictureUnCompleteBackgroundStyle =
        R.drawable.picture_send_button_default_bg
    // 设置已完成状态按钮背景色
    mPictureParameterStyle.pictureCompleteBackgroundStyle =
        R.drawable.picture_send_button_bg
    return mPictureParameterStyle
}

/** 全局状态栏配置 */
fun Activity.setupStatusBar(iImmersionBar: ActivityCapabilities) {
    // When transitions are disabled the window is left exactly as the theme set it.
    if (!iImmersionBar.isTransitionEnabled) {
        return
    }
    // On M and later, ImmersionBar can switch the status bar font between dark and light. Before M
    // only the bar color is set.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val mImmersionBar = ImmersionBar.with(this)
        if (iImmersionBar.isFullScreen) {
            // 全屏显示
            mImmersionBar.transparentStatusBar()
        } else {
            // An untinted bar is black and a tinted bar is white. fitsSystemWindows keeps the
            // content below the bar instead of under it.
            mImmersionBar.statusBarColor(if (!iImmersionBar.isStatusBarTinted) R.color.appMainBlack else R.color.white).fitsSystemWindows(
                true
            )
        }
        // Dark font is used only on the tinted white bar. If the device cannot darken the font,
        // ImmersionBar applies the 0.1f alpha to the bar instead. Flyme gets the inverse font
        // color, and init() must come last in the chain to apply the settings.
        mImmersionBar.statusBarDarkFont(
            iImmersionBar.isStatusBarTinted,
            0.1f
        )
            .flymeOSStatusBarFontColor(if (!iImmersionBar.isStatusBarTinted) R.color.white else R.color.appMainBlack)
            .navigationBarEnable(false)
            .keyboardEnable(true)
            .init()
    } else { // android M 以下直接设置状态栏颜色
        if (iImmersionBar.isFullScreen) {
            // In full screen the translucent flag is cleared and the layout flags let content
            // extend under the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // 布局延伸到状态栏下方
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.decorView.systemUiVisibility = option
        }
        // The window must draw system bar backgrounds for the statusBarColor assignment to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Below M the bar is always black, whatever the tint or full screen setting.
        window.statusBarColor = ContextCompat.getColor(this, R.color.appMainBlack)
    }
}





    /** 统一处理cfcaStatus状态 */
    fun handleCfcaStatus(
        context: Context,
        cfcaStatus: String,
        @Suppress("UNUSED_PARAMETER") type: String,
        isRealSuccess: Boolean,
        callback: (String) -> Unit
    ) {
        val licenseStatus = mapCfcaStatus(cfcaStatus, isRealSuccess)
        
        // Only the two success states reach the callback. The other states open a page and never
        // call it.
        when (licenseStatus) {
            "SUCCESS" -> {
                callback("SUCCESS")
            }
            "REAL_SUCCESS" -> {
                // mapCfcaStatus returns REAL_SUCCESS only when isRealSuccess is true, so this
                // branch forwards REAL_SUCCESS.
                callback(if (isRealSuccess) "REAL_SUCCESS" else "SUCCESS")
            }
            "BANKCARD", "FAIL", "OPEN" -> {
                // 跳转资金账户服务页面
                val intent = Intent(context, NormalWebViewActivity::class.java)
                // The web page activity reads the page address and title from these extras.
                intent.putExtra("url", ApiUrls.FUND_ACCOUNT_SERVICE_URL)
                intent.putExtra("title", "资金账户服务")
                context.startActivity(intent)
            }
            else -> {
                // 默认不进行任何操作
            }
        }
    }

    /** 统一创建密码对话框 */
    fun createPasswordDialog(
        context: Context,
        dialogPasswordView: com.valdetix.gys.view.widget.DialogPasswordView
    ): Dialog {
        val commonDialog = Dialog(context, R.style.my_dialog)
        commonDialog.setContentView(dialogPasswordView)
        // Layout attributes can only be changed after setContentView, through the dialog's window.
        val window = commonDialog.window!!
        window.setGravity(Gravity.BOTTOM)
        val layoutParams = window.attributes
        layoutParams.x = 0 //设置X坐标
        layoutParams.y = 0 //设置Y坐标
        // The dialog spans the full screen width in pixels, and its height follows the password
        // view. With bottom gravity, this makes it a sheet along the bottom edge.
        layoutParams.width = context.resources.displayMetrics.widthPixels
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.alpha = 0.9f //设置对话框的透明度
        // The edited attributes are assigned back so the window applies them.
        window.attributes = layoutParams
        window.setWindowAnimations(R.style.MaterialDialogSheetAnimation) //设置窗口弹出动画
        commonDialog.setCanceledOnTouchOutside(true) //设置点击屏幕外Dialog消失
        // The dialog is already showing when it is returned, so callers only keep the reference to
        // dismiss it.
        commonDialog.show()
        return commonDialog
    }
