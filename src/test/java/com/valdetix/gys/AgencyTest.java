/*
 * Drives the batch-order flow of the shop tab end to end against the test server, as a user would
 * tap through it. batchForm logs in, opens the form from the main screen, and hands it to each
 * test; chooseGoods, open and back move between the form and the screens it opens, feeding each
 * picker's result back by hand. Each test snapshots the server data it changes and restores it in
 * finally, because the server and its data live for the whole run. Taps on guarded buttons must
 * come through again or pick, which wait out the double-tap guard before repeating a click.
 */
package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.impl.BatchOrderDetailActivity;
import com.valdetix.gys.view.activity.shop.ChooseOrderGoodActivity;
import com.valdetix.gys.view.activity.shop.ShopAgencyBatchActivity;
import com.valdetix.gys.view.widget.InfoItemView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Help a customer place a batch order, quickly upload a goods item. */
public class AgencyTest extends AppTest {

    /** Logged in: the shop tab's "客户下单" → "帮客户下单" → the batch order form. */
    static ShopAgencyBatchActivity batchForm() {
        // Logging in first lets MainActivity show the shop tab and its order rows instead of a
        // logged-out screen.
        login();
        // Launching MainActivity queues activity starts of its own.
        MainActivity main = launch(MainActivity.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The order matters: the shop tab must be selected before its help-order row is there to
        // click.
        main.findViewById(R.id.shop_ll).performClick();
        main.findViewById(R.id.ll_help_customer_order).performClick();
        // follow() launches the screen the last click asked for, here the help-order screen.
        Activity help = follow();
        assertEquals("帮客户下单", help.getTitle().toString());
        click(help, "选择商品，帮客户下单");
        // The cast checks that the entry button leads to the batch form and not another screen.
        return (ShopAgencyBatchActivity) follow();
    }

    /** Taps a row of the form (its text field carries the row's clicks) and opens the screen it asks for. */
    static Activity open(Activity a, int row) {
        ((InfoItemView) a.findViewById(row)).getRightEditText().performClick();
        // The row's click handler starts another activity, and follow() waits for that start and
        // launches it.
        return follow();
    }

    /** Hands the result of a finished picker screen back to the screen that asked for it. */
    static void back(Activity host, Activity picker) {
        // A picker sets its result and finishes; if it has not finished, no result is ready to
        // hand back.
        assertTrue(picker.isFinishing());
        // Passing the picker's own start intent lets the host match the result to the request it
        // made, as onActivityResult would see it.
        shadowOf(host).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * The goods list loads from the server, so the chooser is returned only once the seeded item
     * "耐磨橡胶大底" shows.
     */
    static ChooseOrderGoodActivity chooseGoods(Activity batch) {
        ChooseOrderGoodActivity choose = (ChooseOrderGoodActivity) open(batch, R.id.info_choose_good);
        // The wait re-reads the list on each pass, as the network answer arrives on the main
        // looper.
        until(() -> texts(choose.findViewById(R.id.recyclerView)).contains("耐磨橡胶大底"));
        return choose;
    }

    /**
     * The goods-chooser path is the one a user takes; the placed order is checked both in the
     * server data and on the detail screen.
     */
    @Test
    public void helpCustomerPlaceBatchOrder() {
        // A deep copy is needed because the JsonArray is live server state that the submit appends
        // to.
        JsonArray orders = server.data().getAsJsonArray("orders").deepCopy();
        try {
            // Splitting the body out keeps the restore in finally whatever assertion fails.
            placeOrder();
        } finally {
            // add() replaces the orders property, so later tests see the seeded orders again.
            server.data().add("orders", orders);
        }
    }

    /**
     * Searches for the rubber sole, fills its specification by size, picks a customer account, and
     * submits.
     */
    private void placeOrder() {
        ShopAgencyBatchActivity batch = batchForm();
        ChooseOrderGoodActivity choose = chooseGoods(batch);
        // The search is local to the chooser and needs the "搜索" tap to run.
        type(choose, R.id.et_search, "橡胶");
        click(choose, "搜索");
        // The wait ends only once the fabric item has left the list, proving the search result
        // replaced the full list.
        until(() -> !texts(choose.findViewById(R.id.recyclerView)).contains("超纤面料"));
        click(choose, "耐磨橡胶大底");
        back(batch, choose);
        // Spec rows are built from the chosen goods, so the wait is for the required "*颜色" row to
        // appear.
        until(() -> find(batch.findViewById(R.id.ll_item), "*颜色") != null);
        // Goods counted by size hide the single quantity row; its value is derived from the size
        // fields instead.
        assertEquals(View.GONE, batch.findViewById(R.id.info_num).getVisibility());
        click(batch, "橡胶");
        click(batch, "黑色");
        // a sole is counted by size: the quantities per size make the order's count
        size(batch, "34").setText("10");
        size(batch, "35").setText("20");
        // The two size quantities add up: 10 + 20 = 30, shown in the hidden quantity row.
        assertEquals("30", ((InfoItemView) batch.findViewById(R.id.info_num)).getRightTextStr());

        // The account screen checks a phone number with the server before it can be submitted.
        Activity account = open(batch, R.id.info_customer_account);
        type(account, R.id.et_search, "13900000001");
        click(account, "校验");
        // The company name appears only after the server answers the check.
        until(() -> find(account.findViewById(R.id.info_company_name), "李氏鞋厂") != null);
        click(account, "提交");
        back(batch, account);
        // The row shows the company name and the account on two lines.
        assertEquals("李氏鞋厂\n13900000001", ((InfoItemView) batch.findViewById(R.id.info_customer_account)).getRightTextStr());

        // The remark is checked later on the detail screen, to prove it reached the server.
        type(batch, R.id.et_remark, "月底前交货");
        click(batch, "提交");
        // The toast comes after the network answer, so the wait polls for it.
        until(() -> "提交成功".equals(toast()));
        // On success the form starts the detail screen and finishes itself.
        Intent detail = started();
        assertTrue(batch.isFinishing());
        assertEquals(BatchOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The test expects the new order at index 0 of the server's order list.
        JsonObject order = server.data().getAsJsonArray("orders").get(0).getAsJsonObject();
        // The detail screen is opened for the order the server just stored.
        assertEquals(order.get("id").getAsString(), detail.getStringExtra("orderId"));
        assertEquals("30", order.get("count").getAsString());
        assertEquals("540.00", order.get("totalAmount").getAsString());
        // The specification string joins material, sizes with their counts, and colour, each as
        // name:value separated by semicolons.
        assertEquals("材质:橡胶;码类:34:10,35:20;颜色:黑色", order.get("productSpecification").getAsString());
        // The detail screen loads the order from the server, so it is launched with the very
        // intent the form built.
        Activity shown = launch(BatchOrderDetailActivity.class, detail);
        until(() -> texts(shown.getWindow().getDecorView()).contains("月底前交货"));
        // The detail screen prefixes the order id with "PL" and shows the count in 双 and the
        // amount with ¥.
        assertTrue(texts(shown.getWindow().getDecorView()).containsAll(java.util.List.of("PL" + order.get("id").getAsString(), "30双", "¥540.00")));
    }

    /**
     * Uploading from the chooser adds a product on the server, so the products array is restored
     * afterwards.
     */
    @Test
    public void quicklyUploadAGoodsItemAndChooseIt() throws Exception {
        // A deep copy keeps the seeded products safe from the upload's insert.
        JsonArray products = server.data().getAsJsonArray("products").deepCopy();
        try {
            quickUpload();
        } finally {
            server.data().add("products", products);
        }
    }

    /**
     * Fills the quick-upload form with the minimum needed, submits it, and chooses the new item
     * back on the order form.
     */
    private void quickUpload() throws Exception {
        ShopAgencyBatchActivity batch = batchForm();
        ChooseOrderGoodActivity choose = chooseGoods(batch);
        click(choose, "上传商品");
        // The upload button starts the quick-upload screen, which follow() launches.
        Activity quick = follow();
        // pickPicture feeds a file as PictureSelector's result, skipping the real gallery.
        pickPicture(quick, picture("sole"));
        row(quick, R.id.info_good_title).setText("加厚防滑鞋底");
        pick(quick, R.id.info_good_category, "鞋底");
        click(quick, "女码");
        // The unit is filled in from the category, so no field is typed here.
        assertEquals("双", row(quick, R.id.info_good_unit).getText().toString());
        row(quick, R.id.info_good_unit_price).setText("16");
        ((CheckBox) quick.findViewById(R.id.cb_agreement)).setChecked(true);
        click(quick, "提交");
        until(() -> "上传成功".equals(toast()));
        // A successful upload closes the quick-upload screen.
        assertTrue(quick.isFinishing());
        JsonObject saved = server.data().getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("加厚防滑鞋底", saved.get("name").getAsString());
        // The one picked picture is stored as the product's single image.
        assertEquals(1, saved.getAsJsonArray("productImgs").size());

        // the goods list reloads with the new item, which can be chosen for the order
        until(() -> texts(choose.findViewById(R.id.recyclerView)).contains("加厚防滑鞋底"));
        // Choosing the new item returns it to the form like a seeded one.
        click(choose, "加厚防滑鞋底");
        back(batch, choose);
        // The size row marks goods with a size standard; "女码" was picked at upload.
        until(() -> find(batch.findViewById(R.id.ll_item), "*码类") != null);
        // Picking "女码" gives size fields that include 34 but not 40.
        assertTrue(size(batch, "34") != null && size(batch, "40") == null);
    }

    /**
     * Walks each check of the form in the order the form applies them, from goods through account
     * to quantity and the server's answer.
     */
    @Test
    public void batchOrderChecksTheGoodsTheAccountAndTheQuantity() {
        // Both arrays are copied because the test adds customers and may add orders.
        JsonArray customers = server.data().getAsJsonArray("customers").deepCopy(), orders = server.data().getAsJsonArray("orders").deepCopy();
        // Two copies of the second seeded customer give new accounts: one with an empty address,
        // one complete.
        JsonObject incomplete = customers.get(1).getAsJsonObject().deepCopy(), later = incomplete.deepCopy();
        incomplete.addProperty("account", "13900000008");
        incomplete.addProperty("consigneeAddr", "");
        later.addProperty("account", "13900000009");
        // Both extra customers go into the live data so the server answers checks for them.
        server.data().getAsJsonArray("customers").add(incomplete);
        server.data().getAsJsonArray("customers").add(later);
        try {
            ShopAgencyBatchActivity batch = batchForm();
            // With nothing chosen, the first check is the goods.
            click(batch, "提交");
            assertEquals("请选择订单商品", toast());
            ChooseOrderGoodActivity choose = chooseGoods(batch);
            type(choose, R.id.et_search, "超纤");
            click(choose, "搜索");
            until(() -> !texts(choose.findViewById(R.id.recyclerView)).contains("耐磨橡胶大底"));
            click(choose, "超纤面料");
            back(batch, choose);
            until(() -> find(batch.findViewById(R.id.ll_item), "*材质") != null);
            // again() waits out the double-tap guard, since "提交" was tapped moments before.
            again(batch, "提交");
            assertEquals("请选择客户账号", toast());

            Activity account = open(batch, R.id.info_customer_account);
            click(account, "提交");
            assertEquals("请校验账号", toast());
            // Ten digits fail the local phone check before any request is made.
            type(account, R.id.et_search, "1390000000");
            click(account, "校验");
            assertEquals("请输入正确的手机号", toast());
            type(account, R.id.et_search, "13900000008");
            again(account, "校验");
            // The address shows even when incomplete; only submitting refuses the account.
            until(() -> find(account.findViewById(R.id.info_shipping_address), "福建省泉州市晋江市") != null);
            again(account, "提交");
            assertEquals("信息不完整无法下单，提醒客户处理", toast());
            type(account, R.id.et_search, "13900000009");
            again(account, "校验");
            // The complete customer shows its full address, so the wait tells the two lookups
            // apart.
            until(() -> find(account.findViewById(R.id.info_shipping_address), "福建省泉州市晋江市陈埭镇工业区") != null);
            again(account, "提交");
            back(batch, account);

            // a required choice left open sends nothing
            click(batch, "黑色");
            // With the material unpicked, the submit stops quietly, so the proof is that no order
            // was added.
            again(batch, "提交");
            assertEquals(orders.size(), server.data().getAsJsonArray("orders").size());
            click(batch, "超纤");
            again(batch, "提交");
            assertEquals("请输入数量", toast());
            EditText count = row(batch, R.id.info_num);
            // The quantity field takes at most five digits: appending a sixth leaves "99999".
            count.setText("99999");
            count.append("9");
            assertEquals("99999", count.getText().toString());
            // The total is worked out on the form from the quantity as it is typed.
            count.setText("12");
            assertEquals("合计：￥420.00", ((TextView) batch.findViewById(R.id.tv_price_total)).getText().toString());

            // the server's refusal is shown and the form stays
            server.data().getAsJsonArray("customers").remove(later);
            again(batch, "提交");
            until(() -> "该手机号未注册".equals(toast()));
            // A refused order leaves the form open for another try.
            assertTrue(!batch.isFinishing());
        } finally {
            server.data().add("customers", customers);
            server.data().add("orders", orders);
        }
    }

    /**
     * Checks the quick-upload form's messages in their order and that leaving asks first and
     * uploads nothing.
     */
    @Test
    public void quickUploadChecksItsFieldsAndAsksBeforeLeaving() throws Exception {
        // Only the count matters here, since nothing should be uploaded.
        int products = server.data().getAsJsonArray("products").size();
        // The chooser is opened without waiting for its list, since only its upload button is
        // used.
        Activity choose = open(batchForm(), R.id.info_choose_good);
        click(choose, "上传商品");
        Activity quick = follow();
        click(quick, "提交");
        assertEquals("请选择商品图片", toast());
        // The unit's arrow is guarded until a category is picked.
        quick.findViewById(R.id.info_good_unit).findViewById(R.id.iv_next).performClick();
        assertEquals("请先选择商品类目", toast());
        pickPicture(quick, picture("heel"));
        again(quick, "提交");
        assertEquals("请输入商品标题", toast());
        row(quick, R.id.info_good_title).setText("细跟鞋跟");
        again(quick, "提交");
        // A title of five characters is too short; the next one has six.
        assertEquals("商品名称需大于5个字", toast());
        row(quick, R.id.info_good_title).setText("细跟女鞋鞋跟");
        again(quick, "提交");
        assertEquals("请选择商品类目", toast());
        pick(quick, R.id.info_good_category, "鞋跟");
        // The heel category offers its model tags, and submitting without one fails.
        assertTrue(texts(quick.findViewById(R.id.tagsView)).containsAll(java.util.List.of("粗跟", "细跟")));
        again(quick, "提交");
        assertEquals("请选择型号", toast());
        // Switching category changes which extra choice is required.
        pick(quick, R.id.info_good_category, "鞋底");
        again(quick, "提交");
        assertEquals("请选择配码标准", toast());
        pick(quick, R.id.info_good_category, "面料");
        // Fabric needs neither model nor size standard, so the extra section is hidden and its
        // unit becomes 米.
        assertEquals(View.GONE, quick.findViewById(R.id.ll_good_extra).getVisibility());
        assertEquals("米", row(quick, R.id.info_good_unit).getText().toString());
        again(quick, "提交");
        assertEquals("请输入单价", toast());
        row(quick, R.id.info_good_unit_price).setText("100000");
        // A price of 100000 is rejected by the field, which stays empty.
        assertEquals("", row(quick, R.id.info_good_unit_price).getText().toString());
        row(quick, R.id.info_good_unit_price).setText("35.5");
        again(quick, "提交");
        assertEquals("请勾选我已阅读", toast());

        // Back asks for confirmation first, so the screen stays open.
        quick.onBackPressed();
        assertTrue(!quick.isFinishing());
        assertEquals("退出后编辑商品信息将不保存，确认退出？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // Confirming the dialog closes the screen without saving.
        CreateTest.inDialog("确认");
        assertTrue(quick.isFinishing());
        // The unchanged count proves no failed submit reached the server.
        assertEquals(products, server.data().getAsJsonArray("products").size());
    }

    /** Taps a button again after its 500 ms guard against double taps has passed. */
    static void again(Activity a, String text) {
        // Without the wait, the guard would drop the tap and the test would see the previous
        // toast.
        pause();
        click(a, text);
    }

    /**
     * Waits 600 ms of real time while idling the main looper, a margin over the 500 ms guard.
     */
    static void pause() {
        long at = System.currentTimeMillis() + 600;
        until(() -> System.currentTimeMillis() > at);
    }

    /** Opens the option sheet of a row and picks the option. */
    static void pick(Activity a, int row, String option) {
        // The option rows share the double-tap guard, so each pick waits it out first.
        pause();
        // The arrow of the row opens its option sheet; the sheet itself is handled by
        // CreateTest.choose.
        a.findViewById(row).findViewById(R.id.iv_next).performClick();
        CreateTest.choose(option);
    }

    /** The text field of a form row. */
    static EditText row(Activity a, int id) {
        // Form rows are InfoItemViews, whose right-hand EditText holds the value.
        return ((InfoItemView) a.findViewById(id)).getRightEditText();
    }

    /** A small picture on the device, as the picker hands back a chosen file. */
    static String picture(String name) throws Exception {
        // The file lives in the app's cache dir, a path the app can read.
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A 24×24 RGB image is enough for the upload to have a real PNG to send.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(24, 24, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.setRGB(2, 2, 0x00ff00);
        // ImageIO runs on the JVM that runs Robolectric, so it writes a real PNG file.
        javax.imageio.ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }

    /** Taps the picker's add cell, and PictureSelector hands back the picture as it delivers a choice. */
    static void pickPicture(Activity a, String path) {
        ((View) find(a.findViewById(R.id.imagePickerView), "+ 添加").getParent()).performClick();
        // The add cell starts the picker activity; its intent is kept so the result can be matched
        // to it.
        Intent request = started();
        LocalMedia m = new LocalMedia();
        m.setPath(path);
        m.setMimeType("image/png");
        // PictureSelector.putIntentResult packs the media list as the library's own result intent.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.List.of(m))));
        // Idling the looper lets the picker view take the result and show the picture.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The quantity field of a size in the form. */
    static EditText size(Activity batch, String size) {
        // Size fields carry their size as a tag, so a size the goods lack gives null.
        return (EditText) batch.findViewById(R.id.ll_item).findViewWithTag(size);
    }
}
