/*
 * Drives the grab-order side of the app under Robolectric against the test server that AppTest
 * provides. It covers the main screen's grab list with its tabs and filters, an advance order's
 * detail, the match form, the upload history, the match list, and ordering on a customer's behalf.
 * Each test logs in, launches MainActivity and walks from screen to screen with the inherited
 * helpers, reading what is shown through the decor view or the current pager page. The server's
 * JSON data is shared by all tests. Tests that change it copy the arrays they touch first, or
 * reset the changed fields in a finally block, including the isRead mark of an advance order they
 * open.
 */
package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdetix.gys.util.imagepicker.ImagePickerView;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.impl.BatchOrderDetailActivity;
import com.valdetix.gys.view.activity.impl.RobMatchHistoryListActivity;
import com.valdetix.gys.view.activity.impl.RobOrderDetailActivity;
import com.valdetix.gys.view.activity.impl.SheetOrderDetailActivity;
import com.valdetix.gys.view.activity.impl.ViewPagerActivity;
import com.valdetix.gys.view.widget.InfoItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** Customers' advance orders, matching a product to one, the match list, ordering for the customer. */
public class GrabTest extends AppTest {

    /** The page a pager shows (Robolectric draws no frames, so a smooth scroll never moves the pager itself). */
    private static View shown(ViewPager pager) {
        // Reads the page through the adapter at the pager's current index, not through the pager's
        // child views, so a tab chosen by setCurrentItem counts at once. The cast holds only for a
        // FragmentStatePagerAdapter, and the fragment must already have its view, or this returns
        // null.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The shown tab of the grab-order list, the main screen's first page. */
    private static View grabTab(MainActivity main) {
        // The outer pager of MainActivity and the pager inside its first page share the id
        // viewpager, so the lookup runs twice: once on the activity for the outer pager, then on
        // its shown page for the inner tab pager.
        return shown(shown((ViewPager) main.findViewById(R.id.viewpager)).findViewById(R.id.viewpager));
    }

    /**
     * Finds the view showing the text and climbs its parents to the nearest clickable one, because
     * a list row takes the click on a container rather than on the text itself. The text must sit
     * inside some clickable view.
     */
    private static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /** An advance order as the server holds it. */
    private static JsonObject advance(String id) {
        // Scans advanceOrders linearly and returns the live element, not a copy, so properties set
        // on it change what the server answers from then on. An unknown id fails the test with the
        // id as the message.
        for (JsonElement e : server.data().getAsJsonArray("advanceOrders"))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        throw new AssertionError(id);
    }

    /**
     * The decor view is the root searched for texts here, so it covers the activity's window only;
     * dialogs are read through ShadowDialog instead.
     */
    private static View content(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Picks one picture as the picture selector hands it back (its activity result), a small image file the test writes. */
    private static void pickPicture(Activity host) throws IOException {
        // The "+ 添加" click makes the form start the picker, and started() takes that intent so the
        // result can be routed back to it. The 8x8 PNG goes into the host's cache dir so the form
        // has a real, non-empty file to upload.
        click(host, "+ 添加");
        Intent pick = started();
        File file = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The try-with-resources block closes the stream before the result is delivered, so
            // the file is complete when the form reads it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // List.of is immutable, so the media is copied into an ArrayList before PictureSelector
        // packs it into the result intent. RESULT_OK is paired with the same request intent the
        // form started.
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(media))));
    }

    /** The latest dialog's button with that text. */
    private static void dialogClick(String text) {
        // Only the most recent dialog is searched, so it must be the one opened by the click just
        // before.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /** Logged in: the work station's match list → the order the customer chose (match 6103) in full. */
    private static Activity chosenOrder() {
        // Logs in, opens the match list from the work station and waits for YD6003 on its first
        // tab. The chosen order counts as ready once its button for ordering a sheet for the
        // customer shows; the ordering tests press that button or its batch twin next.
        login();
        MainActivity main = launch(MainActivity.class);
        click(main, "匹配列表");
        Activity list = follow();
        ViewPager tabs = list.findViewById(R.id.viewpager);
        until(() -> texts(shown(tabs)).contains("YD6003"));
        tap(shown(tabs), "YD6003");
        Activity chosen = follow();
        until(() -> texts(content(chosen)).contains("代客下打版单"));
        return chosen;
    }

    /**
     * The generic findViewById takes InfoItemView from the return type, so a wrong id gives a
     * ClassCastException where the result is used.
     */
    private static InfoItemView row(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Walks the grab list's tabs: all, unread (未读) and read (已读), then a category filter on the
     * read tab. It then checks the extras the list puts on the detail intent it starts.
     */
    @Test
    public void grabListShowsOrdersByTabFiltersBySpecificationAndOpensOne() {
        login();
        MainActivity main = launch(MainActivity.class);
        // The default tab shows YD6001 to YD6003 together; YD6004 is only asserted later, on the
        // read tab.
        until(() -> texts(grabTab(main)).containsAll(List.of("YD6001", "YD6002", "YD6003")));
        click(main, "未读");
        // The unread tab keeps YD6001 and YD6003 and drops YD6002. It is also where the grabbed
        // label 已被抢单 is expected.
        until(() -> texts(grabTab(main)).containsAll(List.of("YD6001", "YD6003")) && !texts(grabTab(main)).contains("YD6002"));
        assertTrue(texts(grabTab(main)).contains("已被抢单"));
        click(main, "已读");
        // The read tab lists YD6002 and YD6004 with the category chips 鞋底 and 面料, and leaves out
        // the unread YD6001.
        until(() -> texts(grabTab(main)).containsAll(List.of("鞋底", "面料", "YD6002", "YD6004")) && !texts(grabTab(main)).contains("YD6001"));
        // Tapping the 面料 chip narrows the read tab to that category: YD6004 goes and YD6002 stays.
        tap(grabTab(main), "面料");
        until(() -> !texts(grabTab(main)).contains("YD6004"));
        assertTrue(texts(grabTab(main)).contains("YD6002"));
        // a grabbed order has no chosen customer to call
        assertFalse(texts(grabTab(main)).contains("联系客户"));
        // The tap is not followed into the detail; only the started intent is checked. It carries
        // the order id as a bare number without the YD prefix, noShowMatch set to "yes" and no
        // noShowBtn extra.
        tap(grabTab(main), "YD6002");
        Intent detail = started();
        assertEquals(RobOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("6002", detail.getStringExtra("orderId"));
        assertEquals("yes", detail.getStringExtra("noShowMatch"));
        assertNull(detail.getStringExtra("noShowBtn"));
    }

    /**
     * Opens YD6001 from the grab list and checks its fields, its picture viewer, the dial action
     * and hiding the order. With the long specificationsId in place, the detail is still expected
     * to show the category 鞋底.
     */
    @Test
    public void advanceOrderDetailShowsTheOrderAndItsPicturesCallsServiceAndHidesIt() {
        // advance returns the live object, so the id set below reaches the server's answers, and
        // the finally block must undo it.
        JsonObject order = advance("6001");
        // an 18-digit category id, as in the model's sample
        order.addProperty("specificationsId", 107081288105103360L);
        try {
            login();
            MainActivity main = launch(MainActivity.class);
            until(() -> texts(grabTab(main)).contains("YD6001"));
            tap(grabTab(main), "YD6001");
            Activity detail = follow();
            // The order code line is the first sign that the detail has loaded; the rest is
            // asserted once, after it.
            until(() -> texts(content(detail)).contains("订单编号: YD6001"));
            assertTrue(texts(content(detail)).containsAll(List.of("匹配中", "鞋底", "500双", "接受类似品", "材质:橡胶;码段:35-40", "要耐磨的橡胶底", "匹配商品")));
            assertFalse(texts(content(detail)).contains("我的匹配"));

            // The first grid cell is the order's only picture. The viewer gets the picture list as
            // a JSON array of absolute URLs built on the server's base URL.
            GridView pictures = detail.findViewById(R.id.order_custom_pic_grid);
            pictures.performItemClick(pictures.getChildAt(0), 0, 0);
            Intent viewer = started();
            assertEquals(ViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
            // A JSON encoder may write "/" as "\/", so escaped slashes are turned back before
            // comparing, and the check holds either way.
            assertEquals("[\"" + server.url() + "/files/seed-ask-6001.png\"]", viewer.getStringExtra("imgs").replace("\\/", "/"));
            // Launching the viewer with the same intent checks that it can show the picture; its
            // text 1 is expected.
            assertTrue(texts(content(launch(ViewPagerActivity.class, viewer))).containsAll(List.of("1", "1")));

            // Registers an activity for this dial intent in the shadow package manager so the
            // intent resolves. Clicking the phone row must then start an intent whose data equals
            // this tel: URI.
            Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
            ResolveInfo dialer = new ResolveInfo();
            dialer.activityInfo = new ActivityInfo();
            dialer.activityInfo.packageName = "dialer";
            dialer.activityInfo.name = "Dialer";
            shadowOf(detail.getPackageManager()).addResolveInfoForIntent(dial, dialer);
            detail.findViewById(R.id.phone_ll).performClick();
            assertEquals(dial.getData(), started().getData());

            // Hiding (不再显示) asks for confirmation, then closes the detail with a success toast.
            // YD6001 leaves the grab list while YD6002 stays.
            click(detail, "不再显示");
            dialogClick("确定");
            until(detail::isFinishing);
            assertEquals("操作成功", toast());
            until(() -> !texts(grabTab(main)).contains("YD6001") && texts(grabTab(main)).contains("YD6002"));
        } finally {
            // Undoes this test's changes to the shared order: the hide flag, the read mark and the
            // category id.
            order.remove("hidden");
            order.addProperty("isRead", "0");
            order.addProperty("specificationsId", 3);
        }
    }

    /**
     * Opens the match form for YD6001 and submits it through each of its checks in order: picture,
     * complete fields, valid numbers, colour card choice. It then reopens the saved match from the
     * match list and edits it.
     */
    @Test
    public void matchingAProductChecksTheFormUploadsItsPictureAndTheMatchCanBeEdited() throws IOException {
        // A deep copy of matches is put back whole in finally, which undoes both the new match and
        // its edit.
        JsonArray matches = server.data().getAsJsonArray("matches").deepCopy();
        try {
            login();
            MainActivity main = launch(MainActivity.class);
            until(() -> texts(grabTab(main)).contains("YD6001"));
            tap(grabTab(main), "YD6001");
            Activity detail = follow();
            until(() -> texts(content(detail)).contains("匹配商品"));
            click(detail, "匹配商品");
            Activity form = follow();
            // The unit field comes prefilled from the order, whose quantity is in 双.
            assertEquals("双", ((TextView) form.findViewById(R.id.unit_et)).getText().toString());
            click(form, "提交匹配");
            // With nothing entered, the picture is checked first, so its toast comes before the
            // incomplete-data one.
            assertEquals("请上传商品图片", toast());
            pickPicture(form);
            click(form, "提交匹配");
            assertEquals("请输入完整数据", toast());
            // Every field gets filled, but a batch minimum of 0 is rejected as wrong data
            // (请输入正确数据), not as missing data.
            type(form, R.id.sheet_price_et, "25");
            type(form, R.id.sheet_MOQ_et, "2");
            type(form, R.id.sheet_shipping_time_et, "3");
            type(form, R.id.batch_price_et, "18.5");
            type(form, R.id.batch_MOQ_et, "0");
            type(form, R.id.batch_shipping_time_et, "15");
            click(form, "提交匹配");
            assertEquals("请输入正确数据", toast());
            type(form, R.id.batch_MOQ_et, "500");
            click(form, "提交匹配");
            // With valid numbers, the colour card choice is the last check. 免费色卡 opens a dialog
            // whose confirm button (确定) sets it.
            assertEquals("请选择是否提供免费色卡", toast());
            click(form, "免费色卡");
            dialogClick("确定");
            click(form, "提交匹配");
            until(form::isFinishing);
            assertEquals("匹配成功，请到匹配列表查看", toast());
            // The new match is read from index 0 of matches, so the server puts it at the front.
            // isColorCard "1" records the confirmed choice.
            JsonObject saved = server.data().getAsJsonArray("matches").get(0).getAsJsonObject();
            assertEquals("6001", saved.get("advanceOrderId").getAsString());
            assertEquals("1", saved.get("isColorCard").getAsString());
            // The stored picture is a path on the server; fetching it checks that the upload
            // arrived with content.
            String picture = saved.getAsJsonArray("advanceOrderMatchImgs").get(0).getAsString();
            try (java.io.InputStream in = new java.net.URL(server.url() + picture).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }

            // the match shows on the order, opened from the match list of the work station
            click(main, "匹配列表");
            // The pager is looked up on this new list activity on each poll.
            Activity list = follow();
            until(() -> texts(shown(list.findViewById(R.id.viewpager))).contains("YD6001"));
            tap(shown(list.findViewById(R.id.viewpager)), "YD6001");
            Activity matched = follow();
            // The price 18.5 shows as ¥18.5, not padded to two decimals, next to the status 待客户选择
            // and the edit button.
            until(() -> texts(content(matched)).containsAll(List.of("待客户选择", "¥18.5", "500双", "编辑商品")));
            click(matched, "编辑商品");
            Activity edit = follow();
            // The edit form is filled from the saved match, with its one picture already in the
            // picker.
            assertEquals("18.5", ((TextView) edit.findViewById(R.id.batch_price_et)).getText().toString());
            assertEquals(1, ((ImagePickerView) edit.findViewById(R.id.image_picker_view)).getDataList().size());
            type(edit, R.id.batch_price_et, "17");
            click(edit, "提交匹配");
            // The colour card choice is asked for again when editing, although the saved match has
            // it.
            assertEquals("请选择是否提供免费色卡", toast());
            click(edit, "免费色卡");
            dialogClick("确定");
            click(edit, "提交匹配");
            until(edit::isFinishing);
            // After the edit finishes, the match screen still open behind it shows the new price
            // ¥17.
            until(() -> texts(content(matched)).contains("¥17"));
            // The picture path is unchanged by the edit.
            assertEquals(picture, saved.getAsJsonArray("advanceOrderMatchImgs").get(0).getAsString());
        } finally {
            // JsonObject.add replaces the property, so the saved copy becomes the live matches
            // array again.
            server.data().add("matches", matches);
            advance("6001").addProperty("isRead", "0");
        }
    }

    /**
     * Fills the match form for YD6002 from a past match picked in the match history, then submits
     * it unchanged.
     */
    @Test
    public void aPastMatchFromTheUploadHistoryFillsTheForm() {
        JsonArray matches = server.data().getAsJsonArray("matches").deepCopy();
        try {
            login();
            MainActivity main = launch(MainActivity.class);
            until(() -> texts(grabTab(main)).contains("YD6002"));
            tap(grabTab(main), "YD6002");
            Activity detail = follow();
            until(() -> texts(content(detail)).contains("匹配商品"));
            click(detail, "匹配商品");
            Activity form = follow();
            // The colour card field starts as 提供 here, so this form submits without the colour
            // card dialog.
            assertEquals("提供", ((TextView) form.findViewById(R.id.choose_color_card_tv)).getText().toString());
            click(form, "匹配历史");
            // The history is started for a result. Robolectric does not launch it, so the test
            // launches it with the same intent and routes its result back by hand.
            Intent asked = started();
            Activity history = launch(RobMatchHistoryListActivity.class, asked);
            until(() -> texts(content(history)).containsAll(List.of("打版 ¥30.00/双", "打版 ¥28.00/双")));
            click(history, "打版 ¥30.00/双");
            // In this mode, choosing a row finishes the history at once. The work station's
            // history in the next test opens a detail instead.
            assertTrue(history.isFinishing());
            // Hands the history's result code and intent back as the answer to the request the
            // form made.
            shadowOf(form).receiveResult(asked, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
            // The sheet price, batch minimum and picture all come from the past match in the
            // ¥30.00 row.
            until(() -> "30.00".equals(((TextView) form.findViewById(R.id.sheet_price_et)).getText().toString()));
            assertEquals("500", ((TextView) form.findViewById(R.id.batch_MOQ_et)).getText().toString());
            assertEquals(1, ((ImagePickerView) form.findViewById(R.id.image_picker_view)).getDataList().size());
            click(form, "提交匹配");
            until(form::isFinishing);
            JsonObject saved = server.data().getAsJsonArray("matches").get(0).getAsJsonObject();
            assertEquals("6002", saved.get("advanceOrderId").getAsString());
            assertEquals("30.00", saved.get("sheetPrice").getAsString());
            // The saved picture is the past match's existing file path, so picking from history
            // reuses that file.
            assertEquals("/files/seed-match-6103.png", saved.getAsJsonArray("advanceOrderMatchImgs").get(0).getAsString());
        } finally {
            server.data().add("matches", matches);
        }
    }

    /**
     * From the work station, the same history list opens a match detail on a row click and stays
     * open behind it.
     */
    @Test
    public void theWorkStationsUploadHistoryOpensAPastMatchsDetail() {
        login();
        MainActivity main = launch(MainActivity.class);
        click(main, "上传历史");
        Activity history = follow();
        until(() -> texts(content(history)).contains("打版 ¥30.00/双"));
        click(history, "打版 ¥30.00/双");
        assertFalse(history.isFinishing());
        Activity detail = follow();
        until(() -> texts(content(detail)).containsAll(List.of("匹配详情", "¥30.00", "2双", "PU大底现货", "A区12号鞋都大道1号")));
    }

    /**
     * Checks the match list's tabs by status, its two badges, dialing the customer, the chosen and
     * ordered order screens, and that the first tab survives recreation. Only isRead of YD6003
     * changes, so only that is reset.
     */
    @Test
    public void matchListShowsMatchesByStatusWithBadgesAndOpensTheirOrders() {
        try {
            login();
            MainActivity main = launch(MainActivity.class);
            click(main, "匹配列表");
            Activity list = follow();
            ViewPager tabs = list.findViewById(R.id.viewpager);
            // The first tab shows every status at once: the chosen YD6003 with its prompt, and the
            // ordered YD6004.
            until(() -> texts(shown(tabs)).containsAll(List.of("YD6003", "已被客户选择，联系用户促进成单", "YD6004", "已下单")));
            // The badge of the chosen tab shows 1, while the other badge stays hidden.
            TextView selected = list.findViewById(R.id.batch_order_tip);
            assertTrue(selected.isShown() && selected.getText().toString().equals("1"));
            assertFalse(list.findViewById(R.id.match_order_tip).isShown());
            // The row's 联系客户 link dials the customer's number from the server data.
            tap(shown(tabs), "联系客户");
            assertEquals(Uri.parse("tel:13900000001"), started().getData());

            // The 客户已选 tab lists only YD6003, and visiting it hides its badge.
            click(list, "客户已选");
            until(() -> texts(shown(tabs)).contains("YD6003") && !texts(shown(tabs)).contains("YD6004"));
            assertFalse(selected.isShown());
            tap(shown(tabs), "YD6003");
            Activity chosen = follow();
            // The chosen order's screen shows the customer's company and phone, and both buttons
            // for ordering on the customer's behalf.
            until(() -> texts(content(chosen)).containsAll(List.of("客户已选择", "¥30.00", "李氏鞋厂", "13900000001", "代客下打版单", "代客下批量单")));
            click(chosen, "13900000001");
            assertEquals(Uri.parse("tel:13900000001"), started().getData());

            // Back on 全部, YD6004's screen lists its orders by code. The batch one starts
            // BatchOrderDetailActivity with the bare id.
            click(list, "全部");
            tap(shown(tabs), "YD6004");
            Activity ordered = follow();
            until(() -> texts(content(ordered)).containsAll(List.of("已下单", "DB7001", "PL7011")));
            click(ordered, "PL7011");
            Intent order = started();
            assertEquals(BatchOrderDetailActivity.class.getName(), order.getComponent().getClassName());
            assertEquals("7011", order.getStringExtra("orderId"));

            // a turned screen recreates the tabs, and the first keeps its status
            View turned = content(Robolectric.buildActivity(list.getClass(), list.getIntent()).setup().recreate().get());
            // The recreated activity is a separate one built from the list's intent. It is checked
            // for both orders on its restored first tab.
            until(() -> texts(turned).containsAll(List.of("YD6003", "YD6004")));
        } finally {
            advance("6003").addProperty("isRead", "0");
        }
    }

    /**
     * Orders a sheet (打版) for the customer from the chosen order. It covers the quantity checks,
     * the total, the receiving info screen and the new order's detail.
     */
    @Test
    public void orderingASheetForTheCustomerChecksTheCountAndOpensTheNewOrder() {
        // Both arrays are deep-copied here and put back whole in finally.
        JsonArray orders = server.data().getAsJsonArray("orders").deepCopy(), matches = server.data().getAsJsonArray("matches").deepCopy();
        try {
            Activity chosen = chosenOrder();
            click(chosen, "代客下打版单");
            Activity sheet = follow();
            // The receiving row fills once the customer's receiving info has loaded. The test
            // waits on it before checking the price, the minimum and the shipping days.
            until(() -> row(sheet, R.id.info_goods_info).getRightTextStr().equals("李四  13900000001"));
            // The text list is the assertion's message, so a failure prints what the screen shows.
            assertTrue(texts(content(sheet)).toString(), texts(content(sheet)).containsAll(List.of("¥30", "起订量:2双", "出货时间:3天")));
            click(sheet, "提交");
            // An empty quantity is the first check on submit.
            assertEquals("请输入数量", toast());
            row(sheet, R.id.info_num).setRightTextStr("1");
            // Submission repeats until the toast matches, because the expected toast need not be
            // the first one shown. A count of 1 is below the minimum of 2.
            until(() -> { click(sheet, "提交"); return "起订量: 2双".equals(toast()); });
            row(sheet, R.id.info_num).setRightTextStr("3");
            // The total is quantity times price: 3 × ¥30 = ¥90.00.
            assertTrue(texts(content(sheet)).contains("合计：￥90.00"));

            // Tapping the receiving row opens the receiving info screen with the customer's
            // company and address.
            row(sheet, R.id.info_goods_info).getRightEditText().performClick();
            Activity receiving = follow();
            assertTrue(texts(content(receiving)).containsAll(List.of("李氏鞋厂", "李四", "13900000001", "广东省 广州市 白云区鞋城路8号")));

            type(sheet, R.id.et_remark, "先打三双");
            // The remark goes with the order and shows on its detail.
            until(() -> { click(sheet, "提交"); return "提交成功".equals(toast()); });
            // The new order sits at index 0 of orders. The detail is started with its id, and the
            // order carries the advance order id 6003.
            Intent detail = started();
            assertEquals(SheetOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            JsonObject order = server.data().getAsJsonArray("orders").get(0).getAsJsonObject();
            assertEquals(order.get("id").getAsString(), detail.getStringExtra("orderId"));
            assertEquals("6003", order.get("advanceOrderId").getAsString());
            Activity shown = launch(SheetOrderDetailActivity.class, detail);
            until(() -> texts(content(shown)).contains("先打三双"));
            // The detail shows the code as DB followed by the id, the count 3双 and ¥90.00.
            assertTrue(texts(content(shown)).containsAll(List.of("DB" + order.get("id").getAsString(), "3双", "¥90.00")));
        } finally {
            server.data().add("orders", orders);
            server.data().add("matches", matches);
            advance("6003").addProperty("isRead", "0");
        }
    }

    /**
     * Orders a batch for the customer: material, colour and per-size counts make up the quantity,
     * which is checked against the minimum of 500.
     */
    @Test
    public void orderingABatchForTheCustomerTakesItsFormAndSizes() {
        JsonArray orders = server.data().getAsJsonArray("orders").deepCopy(), matches = server.data().getAsJsonArray("matches").deepCopy();
        try {
            Activity chosen = chosenOrder();
            click(chosen, "代客下批量单");
            Activity batch = follow();
            // The size form is built after the load, and its *颜色 label shows once it is ready.
            until(() -> row(batch, R.id.info_goods_info).getRightTextStr().equals("李四  13900000001") && find(content(batch), "*颜色") != null);
            // The plain count row is hidden, because the count comes from the sizes.
            assertFalse(batch.findViewById(R.id.info_num).isShown());
            // Material and colour are chosen by their chips. Each size field is found by its tag,
            // which is the size number.
            click(batch, "橡胶");
            click(batch, "黑色");
            ((EditText) content(batch).findViewWithTag("34")).setText("200");
            ((EditText) content(batch).findViewWithTag("35")).setText("200");
            // The count row sums the sizes: 200 + 200 = 400.
            assertEquals("400", row(batch, R.id.info_num).getRightTextStr());
            // 400 is below the minimum, so the toast names 500双.
            until(() -> { click(batch, "提交"); return "起订量: 500双".equals(toast()); });
            ((EditText) content(batch).findViewWithTag("36")).setText("100");
            // With 100 more at size 36, the count reaches 500 and the total ¥10000.00, which is
            // ¥20 a pair.
            assertTrue(texts(content(batch)).contains("合计：￥10000.00"));
            until(() -> { click(batch, "提交"); return "提交成功".equals(toast()); });
            Intent detail = started();
            assertEquals(BatchOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            JsonObject order = server.data().getAsJsonArray("orders").get(0).getAsJsonObject();
            assertEquals(order.get("id").getAsString(), detail.getStringExtra("orderId"));
            // The specification string lists the material, then the sizes as size:count joined by
            // commas, then the colour, with parts separated by semicolons.
            assertEquals("材质:橡胶;码类:34:200,35:200,36:100;颜色:黑色", order.get("productSpecification").getAsString());
            // colorPriceId points at the price entry of the chosen colour.
            assertEquals("9501", order.get("colorPriceId").getAsString());
            Activity shown = launch(BatchOrderDetailActivity.class, detail);
            until(() -> texts(content(shown)).contains("PL" + order.get("id").getAsString()));
            // The detail shows the code PL + id, 500双 and the total.
            assertTrue(texts(content(shown)).containsAll(List.of("500双", "¥10000.00")));
        } finally {
            server.data().add("orders", orders);
            server.data().add("matches", matches);
            advance("6003").addProperty("isRead", "0");
        }
    }

    /**
     * With the order's customer switched to a user without receiving info, a sheet order is
     * refused and the receiving row stays empty.
     */
    @Test
    public void orderingForACustomerWithoutReceivingInfoIsRefused() {
        // The user id is set on the live order, so the chosen order screen and the form both see
        // this user. The finally block puts the earlier id back.
        advance("6003").addProperty("userId", "5999");
        try {
            Activity chosen = chosenOrder();
            click(chosen, "代客下打版单");
            Activity sheet = follow();
            row(sheet, R.id.info_num).setRightTextStr("3");
            until(() -> { click(sheet, "提交"); return "收货信息不完整".equals(toast()); });
            assertTrue(row(sheet, R.id.info_goods_info).getRightTextStr().isEmpty());
        } finally {
            advance("6003").addProperty("userId", "5001");
            advance("6003").addProperty("isRead", "0");
        }
    }
}
