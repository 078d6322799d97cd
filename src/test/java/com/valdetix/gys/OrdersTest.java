/*
 * Drives the supplier app's order screens under Robolectric against a fake server whose JSON data
 * the tests both read and change. Each test enters from the work-station tab, moves through the
 * order list's type popup and status tabs, and opens the detail screen for each kind of order,
 * then the cancel, shipping, inspection and after-sales screens. Private helpers wrap the repeated
 * steps: reaching the list, opening a row, finding a server order, tapping inside dialogs, waiting
 * out the submit debounce and handing back a picked picture. Tests that change several orders
 * deep-copy the "orders" array and put the copy back in finally. Tests that change one field reset
 * only that field, so later tests start from the seed data.
 */
package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.impl.BatchOrderDetailActivity;
import com.valdetix.gys.view.activity.impl.NormalOrderListActivity;
import com.valdetix.gys.view.activity.impl.QuickOrderDetailActivity;
import com.valdetix.gys.view.activity.impl.ReceiptDetailActivity;
import com.valdetix.gys.view.activity.impl.RobOrderDetailActivity;
import com.valdetix.gys.view.activity.impl.SaleAfterActivity;
import com.valdetix.gys.view.activity.impl.SheetOrderDetailActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The order list, sheet, batch and quick order details, cancel, logistics, inspection, after-sales. */
@Config(qualifiers = "w400dp-h2000dp") // a tall screen shows several orders at once
public class OrdersTest extends AppTest {

    /**
     * The decor view is the top of the activity's window, so searches cover the whole screen.
     * Dialogs and popups have windows of their own and are not part of it, which is why dialogs
     * get their own click helper.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Compares whole strings against every text in the tree, so "DB700" does not match a row
     * showing "DB7001".
     */
    private static boolean shows(Activity a, String text) {
        return texts(root(a)).contains(text);
    }

