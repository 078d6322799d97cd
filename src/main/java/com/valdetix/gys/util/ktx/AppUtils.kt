/*
 * Static helpers for the running app: they read its own version, check for other installed
 * packages, identify the current process, test connectivity, start install, view and launch
 * intents, and delete cached cover images. Several methods get their Context from
 * BaseApplication.getIns(), so that application instance must exist before they run; the others
 * take a caller's Context or need none. Package lookups, the process-name read and launchApp catch
 * their failures and return fallback values, while installApk and openUri let startActivity
 * failures reach the caller.
 */
package com.valdetix.gys.util.ktx

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import androidx.core.content.FileProvider
import com.valdetix.gys.base.BaseApplication
import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset

object AppUtils {


    /**
     * 获取应用版本代码
     */
    @JvmStatic
    fun getVersionCode(): Int {
        // Looks up this app's own package; if that lookup throws NameNotFoundException, the method
        // falls through to the fixed version code 1.
        try {
            val pManager = BaseApplication.getIns().packageManager
            val pInfo = pManager.getPackageInfo(BaseApplication.getIns().packageName, 0)
            return pInfo.versionCode
        } catch (pNameNotFoundException: PackageManager.NameNotFoundException) {
            pNameNotFoundException.printStackTrace()
        }

        return 1
    }


    /**
     * 获取应用版本名称
     */
    @JvmStatic
    fun getVersionName(): String {
        try {
            val pManager = BaseApplication.getIns().packageManager
            val pInfo = pManager.getPackageInfo(BaseApplication.getIns().packageName, 0)
            return pInfo.versionName
        } catch (pNameNotFoundException: PackageManager.NameNotFoundException) {
            pNameNotFoundException.printStackTrace()
        }

        // Same fallback idea as getVersionCode, with "1.0" as the version name.
        return "1.0"
    }


    /**
     * 安装APK
     */
    @JvmStatic
    fun installApk(context: Context, downloadApk: String) {
        val file = File(downloadApk)
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK is needed because the context may not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider",
                file
            )
            // Lets the package installer read the content Uri it receives.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
        }
        context.startActivity(intent)
    }


    @JvmStatic
    fun isAppInstalled(appPackageName: String): Boolean {
        try {
            val packageManager = BaseApplication.getIns().packageManager// 获取packagemanager
            // Scans the whole installed-package list one by one; any exception on the way makes
            // the method return false.
            val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
            if (pinfo != null) {
                for (i in pinfo.indices) {
                    if (appPackageName == pinfo[i].packageName)
                        return true
                }
            }
        } catch (e: Exception) {

        }

        return false
    }

    /**
     * 判断当前是否是主进程
     */
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        val pid = Process.myPid()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        if (am != null) {
            val runningApps = am.runningAppProcesses
            // Finds this pid among the running processes and compares its name with the package
            // name, so a secondary process such as "pkg:remote" gives false. If ActivityManager is
            // missing or the pid is not listed, the method returns true.
            for (procInfo in runningApps) {
                if (procInfo.pid == pid) {
                    return context.packageName == procInfo.processName
                }
            }
        }
        return true
    }

    @JvmStatic
    fun isAppProcess(): Boolean {
        val processName = getProcessName()
        // Compares against a fixed literal rather than the context's package name.
        return "com.valdetix.gys" == processName
    }


    fun getProcessName(): String? {
        var fis: FileInputStream? = null
        try {
            val pid = Process.myPid()
            val cmdline = "/proc/$pid/cmdline"
            val file = File(cmdline)
            fis = FileInputStream(file)
            // /proc/<pid>/cmdline holds the process name followed by a NUL byte. Reading stops at
            // that 0 byte, at end of stream (-1) or after 256 bytes, so a "com.valdetix.gys:push"
            // entry gives len 21 and that exact string.
            val buffer = ByteArray(256)
            var b = fis.read()
            var len = 0
            while (b > 0 && len < buffer.size) {
                buffer[len++] = b.toByte()
                b = fis.read()
            }
            // An empty cmdline leaves len at 0, so the method returns null.
            if (len > 0) {
                return String(buffer, 0, len, Charset.forName("UTF-8"))
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            if (fis != null) {
                fis.close()
            }
        }
        return null
    }


    fun openUri(context: Context, url: String?) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val cm = BaseApplication.getIns().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Below M it uses the connected state of the active network. From M on it asks whether the
        // active network declares the INTERNET capability.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val info = cm.activeNetworkInfo
            return info != null && info.isConnected
        } else {
            val n = cm.activeNetwork ?: return false
            val nc = cm.getNetworkCapabilities(n)
            return nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }

    /**
     * 跳转到其他APP
     * packageName:如：net.sourceforge.simcpux
     */
    @JvmStatic
    fun launchApp(context: Context, packageName: String): Boolean {
        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity, which gives false; any exception from startActivity also gives false.
        try {
            val packageManager = context.packageManager
            // 获取目标应用的启动Intent
            val resolveinfoList = packageManager.getLaunchIntentForPackage(packageName)
                ?: return false
            // 跳转到新的界面
            context.startActivity(resolveinfoList)
            return true
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * 清除封面缓存
     */
    fun clearCoverCache() {
        // getExternalFilesDir can return null when storage is unavailable, so the method returns
        // early. Only files directly inside the pictures directory whose names start with
        // "good_cover_" are deleted, and each delete result is ignored.
        val imagePath = BaseApplication.getIns().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (imagePath == null || !imagePath.exists() || !imagePath.isDirectory) return
        imagePath.listFiles()?.forEach {
            if (it.name.startsWith("good_cover_")) {
                it.delete()
            }
        }
    }
}
