/*
 * Stream helpers that copy a content URI into a cache file, read an asset as UTF-8 text and create
 * directories, with the copying done through one buffered copy loop.
 */
package com.valdetix.gys.util;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具
 */
public class FileUtil {

    /** content:// 的内容复制到缓存目录，返回该文件路径；file:// 直接返回路径 */
    public static String getFilePathFromUri(Context context, Uri uri) {
        // A file URI already names a local path, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The millisecond prefix keeps copies of the same name apart, and the last path segment
        // supplies the rest.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A partly written copy is deleted and null is returned.
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static File ensureDirectory(String path) {
        File dir = new File(path);
        // The mkdirs result is ignored; the File is returned whether or not the directory exists
        // afterwards.
        dir.mkdirs();
        return dir;
    }

    /** 读取 assets 中的文本（UTF-8） */
    public static String getStrAssets(Context context, String assetName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open(assetName)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a read failure the bytes read so far are returned as text, or an empty string if
        // the asset could not be opened.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream, and each pass writes exactly the n bytes just read, up
        // to 8192.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
