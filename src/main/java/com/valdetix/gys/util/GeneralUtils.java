/*
 * Static helpers for text and number checks, the clipboard, QR code bitmaps and saving to the
 * photo album, plus checks on the login and store state kept in SharedPrefUtil.
 */
package com.valdetix.gys.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valdetix.gys.view.activity.impl.LoginActivity;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具
 */
public class GeneralUtils {

    public static boolean isBlankString(String s) {
        // Whitespace-only text counts as blank, e.g. "  ".
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEmpty(String s) {
        // Same test as isBlankString, so "  " is empty too.
        return isBlankString(s);
    }

    public static boolean isNullOrZeroLenght(String s) {
        // Unlike isBlankString, "  " is not empty here.
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyObject(Object o) {
        // Any object whose toString is empty counts, e.g. an empty StringBuilder.
        return o == null || o.toString().isEmpty();
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static String[] splitByComma(String s) {
        // Spaces around commas are removed, e.g. " a , b " gives ["a", "b"]. "a,,b" keeps an empty
        // middle item, and blank input gives an empty array.
        return isBlankString(s) ? new String[0] : s.trim().split("\\s*,\\s*");
    }

    private static BigDecimal toNumber(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 空或数值为0 */
    public static boolean isZeroNumber(String s) {
        BigDecimal n = isBlankString(s) ? null : toNumber(s);
        // Blank and non-numeric text count as zero, e.g. "abc" and "0.00" both give true.
        return n == null || n.signum() == 0;
    }

    public static boolean isPositiveNumber(String s) {
        BigDecimal n = isBlankString(s) ? null : toNumber(s);
        // Only a parsed value above zero counts, e.g. "0.01" gives true, while "abc" and "-1" give
        // false.
        return n != null && n.signum() > 0;
    }

    /** 去掉小数末尾的0："12.50"→"12.5"，"3.00"→"3"；非数字原样返回 */
    public static String trimTrailingZeros(String s) {
        BigDecimal n = isBlankString(s) ? null : toNumber(s);
        // toPlainString keeps whole numbers out of exponent form: "100" strips to 1E+2 but prints
        // as "100". Spaces around a number are dropped.
        return n == null ? s : n.stripTrailingZeros().toPlainString();
    }

    public static boolean isPhoneNumber(String s) {
        // Exactly 11 digits starting with 1; spaces, dashes or a country prefix fail.
        return s != null && s.matches("1\\d{10}");
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is "text", and a toast confirms the copy.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    public static Bitmap createQrCodeBitmap(String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // The matrix is at least 400 by 400 with a one-module quiet zone, and the loops below read
        // its real size.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400, hints);
        int w = matrix.getWidth(), h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major fill: pixel (x, y) sits at y * w + x, black for set modules and white
                // otherwise.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    public static void saveBitmapToAlbum(Bitmap bitmap, Activity activity) {
        // without the storage permission it is asked for (request code 10); the screen saves again on the grant
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            return;
        }
        // A null bitmap skips the insert and reports failure, as does a null URI from insertImage.
        String uri = bitmap == null ? null : MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                bitmap, "poster_" + System.currentTimeMillis(), null);
        Toast.makeText(activity, uri != null ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }

    public static boolean isLoggedIn(Context context) {
        // A non-blank stored token counts as logged in.
        return !isBlankString(SharedPrefUtil.get(context, "token", "").toString());
    }

    /** 未登录时打开登录页并返回true（调用方就此停止） */
    public static boolean redirectToLoginIfNeeded(Context context) {
        if (isLoggedIn(context)) {
            return false;
        }
        // Starts the login activity without closing the calling screen.
        context.startActivity(new Intent(context, LoginActivity.class));
        return true;
    }

    /** 店铺已隐藏（isHide=="1"）时提示并返回true */
    public static boolean checkStoreHidden(Context context) {
        // Only the exact stored value "1" means hidden; any other value, or none, returns false.
        if (!"1".equals(SharedPrefUtil.get(context, "isHide", "").toString())) {
            return false;
        }
        Toast.makeText(context, "店铺已关闭", Toast.LENGTH_SHORT).show();
        return true;
    }
}
