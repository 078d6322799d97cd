/*
 * Shows a short toast when a connectivity broadcast arrives while AppUtils reports no network. The
 * companion keeps at most one receiver, registered on the application context, so it does not
 * depend on an activity's lifetime. register does nothing while one exists. unregister removes it
 * and clears the field, so a later register can add a new one.
 */
package com.valdetix.gys.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.widget.Toast
import com.valdetix.gys.util.ktx.AppUtils

/**
 * 网络状态监听：断网时提示
 */
class NetStateChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (!AppUtils.isNetworkAvailable()) {
            Toast.makeText(context, "网络连接已断开", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private var receiver: NetStateChangeReceiver? = null

        fun register(context: Context) {
            if (receiver == null) {
                receiver = NetStateChangeReceiver()
                context.applicationContext.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
        }

        fun unregister(context: Context) {
            receiver?.let { context.applicationContext.unregisterReceiver(it) }
            receiver = null
        }
    }
}
