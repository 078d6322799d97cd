/*
 * Builds a privacy-agreement dialog from the privacy.txt asset and acts on the user's choice.
 * Declining finishes every activity in ActivityRegistry and kills the process. Agreeing clears the
 * first-open flag, initializes third-party SDKs, registers with EventBus, sets up crash reporting
 * outside debug builds, and moves on to StartPageActivity.
 */
package com.valdetix.gys.view.activity

import android.content.Intent
import android.os.Bundle
import android.os.Process

import com.tencent.bugly.crashreport.CrashReport
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.valdetix.gys.base.BaseApplication
import com.valdetix.gys.dialog.PrivacyDialog
import com.valdetix.gys.util.ActivityRegistry
import com.valdetix.gys.util.EventBus
import com.valdetix.gys.util.FileUtil
import com.valdetix.gys.util.SharedPrefUtil
import com.valdetix.gys.util.UmengInitHelper
import com.valdetix.gys.view.StartPageActivity

/**
 * 隐私声明页
 */
class PrivacyActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showPrivacyDialog()
    }

    private fun showPrivacyDialog() {
        val content = FileUtil.getStrAssets(this, "privacy.txt")
        val dialog = PrivacyDialog(this, "示例应用用户协议及隐私政策概要")
        // The asset marks line breaks with "<br/>", so they become newlines before the text is set
        // as the dialog message.
        dialog.setMessage(content.replace("<br/>", "\n"))

        // 不同意：退出应用
        dialog.setCancelListener {
            exitApp()
        }

        // 同意：保存状态，初始化SDK，跳转启动
        dialog.setConfirmListener {
            agreePrivacy()
        }
    }

    /**
     * 退出应用
     */
    private fun exitApp() {
        ActivityRegistry.finishAll()
        // killProcess ends the process at once, so finishAll runs first to close the registered
        // activities.
        Process.killProcess(Process.myPid())
    }

    /**
     * 同意协议后的初始化操作
     */
    private fun agreePrivacy() {
        // 1. 保存状态
        SharedPrefUtil.setFirstOpen(false)
        
        // 2. 初始化第三方 SDK
        UmengInitHelper.initThirdPartySdks(this)
        
        // 3. 注册 EventBus
        EventBus.getInstance().register(this)
        
        // 4. 初始化 Bugly
        if (!BaseApplication.isDebug()) {
            CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
        }
        
        // 5. 跳转启动页
        startActivity(Intent(this, StartPageActivity::class.java))
        finish()
    }
    
    fun doNothing() {}
}
