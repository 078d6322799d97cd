/*
 * Turns app links, such as push or deep-link urls, into an activity class and a Bundle of string
 * extras, and builds styled text. parsePath strips the scheme and query to get the page name, and
 * findActivityClass matches that name against the activities the manifest declares. parseParams
 * copies the query into the Bundle.
 */
package com.valdetix.gys.util;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.valdetix.gys.base.BaseApplication;

/**
 * 应用内链接（推送、深度链接）解析为页面与参数；文字样式
 */
public class ResourceUtil {

    /** "scheme://RobSingleListActivity?id=1" 或 "RobSingleListActivity?id=1" → "RobSingleListActivity" */
    public static String parsePath(String url) {
        int start = url.indexOf("://");
        // start + 3 skips the three characters of "://", and without a scheme the whole url is the
        // path.
        String path = start < 0 ? url : url.substring(start + 3);
        int end = path.indexOf('?');
        return end < 0 ? path : path.substring(0, end);
    }

    /** 清单中声明的、类名（简单名）等于路径末段的页面；没有时为 null */
    public static Class<?> findActivityClass(String name) {
        // Only the text after the last slash is compared, so "a/b/OrderActivity" and
        // "OrderActivity" find the same class.
        String simpleName = name.substring(name.lastIndexOf('/') + 1);
        BaseApplication app = BaseApplication.getInstance();
        try {
            ActivityInfo[] activities = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities) {
                // Matching with the leading dot keeps "ListActivity" from matching
                // "RobSingleListActivity", and the first declared match wins.
                if (info.name.endsWith("." + simpleName)) {
                    return Class.forName(info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** 链接的查询参数 → Bundle；没有参数时为 null */
    public static Bundle parseParams(String url) {
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        // The query is attached to a fixed scheme and host so that Uri can parse it. For example,
        // "Page?id=1&type=2" gives the keys id and type with string values.
        Uri uri = Uri.parse("app://link" + url.substring(start));
        Bundle bundle = new Bundle();
        for (String key : uri.getQueryParameterNames()) {
            bundle.putString(key, uri.getQueryParameter(key));
        }
        return bundle.isEmpty() ? null : bundle;
    }

    /** 把 starts[i]..ends[i] 的文字设为 colorRes 的颜色 */
    public static CharSequence getColorSpan(String text, int colorRes, int[] starts, int[] ends) {
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(BaseApplication.getInstance(), colorRes);
        // starts and ends are paired by index, so ends must have at least as many entries as
        // starts.
        for (int i = 0; i < starts.length; i++) {
            span.setSpan(new ForegroundColorSpan(color), starts[i], ends[i], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** start..end 的文字加粗并设为 textSizeSp 大小（如标题） */
    public static CharSequence getSpanText(String text, int start, int end, int textSizeSp) {
        SpannableString span = new SpannableString(text);
        // The second argument, true, reads the size as dip rather than pixels.
        span.setSpan(new AbsoluteSizeSpan(textSizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
