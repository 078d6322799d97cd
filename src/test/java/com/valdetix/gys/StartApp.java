/*
 * Walks the app's start as a user would: launcher screen, the privacy dialog (agreed to), the next
 * screens, and then each of the main screen's four tabs. Each follow() moves to the activity the
 * previous screen started. show numbers every picture with a running count, so the files sort in
 * the order the screens appeared.
 */
package com.valdetix.gys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches the manifest's launcher activity as Android would, against the stand-in
 * server, and goes on as a user would to the main screen and its tabs, printing each screen's class and
 * texts and drawing it to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    /**
     * Counts the pictures written in this run, giving each file its prefix 01, 02 and so on.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        // The launcher intent comes from the package manager, so the first screen is whatever the
        // manifest marks as launcher.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        screen = follow();
        // This screen shows its text in a dialog, so the dialog's window is drawn instead of the
        // activity's.
        Dialog privacy = ShadowDialog.getLatestDialog();
        show(screen.getClass().getSimpleName(), privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.confirm_tv).performClick();
        screen = follow();
        show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        screen = follow();
        for (int tab : new int[]{R.id.order_station_ll, R.id.work_station_ll, R.id.shop_ll, R.id.my_ll}) {
            screen.findViewById(tab).performClick();
            until(() -> true);
            show(screen.getClass().getSimpleName() + "-" + screen.getResources().getResourceEntryName(tab),
                    screen.getWindow().getDecorView());
        }
    }

    private void show(String name, View root) throws Exception {
        // Exact 480 by 800 specs make the layout match the bitmap size, so the drawing fills the
        // picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        System.out.println("== " + name + ": " + texts(root));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d pads the count. The shop tab is the sixth picture (launcher, privacy dialog, next
        // screen, then tabs four to seven), so its file is 06-<activity>-shop_ll.png.
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shown, name)))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
