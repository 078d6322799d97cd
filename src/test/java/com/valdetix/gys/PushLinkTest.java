package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.impl.LoginActivity;
import com.valdetix.gys.view.activity.impl.ReceiptDetailActivity;
import com.valdetix.gys.view.activity.impl.RobSingleListActivity;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Push messages, deep links, the environment switch. */
public class PushLinkTest extends AppTest {

    /**
     * Static, and emptied at the start of every push, so it only holds players created by the
     * latest push.
     */
    private static final List<ShadowMediaPlayer> players = new ArrayList<>();

    /** The push service outlives Robolectric's Application of each test: forget the receivers earlier tests' apps added. */
    @org.junit.Before
    public void freshPushService() throws Exception {
        // The SDK keeps its receivers in a static field, so reflection reaches it with get(null)
        // and empties it. Without this, receivers from earlier tests' applications would also get
        // each message.
        java.lang.reflect.Field receivers = MobPush.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        ((List<?>) receivers.get(null)).clear();
    }

    /** The sounds the app played since the last push. */
    private static List<Integer> sounds() {
        List<Integer> out = new ArrayList<>();
        // Each player's source resource id identifies which raw sound the app chose.
        for (ShadowMediaPlayer player : players) out.add(player.getSourceResId());
        return out;
    }

    /** Hands the app a custom message as the push service would, and taps the notification it shows. */
    private static Intent pushAndTap(String jumpUrl, String voice) throws PendingIntent.CanceledException {
        players.clear();
        // Gives every data source a default MediaInfo so the shadow player accepts whatever sound
        // the app loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Clears older notifications so the count below reflects this push alone.
        manager.cancelAll();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("title", "新订单");
        // The content id comes from the link, so pushes with different links carry different ids.
        extras.put("contentId", "m" + jumpUrl.hashCode());
        extras.put("jumpUrl", jumpUrl);
        extras.put("voice", voice);
        MobPush.deliverCustomMessage(RuntimeEnvironment.getApplication(), new MobPushCustomMessage("您有一笔新订单", extras));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("zmd_13", notification.getChannelId());
        assertEquals("新订单", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有一笔新订单", notification.extras.getString(Notification.EXTRA_TEXT));
        // Fires the tap's pending intent; started() then returns the activity it launched.
        notification.contentIntent.send();
        return started();
    }

    @Test
    public void pushMessageShowsANotificationThatOpensItsWebLink() throws Exception {
        launch(MainActivity.class);
        // Drops the activities started by the launch itself, so started() returns the one the push
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent web = pushAndTap(server.url() + "/h5/notice", "2");
        assertEquals(NormalWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/h5/notice", web.getStringExtra("url"));
        // Voice "2" plays only the order ring.
        assertEquals(List.of(R.raw.ring_order), sounds());
    }

    @Test
    public void pushLinkOpensAnAppLinkOrAScreenByItsPath() throws Exception {
        launch(MainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String appLink = "valdetixgys://open?url=RobSingleListActivity";
        Intent viaLink = pushAndTap(appLink, "1");
        // An app link comes back as an intent with this custom action and the link unchanged as
        // its data; voice "1" plays the account ring.
        assertEquals("android.intent.action.scmcc.VIEW", viaLink.getAction());
        assertEquals(appLink, viaLink.getDataString());
        assertEquals(List.of(R.raw.ring_account), sounds());
        // the app link is one MainActivity takes
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(viaLink, 0).activityInfo.name);

        // A plain path opens that screen directly, and its query becomes extras. The empty voice
        // plays nothing, which the final check on sounds confirms.
        Intent screen = pushAndTap("RobSingleListActivity?type=1", "");
        assertEquals(RobSingleListActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("1", screen.getStringExtra("type"));
        // a turned screen recreates the tabs, and each keeps its filter
        ActivityController<RobSingleListActivity> turned = Robolectric.buildActivity(RobSingleListActivity.class, screen).setup();
        click(turned.get(), "已读");
        View read = turned.recreate().get().getWindow().getDecorView();
        until(() -> texts(read).contains("YD6002") && !texts(read).contains("YD6001"));
        assertTrue(sounds().isEmpty());
    }

    @Test
    public void deepLinkOpensAWebPageOrAScreenAfterLogin() {
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("valdetixgys://open?url=" + server.url() + "/h5/spring"));
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(web, 0).activityInfo.name);
        // setClass makes the launch explicit; the assertion above has already shown the manifest
        // routes the link to MainActivity.
        launch(MainActivity.class, web.setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        Intent page = started();
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "/h5/spring", page.getStringExtra("url"));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "valdetixgys://open?url=ReceiptDetailActivity?supplierProceedsId=8001&status=true&value=isNeedLogin"));
        MainActivity main = launch(MainActivity.class, link.setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The "isNeedLogin" value makes MainActivity ask for login, expecting a result back,
        // before opening the screen.
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        login();
        // Reporting RESULT_OK for the login request lets MainActivity go on and open the receipt
        // screen.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
        Activity receipt = follow();
        assertEquals(ReceiptDetailActivity.class, receipt.getClass());
        until(() -> texts(receipt.getWindow().getDecorView()).contains("¥400.00"));

        // a link whose status is not true is ignored
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        launch(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("valdetixgys://open?url=RobSingleListActivity?status=false"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        Intent next;
        // Drains every intent started so far. Implicit intents have no component, so they are
        // compared as null and never match the list screen.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(RobSingleListActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }

    @Test
    public void environmentSwitchIsNotShownOutsideTestMode() {
        MainActivity main = launch(MainActivity.class);
        // The window manager's views include every root window MainActivity added, so a floating
        // switch would appear among them.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        assertFalse(windows.isEmpty());
        for (View root : windows) {
            // Neither environment label may appear in any window.
            assertFalse(texts(root).contains("测试") || texts(root).contains("正式"));
        }
    }
}
