/*
 * Started service that downloads an APK from a URL given through UpdateDownloader.start and writes
 * it to update.apk in the app's external files directory. It then passes that path to
 * AppUtils.installApk. The download runs on its own thread, and the service stops that start
 * request when the download ends, whether it succeeded or not.
 */
package com.valdetix.gys.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.valdetix.gys.util.ktx.AppUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 后台下载新版本 APK，完成后交给系统安装
 */
public class UpdateService extends Service {

    public static class UpdateDownloader {
        private final String url;

        private UpdateDownloader(String url) {
            this.url = url;
        }

        public static UpdateDownloader withUrl(String url) {
            return new UpdateDownloader(url);
        }

        public static UpdateDownloader create(String url) {
            return withUrl(url);
        }

        public void start(Context context) {
            // The address travels as the "url" extra, which onStartCommand reads back.
            context.startService(new Intent(context, UpdateService.class).putExtra("url", url));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        // Same file name every time, so a new download overwrites the previous one.
        File apk = new File(getExternalFilesDir(null), "update.apk");
        // onStartCommand runs on the main thread, where Android forbids network calls, so the work
        // moves to a new thread.
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // Non-success status codes are skipped: nothing is written and no install starts.
                if (response.isSuccessful()) {
                    try (BufferedSink sink = Okio.buffer(Okio.sink(apk))) {
                        sink.writeAll(response.body().source());
                    }
                    // Installation starts only after the sink closes, so the whole file is on disk
                    // by then.
                    AppUtils.installApk(this, apk.getPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Stops the service only if no later start request came in; START_NOT_STICKY keeps the
            // system from restarting it after it is killed.
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }
}
