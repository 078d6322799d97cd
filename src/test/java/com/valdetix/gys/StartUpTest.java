/*
 * Checks what MainActivity does at start-up against the server's apk entry. When the version is
 * not newer it shows no dialog. Mode "2" gives an update dialog that can be put off and closes on
 * update, and mode "1" gives a forced one that stays up. The download is run through UpdateService
 * and ends in an install intent. newerApk swaps in a copy with version 9.0.0, and each test puts
 * the returned old entry back in finally. The last test follows the shop tab's settle-in link to
 * the server's page.
 */
package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.valdetix.gys.base.BaseApplication;
import com.valdetix.gys.update.UpdateService;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Update check at start-up, the settle-in link on the shop tab. */
public class StartUpTest extends AppTest {

    /** Sets the server's apk to this version and mode; the old one is given back. */
    static JsonObject newerApk(String mode) {
        // The stored entry is copied rather than changed, so the returned apk is the untouched
        // original for the caller to restore.
        JsonObject apk = server.data().getAsJsonObject("apk");
        JsonObject newer = apk.deepCopy();
        // 9.0.0 is newer than the app's own version here, as the dialogs that follow show.
        newer.addProperty("version", "9.0.0");
        newer.addProperty("mode", mode);
        server.data().add("apk", newer);
        return apk;
    }

    static Dialog updateDialog() {
        // Waits for a dialog that is also showing, since a dismissed dialog can still be the
        // latest one.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        // Fails with the button's text when no view in the dialog shows it.
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apkBytes = "stand-in apk".getBytes(StandardCharsets.UTF_8);
        // PUTs the apk bytes to the server first so the download has a file to fetch. The 200
        // check confirms it was stored.
        HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "/gys/files/gys.apk").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(apkBytes);
        }
        assertEquals(200, put.getResponseCode());
        JsonObject apk = newerApk("2");
        try {
            launch(MainActivity.class);
            Dialog dialog = updateDialog();
            String shown = String.join("|", texts(dialog.getWindow().getDecorView()));
            assertTrue(shown, shown.contains("修复已知问题") && shown.contains("下次再说"));
            press(dialog, "更新");
            assertFalse(dialog.isShowing());
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // The started service carries the download address as its "url" extra.
            assertEquals(server.url() + "/files/gys.apk", download.getStringExtra("url"));

            // Cleared so that started() below gives the install intent and not an earlier activity
            // start.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            // The service is driven by hand with the download intent. startCommand(0, 1) passes no
            // flags and start id 1.
            Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
            Intent install = started();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
            // The installer can read the content URI only through this granted read permission.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // the content URI names the downloaded file in the app's external files folder
            assertEquals("external_files", install.getData().getPathSegments().get(0));
            // The file is found in getExternalFilesDir(null) by the URI's last segment, and its
            // bytes must equal those uploaded.
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), install.getData().getLastPathSegment());
            assertEquals("stand-in apk", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.data().add("apk", apk);
        }
    }

    @Test
    public void updateDialogFollowsTheModeAndNoNewerVersionShowsNothing() {
        launch(MainActivity.class);
        // both start-up answers have come (joinMall's fills the device ids) and a moment more
        long asked = System.currentTimeMillis();
        until(() -> BaseApplication.getInstance().hasDeviceIds() && System.currentTimeMillis() > asked + 1000);
        // With the server's own version, no dialog was ever made.
        assertNull(ShadowDialog.getLatestDialog());

        JsonObject apk = newerApk("1");
        try {
            MainActivity main = launch(MainActivity.class);
            Dialog forced = updateDialog();
            // A forced dialog offers no way to put the update off.
            assertNull(find(forced.getWindow().getDecorView(), "下次再说"));
            press(forced, "更新");
            // a forced update keeps its dialog up while the download runs
            assertTrue(forced.isShowing());
            assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
            // Exiting the forced dialog finishes the main screen.
            press(forced, "退出");
            assertTrue(main.isFinishing());
        } finally {
            server.data().add("apk", apk);
        }
    }

    @Test
    public void settleInLinkOnTheShopTabOpensTheServersPage() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.shop_ll).performClick();
        // The link's text appears once the shop tab has loaded.
        until(() -> find(main.getWindow().getDecorView(), "申请入驻优选商城") != null);
        click(main, "申请入驻优选商城");
        Intent web = started();
        assertEquals(NormalWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the server's joinMall page as its url extra.
        assertEquals(server.url() + "/h5/joinMall", web.getStringExtra("url"));
        // Launching the web screen with that intent shows 入驻申请 from the page.
        assertTrue(texts(launch(NormalWebViewActivity.class, web).getWindow().getDecorView()).contains("入驻申请"));
    }
}