    /** Lets animations (the pager's smooth scroll) run to their end, drawing frames as the screen would. */
    private static void settle(Activity a) {
        // Only the drawing matters; the 8x8 pixels are thrown away.
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Fifty 20 ms steps advance the main looper by one simulated second. A draw after each
        // step lets frame-driven work, such as the pager's scroll, move forward as it would on a
        // real screen.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root(a).draw(canvas);
        }
    }

    /** The order list, reached from the work-station tab as a user would. */
    private static NormalOrderListActivity orderList() {
        // Logs in before MainActivity starts, then takes the same taps a user would: the
        // work-station tab, then the order-list entry.
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.work_station_ll).performClick();
        click(main, "订单列表");
        // The tap starts the list screen, and follow() returns the activity that was started; the
        // cast pins it to the list type the other helpers need.
        NormalOrderListActivity list = (NormalOrderListActivity) follow();
        // the first page is in before a user can pick another type
        until(() -> shows(list, "DB7001"));
        return list;
    }

    /** Opens the order of the list's row with that code, as a tap would. */
    private static Activity open(NormalOrderListActivity list, String code) {
        // Waits for the row first, because a type or tab change reloads the list and the row only
        // appears after that load.
        until(() -> shows(list, code));
        click(list, code);
        return follow();
    }

    /**
     * Scans the server's "orders" array for a matching "id" string and returns the live object,
     * not a copy. Tests therefore see what the app sent, and any change they make here reaches the
     * server's next reply. An unknown id fails at once with that id in the message.
     */
    private static JsonObject order(String id) {
        for (JsonElement o : server.data().getAsJsonArray("orders"))
            if (o.getAsJsonObject().get("id").getAsString().equals(id)) return o.getAsJsonObject();
        throw new AssertionError(id);
    }

    /**
     * Looks for the text only inside the dialog's own window.
     */
    private static void click(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // Idling the looper runs the work the tap posted, so callers can assert right after this
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into an InfoItemView's field. */
    private static void typeInfo(Activity a, int infoItem, String text) {
        ((EditText) a.findViewById(infoItem).findViewById(R.id.edt_right)).setText(text);
    }

    /** Taps a submit button; it takes one tap in half a second, so the test waits that long as a user would. */
    private static void submit(Activity a, String text) {
        // Waits on the real clock rather than the looper's simulated time. Example: if the
        // previous tap was at t, this tap lands after t+600 ms, just past the half-second window,
        // so it is not swallowed as a repeat.
        long at = System.currentTimeMillis() + 600;
        until(() -> System.currentTimeMillis() > at);
        click(a, text);
    }

    /** Adds one picture through the picture selector: the app opens it, and the test hands back what the library would, a small image file. */
    private static void pickPicture(Activity a) throws Exception {
        // The tap makes the app start the picture selector; started() returns that intent so the
        // result can be matched to it.
        click(a, "+ 添加");
        Intent picker = started();
        // Writes a real 4x4 red PNG to the cache, so the upload that follows reads an actual file.
        File file = new File(a.getCacheDir(), "parcel.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Builds the entry the library would return. putIntentResult packs the list into a result
        // intent, and receiveResult delivers it to the activity as the reply to the picker intent.
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        // The "×" mark shows only once the picture has been added to the form.
        until(() -> shows(a, "×"));
    }

    /** Picks a row of the type popup under the list's title. */
    private static void pickType(NormalOrderListActivity list, String name) {
        // The tap opens the popup, and the application's latest popup window is that one.
        list.findViewById(R.id.choose_type_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The rows are the first child of the popup's content view.
        ListView rows = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(0);
        // Matches each adapter item by equals against the name, so a name with no match clicks
        // nothing; the assertion below then fails because the popup is still open.
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (name.equals(rows.getAdapter().getItem(i))) rows.performItemClick(null, i, i);
        // Choosing a row has to close the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void orderListShowsTypesAndStatusesAndOpensEachKindOfOrder() {
        NormalOrderListActivity list = orderList();
        // The all-orders view shows status tabs, and the first page has DB7001.
        until(() -> shows(list, "待发货") && shows(list, "DB7001"));
        assertEquals("全部订单", ((TextView) list.findViewById(R.id.title_textview)).getText().toString());
        click(list, "待发货");
        // The tab tap scrolls the pager smoothly; settle lets the scroll finish so the chosen
        // tab's page is the one shown.
        settle(list);
        // In the seed data, this tab holds DB7002 and PL7014 but not DB7001.
        until(() -> shows(list, "DB7002") && shows(list, "PL7014") && !shows(list, "DB7001"));

        pickType(list, "批量订单");
        assertEquals("批量订单", ((TextView) list.findViewById(R.id.title_textview)).getText().toString());
        // After the type switch, only batch orders are listed, so DB7001 disappears.
        until(() -> shows(list, "PL7011") && shows(list, "PL7014") && !shows(list, "DB7001"));
        click(list, "PL7011");
        // Checks the started intent instead of opening the screen: it must name the batch detail
        // screen and carry the id "7011".
        Intent batch = started();
        assertEquals(BatchOrderDetailActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals("7011", batch.getStringExtra("orderId"));

        pickType(list, "快捷订单");
        until(() -> shows(list, "KJ7021") && !shows(list, "PL7011"));
        click(list, "KJ7021");
        assertEquals(QuickOrderDetailActivity.class.getName(), started().getComponent().getClassName());

        pickType(list, "打版订单");
        until(() -> shows(list, "DB7001") && !shows(list, "KJ7021"));
        click(list, "DB7001");
        assertEquals(SheetOrderDetailActivity.class.getName(), started().getComponent().getClassName());

        // back to all orders: the type tabs come back
        pickType(list, "全部订单");
        // The status tabs return only when the type goes back to all orders.
        until(() -> shows(list, "待发货") && shows(list, "PL7011"));

        // a turned screen recreates the tabs, and each keeps its filter
        ActivityController<NormalOrderListActivity> turned = Robolectric.buildActivity(NormalOrderListActivity.class, list.getIntent()).setup();
        until(() -> shows(turned.get(), "待发货"));
        // recreate() rebuilds the activity as a configuration change would. The tab tapped
        // afterwards still has to filter out DB7001.
        turned.recreate();
        until(() -> shows(turned.get(), "待发货"));
        click(turned.get(), "待发货");
        settle(turned.get());
        until(() -> shows(turned.get(), "DB7002") && !shows(turned.get(), "DB7001"));
    }

    @Test
    public void sheetOrderSavesTheSupplierNoteCopiesTheConsigneeAndLinksItsAdvanceOrderAndProceeds() {
        NormalOrderListActivity list = orderList();
        pickType(list, "打版订单");
        SheetOrderDetailActivity sheet = (SheetOrderDetailActivity) open(list, "DB7001");
        until(() -> shows(sheet, "待付款") && shows(sheet, "YD6004"));
        // Keeps the live server object so the finally block can clear the note the test saves.
        JsonObject productOrder = order("7001").getAsJsonObject("productOrder");
        try {
            sheet.findViewById(R.id.edit_gys_note_iv).performClick();
            // Confirming an empty note is refused with a toast, and nothing is sent.
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
            assertEquals("请输入备注", toast());
            sheet.findViewById(R.id.edit_gys_note_iv).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_et)).setText("周五前发货");
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
            until(() -> shows(sheet, "周五前发货"));
            // The saved note has reached the server data, not just the screen.
            assertEquals("周五前发货", productOrder.get("supplierNote").getAsString());
        } finally {
            // Blanks the note even when an assertion fails, so later tests see the seed value.
            productOrder.addProperty("supplierNote", "");
        }

        click(sheet, "复制");
        assertEquals("已复制", toast());
        ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is one comma-joined line: region, street, phone, then name.
        assertEquals("广东省 广州市 白云区,鞋城路8号,13900000001,李四", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The linked advance order opens the advance-order detail screen with the id "6004".
        click(sheet, "YD6004");
        Intent advance = started();
        assertEquals(RobOrderDetailActivity.class.getName(), advance.getComponent().getClassName());
        assertEquals("6004", advance.getStringExtra("orderId"));

        // a finished order shows what it brought in, and links to that receipt
        SheetOrderDetailActivity done = (SheetOrderDetailActivity) open(list, "DB7003");
        until(() -> shows(done, "已完成") && shows(done, "¥400.00") && shows(done, "¥280.00"));
        click(done, "收款详情 ›");
        Intent receipt = started();
        assertEquals(ReceiptDetailActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt screen is keyed by "supplierProceedsId", not "orderId".
        assertEquals("8001", receipt.getStringExtra("supplierProceedsId"));
    }

    @Test
    public void batchOrderIsQuotedRepricedAndStockedAndMovesOnAtTheServer() {
        // The test changes the status and prices of several orders. The deep copy is the untouched
        // array, and the finally block puts it back under "orders", replacing the changed one.
        JsonArray saved = server.data().getAsJsonArray("orders").deepCopy();
        try {
            NormalOrderListActivity list = orderList();
            pickType(list, "批量订单");
            BatchOrderDetailActivity quote = (BatchOrderDetailActivity) open(list, "PL7011");
            until(() -> shows(quote, "待询盘确认") && shows(quote, "询盘确认"));
            click(quote, "询盘确认");
            Dialog offer = ShadowDialog.getLatestDialog();
            // The offer dialog opens with 15 days already filled in.
            assertEquals("15", ((EditText) offer.findViewById(R.id.completionDays_et)).getText().toString());
            ((EditText) offer.findViewById(R.id.completionDays_et)).setText("");
            offer.findViewById(R.id.confirm_tv).performClick();
            // Clearing the days field makes the confirm tap refuse with this toast.
            assertEquals("请填写完整信息", toast());
            ((EditText) offer.findViewById(R.id.completionDays_et)).setText("10");
            ((EditText) offer.findViewById(R.id.xunpan_price_et)).setText("17.5");
            offer.findViewById(R.id.confirm_tv).performClick();
            until(() -> shows(quote, "待客户确认报价") && !shows(quote, "询盘确认"));
            // The price typed as "17.5" is stored with two decimals, as "17.50".
            assertEquals("17.50", order("7011").get("offerPrice").getAsString());
            // The detail screen shows the new days value with its "天" suffix.
            assertEquals("10天", ((TextView) quote.findViewById(R.id.shipping_time_tv)).getText().toString());

            quote.findViewById(R.id.edit_gys_note_iv).performClick();
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_et)).setText("黑色优先");
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
            until(() -> shows(quote, "黑色优先"));

            BatchOrderDetailActivity reprice = (BatchOrderDetailActivity) open(list, "PL7012");
            until(() -> shows(reprice, "待付定金") && shows(reprice, "修改单价"));
            click(reprice, "修改单价");
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_et)).setText("0");
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
            // A unit price of 0 is rejected before anything is sent.
            assertEquals("请输入正确的询盘单价", toast());
            click(reprice, "修改单价");
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_et)).setText("20");
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
            // The total shown on screen changes only after the server accepts the price of 20.
            until(() -> shows(reprice, "¥12000.00"));

            BatchOrderDetailActivity stock = (BatchOrderDetailActivity) open(list, "PL7013");
            until(() -> shows(stock, "备货中"));
            click(stock, "备货完成");
            until(() -> shows(stock, "待验货") && !shows(stock, "备货完成"));
            // The stored status moves to "57" once stocking is marked done.
            assertEquals("57", order("7013").get("status").getAsString());
        } finally {
            server.data().add("orders", saved);
        }
    }

    @Test
    public void quickOrderShowsItsBuyerProductAndPayment() {
        NormalOrderListActivity list = orderList();
        pickType(list, "快捷订单");
        Activity quick = open(list, "KJ7021");
        until(() -> shows(quick, "王五"));
        // Reads the screen once and checks every value against that snapshot; each failure message
        // includes the whole list.
        List<String> shown = texts(root(quick));
        for (String t : new String[]{"已完成", "KJ7021", "13900000002", "5双", "快捷下单", "90.00", "微信支付", "XD-001", "HY-XD-001", "¥18/双", "正常"})
            assertTrue(t + " in " + shown, shown.contains(t));
    }

    @Test
    public void cancellingAnOrderNeedsAReasonAndClosesIt() {
        JsonArray saved = server.data().getAsJsonArray("orders").deepCopy();
        try {
            NormalOrderListActivity list = orderList();
            pickType(list, "打版订单");
            SheetOrderDetailActivity sheet = (SheetOrderDetailActivity) open(list, "DB7002");
            until(() -> shows(sheet, "待发货"));
            click(sheet, "取消订单");
            Activity cancel = follow();
            until(() -> shows(cancel, "无法按时交货"));
            // With no reason chosen, the cancel tap only shows this toast.
            cancel.findViewById(R.id.cancel_tv).performClick();
            assertEquals("请选择取消订单的原因", toast());

            click(cancel, "无法按时交货");
            type(cancel, R.id.remark_tv, "工厂停产");
            cancel.findViewById(R.id.cancel_tv).performClick();
            // With a reason chosen, the cancel tap asks for confirmation in a dialog before
            // sending.
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertTrue(texts(confirm.getWindow().getDecorView()).contains("订单取消后将无法进行其他操作?"));
            click(confirm, "确定");
            // The cancel screen closes once the request has gone through.
            until(cancel::isFinishing);
            assertEquals("99", order("7002").get("status").getAsString());
            assertEquals("无法按时交货", order("7002").get("canceldName").getAsString());
            // The detail screen reloads and shows the reason and the remark joined by " ; " and a
            // line break.
            until(() -> shows(sheet, "已关闭") && shows(sheet, "无法按时交货 ; \n工厂停产"));
            // A closed order shows neither the cancel action nor the ship action.
            assertFalse(shows(sheet, "取消订单") || shows(sheet, "发货"));
        } finally {
            server.data().add("orders", saved);
        }
    }

    @Test
    public void shippingAnOrderUploadsItsPicturesAndTheShipmentCanBeEdited() throws Exception {
        JsonArray saved = server.data().getAsJsonArray("orders").deepCopy();
        try {
            NormalOrderListActivity list = orderList();
            pickType(list, "打版订单");
            SheetOrderDetailActivity sheet = (SheetOrderDetailActivity) open(list, "DB7002");
            until(() -> shows(sheet, "待发货"));
            click(sheet, "发货");
            Activity ship = follow();
            assertTrue(shows(ship, "添加物流信息"));
            // Each submit reports only the first field that is missing, checked in this order:
            // company, number, picture.
            submit(ship, "提交");
            assertEquals("物流公司不能为空", toast());
            typeInfo(ship, R.id.info_logistics_company, "顺丰速运");
            submit(ship, "提交");
            assertEquals("物流单号不能为空", toast());
            typeInfo(ship, R.id.info_logistics_number, "SF0001");
            submit(ship, "提交");
            assertEquals("发货图片不能为空", toast());

            pickPicture(ship);
            submit(ship, "提交");
            until(ship::isFinishing);
            assertEquals("确认发货成功", toast());
            JsonObject delivery = order("7002").getAsJsonArray("deliveryList").get(0).getAsJsonObject();
            assertEquals("SF0001", delivery.get("expressCode").getAsString());
            String picture = delivery.getAsJsonArray("deliveryPicList").get(0).getAsJsonObject().get("absolutePath").getAsString();
            // A path under "/files/" means the server stored an uploaded file rather than the
            // phone's local path.
            assertTrue(picture, picture.startsWith("/files/"));
            // "物流信息1" heads the first shipment block, which appears once the order reloads.
            until(() -> shows(sheet, "待收货") && shows(sheet, "物流信息1") && shows(sheet, "SF0001"));

            click(sheet, "编辑");
            Activity edit = follow();
            assertTrue(shows(edit, "编辑物流信息"));
            typeInfo(edit, R.id.info_logistics_number, "SF0002");
            submit(edit, "保存");
            until(edit::isFinishing);
            assertEquals("保存成功", toast());
            until(() -> shows(sheet, "SF0002"));
            // Editing only the tracking number keeps the picture already uploaded.
            assertEquals(picture, order("7002").getAsJsonArray("deliveryList").get(0).getAsJsonObject()
                    .getAsJsonArray("deliveryPicList").get(0).getAsJsonObject().get("absolutePath").getAsString());
        } finally {
            server.data().add("orders", saved);
        }
    }

    @Test
    public void batchOrderOpensItsInspectionReport() throws Exception {
        NormalOrderListActivity list = orderList();
        pickType(list, "批量订单");
        BatchOrderDetailActivity batch = (BatchOrderDetailActivity) open(list, "PL7015");
        until(() -> shows(batch, "验货完成"));
        click(batch, "查看验货单 ›");
        Activity report = follow();
        until(() -> shows(report, "无瑕疵"));
        List<String> shown = texts(root(report));
        for (String t : new String[]{"验货单", "外观", "合格", "数量", "500双", "现场照片"}) assertTrue(t + " in " + shown, shown.contains(t));
        ListView rows = report.findViewById(R.id.listView);
        // The third visible row holds the photo grid. The tall screen set on the class keeps it
        // laid out, so getChildAt(2) finds it.
        GridView pictures = rows.getChildAt(2).findViewById(R.id.grid_view);
        assertEquals(1, pictures.getAdapter().getCount());
        pictures.performItemClick(null, 0, 0);
        // The picture viewer gets a JSON array of full URLs: the server's base URL followed by the
        // stored path.
        assertEquals(server.url() + "/files/seed-inspect-7015.png", new JSONArray(started().getStringExtra("imgs")).optString(0));

        // an order not inspected yet has an empty report
        BatchOrderDetailActivity quote = (BatchOrderDetailActivity) open(list, "PL7011");
        until(() -> shows(quote, "待询盘确认"));
        click(quote, "查看验货单 ›");
        Activity none = follow();
        // The adapter is set only after the report loads. An order without an inspection gets an
        // adapter with no rows, not a missing one.
        until(() -> ((ListView) none.findViewById(R.id.listView)).getAdapter() != null);
        assertEquals(0, ((ListView) none.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void afterSalesOpensFromTheWorkStationTab() {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.work_station_ll).performClick();
        click(main, "售后申请");
        Activity afterSales = follow();
        assertEquals(SaleAfterActivity.class, afterSales.getClass());
        // The after-sales list is empty in the seed data, so its empty-state text shows.
        until(() -> shows(afterSales, "售后申请") && shows(afterSales, "暂无记录"));
    }

    @Test
    public void orderListLoadsTheNextPageAtItsEnd() {
        NormalOrderListActivity list = orderList();
        until(() -> shows(list, "DB7001"));
        ViewPager pager = list.findViewById(R.id.view_pager);
        // The RecyclerView sits inside the fragment for the pager's first tab.
        RecyclerView rows = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_load_more);
        // The first load fills 11 adapter items.
        assertEquals(11, rows.getAdapter().getItemCount());
        // Scrolling to the last item triggers the next load, which grows the adapter to 12 items.
        // Scrolling to the new end shows KJ7021 and the end-of-list text.
        rows.scrollToPosition(10);
        until(() -> rows.getAdapter().getItemCount() == 12);
        rows.scrollToPosition(11);
        until(() -> shows(list, "KJ7021") && shows(list, "到底啦～"));
    }

    @Test
    public void actionsOnAnOrderThatMovedOnAreRefusedWithTheServersReason() {
        JsonArray saved = server.data().getAsJsonArray("orders").deepCopy();
        try {
            NormalOrderListActivity list = orderList();
            pickType(list, "批量订单");
            BatchOrderDetailActivity stock = (BatchOrderDetailActivity) open(list, "PL7013");
            until(() -> shows(stock, "备货中"));
            // Changes the status behind the screen, which still shows the old state, so the tap
            // sends an action the server no longer accepts.
            order("7013").addProperty("status", "58");
            click(stock, "备货完成");
            until(() -> "订单状态已变更，请刷新".equals(toast()));
            // The refused action leaves the stored status as the test set it.
            assertEquals("58", order("7013").get("status").getAsString());

            BatchOrderDetailActivity reprice = (BatchOrderDetailActivity) open(list, "PL7012");
            until(() -> shows(reprice, "修改单价"));
            order("7012").addProperty("status", "52");
            // Clears the earlier toast with the same text, so the wait below can only pass on a
            // new one.
            ShadowToast.reset();
            click(reprice, "修改单价");
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_et)).setText("20");
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv).performClick();
            until(() -> "订单状态已变更，请刷新".equals(toast()));
            // The refused reprice leaves the stored offer price at its seed value.
            assertEquals("18.00", order("7012").get("offerPrice").getAsString());
        } finally {
            server.data().add("orders", saved);
        }
    }

    @Test
    public void shieldedOrdersHideTheConsigneeAndTheQuote() {
        // The live supplier object, so the flags set here reach the app's next request and the
        // finally block can set them back to "0".
        JsonObject supplier = server.data().getAsJsonObject("supplier");
        try {
            supplier.addProperty("orderShield", "1");
            supplier.addProperty("orderPriceShield", "1");
            NormalOrderListActivity list = orderList();
            pickType(list, "批量订单");
            BatchOrderDetailActivity quote = (BatchOrderDetailActivity) open(list, "PL7011");
            until(() -> shows(quote, "待询盘确认"));
            assertTrue(shows(quote, "取消订单"));
            // With both flags on, the cancel action stays but the offer action is hidden, along
            // with the consignee and offer sections below.
            assertFalse(shows(quote, "询盘确认"));
            assertEquals(View.GONE, quote.findViewById(R.id.consignee_info_ll).getVisibility());
            assertEquals(View.GONE, quote.findViewById(R.id.xunpan_ll).getVisibility());
        } finally {
            supplier.addProperty("orderShield", "0");
            supplier.addProperty("orderPriceShield", "0");
        }
    }
}
