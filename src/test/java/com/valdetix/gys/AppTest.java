package com.valdetix.gys;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valdetix.gys.server.SupplierServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the stand-in supplier server on a free loopback port, and a user's hands on the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final SupplierServer server = startServer();

    private static SupplierServer startServer() {
        SupplierServer s = SupplierServer.start();
        // the one setting config/ApiUrls reads: every host the app calls points at the stand-in server
        System.setProperty("gys.server", s.url());
        return s;
    }

    /** Runs the main looper (and real time, for network answers and timers) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app started, waiting for it; null if another was asked for. */
    public static Intent started() {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the app asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent intent = started();
        try {
            return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Texts of the shown views below root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                // a laid-out pager shows only its current page
                if (!(v instanceof ViewPager) || v.getWidth() == 0 || child.getLeft() == v.getScrollX()) collect(child, out);
            }
        }
    }

    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown view with that text (or its clickable parent). */
    public static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded supplier in through LoginActivity's password login, as a user would. */
    public static void login() {
        Activity login = launch(com.valdetix.gys.view.activity.impl.LoginActivity.class);
        login.findViewById(R.id.tv_sms_login).performClick();
        until(() -> login.findViewById(R.id.getCode_tv).getVisibility() != View.VISIBLE);
        type(login, R.id.mobile_et, "13000000000");
        type(login, R.id.code_et, "123456");
        login.findViewById(R.id.tv_agree).performClick();
        login.findViewById(R.id.login_btn).performClick();
        until(login::isFinishing);
    }

    /** The latest toast's text. */
    public static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Robolectric makes a new Application for each test, while the app keeps the first it saw as its one instance (as a process would). */
    @org.junit.Before
    public void currentApplication() {
        com.valdetix.gys.base.BaseApplication.instance = (com.valdetix.gys.base.BaseApplication) RuntimeEnvironment.getApplication();
    }
}
