/*
 * Extension functions that ask an Activity's user for a group of runtime permissions through
 * RxPermissions and report the outcome to a callback, plus a dialog that sends the user to this
 * app's system settings page. Each request function returns the Disposable from subscribe, which
 * the caller keeps if it needs to cancel. When several permissions are requested together, the
 * emitted Boolean is true only if all of them are granted.
 */
package com.valdetix.gys.util.ktx

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 申请电话权限
 */
inline fun Activity.requestCallPhonePermission(
    showFail: Boolean = false,
    crossinline isSuccess: (granted: Boolean) -> Unit
) = RxPermissions(this)
    .request(Manifest.permission.CALL_PHONE)
    .subscribe { granted ->
        if (granted) {
            // On a grant, the callback runs with true and no toast is shown.
            isSuccess.invoke(granted)
        } else {
            // A denial reaches the callback only when showFail is true, so callers that must react
            // to refusal have to pass it; with the default false, the toast below is the only
            // sign.
            if (showFail) {
                isSuccess.invoke(granted)
            }
            // The toast is shown on every denial, whatever showFail is.
            Toast.makeText(this, "没有电话权限", Toast.LENGTH_SHORT).show()
        }
    }

/**
 * 申请定位权限
 */
inline fun Activity.requestLocationPermission(
    showFail: Boolean = false,
    crossinline isSuccess: (granted: Boolean) -> Unit
) = RxPermissions(this)
    .request(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    .subscribe { granted ->
        if (granted) {
            isSuccess.invoke(granted)
        } else {
            // Same denial rule as the phone request: the callback runs only with showFail, and the
            // toast always appears.
            if (showFail) {
                isSuccess.invoke(granted)
            }
            Toast.makeText(this, "没有定位权限", Toast.LENGTH_SHORT).show()
        }
    }

/**
 * 申请通讯录权限
 */
inline fun Activity.requestContactsPermission(
    showFail: Boolean = false,
    crossinline isSuccess: (granted: Boolean) -> Unit
) = RxPermissions(this)
    .request(
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS
    )
    .subscribe { granted ->
        if (granted) {
            isSuccess.invoke(granted)
        } else {
            // Here granted is true only if both read and write contacts are allowed; losing either
            // one counts as a denial.
            if (showFail) {
                isSuccess.invoke(granted)
            }
            Toast.makeText(this, "没有联系人权限", Toast.LENGTH_SHORT).show()
        }
    }

/**
 * 申请文件存储权限
 */
inline fun Activity.requestStoragePermission(
    showFail: Boolean = false,
    crossinline isSuccess: (granted: Boolean) -> Unit
) = RxPermissions(this)
    .request(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    .subscribe { granted ->
        if (granted) {
            isSuccess.invoke(granted)
        } else {
            // Both storage permissions must be granted. If one is refused, this denial path runs.
            if (showFail) {
                isSuccess.invoke(granted)
            }
            Toast.makeText(this, "没有手机存储权限", Toast.LENGTH_SHORT).show()
        }
    }

/**
 * 默认没有权限提示对话框
 *
 * @param permissionsName 权限名称
 */
fun showPermissionSettingsDialog(activity: Activity, permissionsName: String) {
    // Nothing is requested here. The dialog only points the user to settings, and no result is
    // sent back if they enable the permission there.
    AlertDialog.Builder(activity)
        .setTitle("提示")
        .setMessage("请前往APP应用设置中打开" + permissionsName + "权限")
        .setNegativeButton("取消") { di, i ->
            di.dismiss()
        }
        .setPositiveButton("前往") { di, i ->
            di.dismiss()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A package-scheme URI built from this app's package name makes the details screen
            // open for this app.
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
        }
        .show()
}
