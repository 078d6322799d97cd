/*
 * Checks the start sequence. On a first open the splash screen sends the user to the privacy
 * screen, and on later opens to the start page. It also covers agreeing to or declining the
 * privacy dialog, the start page's cached boot picture with its countdown, skip and link, and the
 * main screen's four tab pages. Most steps are checked through the intent the previous screen
 * started, and a screen is launched directly with that intent only where its own behaviour is
 * checked. The first-open flag in SharedPrefUtil and the cached "startPage" string are the state
 * these tests set and read.
 */
package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.util.ktx.SpKt;
import com.valdetix.gys.view.StartPageActivity;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.PrivacyActivity;
import com.valdetix.gys.view.activity.SplashActivity;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;
import com.valdetix.gys.view.fragment.MyFragment;
import com.valdetix.gys.view.fragment.RobSingleListFragment;
import com.valdetix.gys.view.fragment.ShopFragment;
import com.valdetix.gys.view.fragment.WorkStationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Start and the main screen: splash → privacy → boot page → main screen's four tabs. */
public class StartTest extends AppTest {

    private static String name(Intent intent) {
        // The started component's class name, compared against Class.getName().
        return intent.getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsThePrivacyTextAndAgreeingIsRemembered() {
        // On a first open the splash screen starts the privacy screen.
        launch(SplashActivity.class);
        Intent privacy = started();
        assertEquals(PrivacyActivity.class.getName(), name(privacy));
        launch(PrivacyActivity.class, privacy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        // The dialog text must be long and have its <br/> breaks turned into newlines.
        assertTrue(message.length() > 20 && !message.contains("<br/>") && message.contains("\n"));

        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals(StartPageActivity.class.getName(), name(started()));
        // Agreeing clears the first-open flag, so the next splash goes straight to the start page.
        assertFalse(SharedPrefUtil.isFirstOpen());

        launch(SplashActivity.class);
        assertEquals(StartPageActivity.class.getName(), name(started()));
    }

    @Test
    public void decliningThePrivacyTextClosesTheApp() {
        Activity privacy = launch(PrivacyActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_tv).performClick();
        // Declining leaves the flag set. The app either finishes the screen or kills its process,
        // and either outcome passes.
        assertTrue(SharedPrefUtil.isFirstOpen());
        assertTrue(privacy.isFinishing() || org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void bootPageIsCachedOnOneStartAndShownWithItsCountdownOnTheNext() {
        // Skips the privacy step, as if it had been agreed to before.
        SharedPrefUtil.setFirstOpen(false);
        // Points the boot page's link at the server so the click below can be compared with it.
        server.data().getAsJsonArray("bootPages").get(0).getAsJsonObject().addProperty("jumpContent", server.url() + "/h5/spring");
        launch(StartPageActivity.class);
        // nothing cached yet: straight to the main screen, while the server's page is cached
        assertEquals(MainActivity.class.getName(), name(started()));
        // readSpString stays empty until the page is cached.
        until(() -> !SpKt.readSpString("startPage").isEmpty());

        Activity start = launch(StartPageActivity.class);
        // On the second start the cached page shows with its countdown at 3s.
        until(() -> "3s".equals(((TextView) start.findViewById(R.id.count_down_time)).getText().toString()));
        start.findViewById(R.id.start_page_iv).performClick();
        // the link opens above the main screen (Robolectric hands back the latest start first)
        Intent web = started();
        assertEquals(NormalWebViewActivity.class.getName(), name(web));
        assertEquals(server.url() + "/h5/spring", web.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), name(started()));

        Activity again = launch(StartPageActivity.class);
        // Skipping starts the main screen without waiting for the countdown.
        click(again, "跳过");
        assertEquals(MainActivity.class.getName(), name(started()));

        // an empty list clears the cache: the next start goes straight on
        JsonArray pages = server.data().getAsJsonArray("bootPages");
        server.data().add("bootPages", new JsonArray());
        try {
            launch(StartPageActivity.class);
            until(() -> SpKt.readSpString("startPage").isEmpty());
        } finally {
            // Puts the old list back for other tests.
            server.data().add("bootPages", pages);
        }
    }

    @Test
    public void mainScreenOpensEachOfItsFourTabs() {
        MainActivity main = launch(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        int[] tabs = {R.id.order_station_ll, R.id.work_station_ll, R.id.shop_ll, R.id.my_ll};
        Class<?>[] pages = {RobSingleListFragment.class, WorkStationFragment.class, ShopFragment.class, MyFragment.class};
        // Goes from the last tab to the first, so every click changes the page instead of landing
        // on the default page 0.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            // The non-null check below holds only if getItem hands back the fragment already shown
            // rather than a new one.
            View page = ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
            assertEquals(pages[i], ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getClass());
            assertTrue(page != null && !texts(page).isEmpty());
        }
    }
}
