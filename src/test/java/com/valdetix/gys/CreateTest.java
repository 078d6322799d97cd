/*
 * Robolectric tests drive the screens that create or edit a commodity against a fake server, then
 * read the server's JSON back to check what was stored. The static helpers chain into one another.
 * shopTab logs in and opens the shop tab, addCommodity opens its add dialog, and step1, step2 and
 * step3 each fill one screen and return the next, so a test can start at step three with
 * step3(step2(step1())). The keep and restore pair brackets every test so that server lists it
 * changes start fresh for the next one. Pictures come from files written by picture and reach a
 * screen through pickPicture as a faked picker result.
 */
package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.VideoEditActivity;
import com.valdetix.gys.view.activity.VideoFullActivity;
import com.valdetix.gys.view.activity.impl.CommodityListNewActivity;
import com.valdetix.gys.view.activity.shop.AddCommodityBaseInfoActivity;
import com.valdetix.gys.view.activity.shop.AddCommodityDetailInfoActivity;
import com.valdetix.gys.view.activity.shop.AddCommodityMaterialActivity;
import com.valdetix.gys.view.activity.shop.CommodityDetailActivity;
import com.valdetix.gys.view.activity.shop.CommodityEditWebActivity;
import com.valdetix.gys.view.activity.shop.UpdateMaterialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The three steps that create or edit a commodity. */
public class CreateTest extends AppTest {
    /**
     * Deep copy of the server data taken before each test; restore reads only four lists from it.
     */
    private JsonObject before;

    @Before
    public void keep() {
        // A deep copy is needed because the app's requests change server.data() during the test,
        // and a plain reference would see those changes.
        before = server.data().deepCopy();
    }

    /** The server's commodities, colours, search tags and categories as they were. */
    @After
    public void restore() {
        // Each named list is replaced with its copied value; any other key a test changes on the
        // server stays changed.
        for (String list : new String[]{"products", "colors", "hotSearchTags", "specifications"}) server.data().add(list, before.get(list));
    }

    /** A small picture on the device, as the picker hands back a chosen file. */
    static String picture(String name) throws Exception {
        // The file lives in the app's cache directory as name + ".png", so a second call with the
        // same name overwrites the first file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        img.setRGB(1, 1, 0xff0000);
        // ImageIO is desktop Java, which is available because Robolectric runs on the JVM.
        ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }

    /** Picks a picture in an ImagePickerView: its add cell opens the picker, whose result comes back as PictureSelector sends it. */
    static void pickPicture(Activity a, int pickerId, String path) {
        // The "+ 添加" label has no click listener of its own, so its parent cell is clicked;
        // openPicker returns the Intent the picker was started with.
        Intent request = openPicker((View) find(a.findViewById(pickerId), "+ 添加").getParent());
        // Only path and MIME type are set, which is what the picked entry carries here.
        LocalMedia m = new LocalMedia();
        m.setPath(path);
        m.setMimeType("image/png");
        // PictureSelector.putIntentResult packs the list the way the library's activity returns
        // it, and receiveResult delivers it to the screen's onActivityResult for the original
        // request.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        // Lets the screen's posted work run so the picked picture is on screen before the caller
        // goes on.
        idle();
    }

    /** Taps the view until the picture selector opens (the library ignores an opening within 800 ms of the last). */
    static Intent openPicker(View v) {
        // peekNextStartedActivity leaves the started Intent in the queue, so started() below can
        // still take it.
        until(() -> {
            v.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return started();
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, so handler callbacks and posted view
        // updates land before the test checks the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing the text in the latest dialog, waiting for it to show. */
    static void inDialog(String text) {
        // A one-element array because a lambda can only capture effectively final locals; the
        // condition stores the match while testing for it.
        View[] found = new View[1];
        // The latest dialog is fetched again on each try, so a dialog that only shows after the
        // click is still found.
        until(() -> (found[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        // The matched view is often a bare TextView, so the loop below climbs to the first
        // ancestor with a click listener, stopping at the root.
        View v = found[0];
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Chooses an option in the bottom picker and confirms it. */
    static void choose(String option) {
        // A bottom picker needs two taps: the option, then its own 确定 button, and each goes
        // through inDialog's wait.
        inDialog(option);
        inDialog("确定");
    }

    /** Logged in, the main screen's shop tab (what the main screen started at its start is left aside). */
    static MainActivity shopTab() {
        // Login comes first, so MainActivity starts in its logged-in state.
        login();
        MainActivity main = launch(MainActivity.class);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The empty loop above takes every activity MainActivity queued, so a later follow() sees
        // only what the test opens.
        main.findViewById(R.id.shop_ll).performClick();
        return main;
    }

    /** The shop tab's "add commodity" and the way chosen in its dialog. */
    static Activity addCommodity(String way) {
        shopTab().findViewById(R.id.add_to_commodity_ll).performClick();
        inDialog(way);
        // follow() hands back the screen that the dialog choice started.
        return follow();
    }

    /** "新建" → step 1 with its style tags loaded. */
    static AddCommodityBaseInfoActivity step1() {
        AddCommodityBaseInfoActivity s1 = (AddCommodityBaseInfoActivity) addCommodity("新建");
        // The style tags are fetched from the server, so step 1 counts as ready once the 休闲 tag is
        // shown.
        until(() -> find(s1.findViewById(R.id.goods_style_category_ll), "休闲") != null);
        return s1;
    }

    /** Step 1 filled in (type, style tag, style picture) → step 2 with its categories loaded. */
    static AddCommodityMaterialActivity step2(AddCommodityBaseInfoActivity s1) throws Exception {
        // The order follows step 1's checks: type, a style tag and a style picture must all be
        // set, or next only shows 请完善信息.
        s1.findViewById(R.id.choose_commodity_type_ll).performClick();
        choose("普通商品");
        click(s1, "休闲");
        pickPicture(s1, R.id.commodity_pic_viewpager, picture("style"));
        s1.findViewById(R.id.next_btn).performClick();
        AddCommodityMaterialActivity s2 = (AddCommodityMaterialActivity) follow();
        // The next button becomes visible once step 2 has loaded its categories, so that is the
        // sign to go on.
        until(() -> s2.findViewById(R.id.next_btn).getVisibility() == View.VISIBLE);
        return s2;
    }

    /** Step 2: 面料 of 超纤 in black, priced by the metre → step 3. */
    static AddCommodityDetailInfoActivity step3(AddCommodityMaterialActivity s2) {
        // The 面料 category brings its own 材质 field, chosen here as 超纤;
        // savingAlsoAsATemplateNeedsItsName expects this category to be saved as specificationsId
        // "4".
        s2.findViewById(R.id.choose_commodity_category_ll).performClick();
        choose("面料");
        click(s2, "材质");
        choose("超纤");
        s2.findViewById(R.id.choose_color_ll).performClick();
        // The colour chooser is a separate screen; its 确定 button returns the chosen tags to step
        // 2.
        Activity colors = follow();
        click(colors, "黑色");
        click(colors, "确定");
        // Single-piece and bulk prices, 26 and 19, together with the unit 米 satisfy step 2's price
        // and unit checks.
        type(s2, R.id.sheet_price_et, "26");
        type(s2, R.id.batch_price_et, "19");
        s2.findViewById(R.id.choose_unit_rl).performClick();
        choose("米");
        s2.findViewById(R.id.next_btn).performClick();
        return (AddCommodityDetailInfoActivity) follow();
    }

    /** Step 3: the fields the checks ask for, but no picture. */
    static void fill(Activity s3, String name) {
        // Values for the name, code, two minimum order counts, shipment time and stock; no picture
        // is picked, so saving still fails with 请填写完整数据.
        type(s3, R.id.commodity_name_et, name);
        type(s3, R.id.commodity_code_et, "XD-100");
        type(s3, R.id.commodity_sheet_moq_et, "2");
        type(s3, R.id.commodity_batch_moq_et, "300");
        type(s3, R.id.commodity_shipment_time_et, "5");
        type(s3, R.id.commodity_stock_et, "800");
    }

    @Test
    public void createsACommodityInThreeStepsAndSavesIt() throws Exception {
        // The test walks step 2's checks in the order they fire: 带星号 for the missing 材质, then 配码,
        // then colour prices, then unit, fixing one each time.
        AddCommodityBaseInfoActivity s1 = step1();
        s1.findViewById(R.id.next_btn).performClick();
        assertEquals("请完善信息", toast());
        AddCommodityMaterialActivity s2 = step2(s1);
        s2.findViewById(R.id.choose_commodity_category_ll).performClick();
        choose("鞋底");
        s2.findViewById(R.id.next_btn).performClick();
        assertEquals("带星号为必填选项，请完善", toast());
        click(s2, "材质");
        choose("橡胶");
        // Choosing 橡胶 for 鞋底 loads size options; the wait for 女码 marks them ready before 35 can be
        // clicked.
        until(() -> find(s2.getWindow().getDecorView(), "女码") != null);
        s2.findViewById(R.id.next_btn).performClick();
        assertEquals("请选择配码", toast());
        click(s2, "35");
        s2.findViewById(R.id.choose_color_ll).performClick();
        Activity colors = follow();
        click(colors, "黑色");
        click(colors, "确定");
        assertTrue(colors.isFinishing());
        s2.findViewById(R.id.next_btn).performClick();
        assertEquals("请填写完整颜色价格数据", toast());
        type(s2, R.id.sheet_price_et, "26");
        type(s2, R.id.batch_price_et, "19");
        s2.findViewById(R.id.next_btn).performClick();
        assertEquals("请选择单位", toast());
        s2.findViewById(R.id.choose_unit_rl).performClick();
        choose("双");
        s2.findViewById(R.id.next_btn).performClick();

        AddCommodityDetailInfoActivity s3 = (AddCommodityDetailInfoActivity) follow();
        // The single-piece price typed in step 2 (26) is carried into step 3.
        assertEquals("26", ((TextView) s3.findViewById(R.id.commodity_sheet_price_et)).getText().toString());
        fill(s3, "新款橡胶底");
        s3.findViewById(R.id.save_goods_tv).performClick();
        assertEquals("请填写完整数据", toast());
        pickPicture(s3, R.id.commodity_pic_viewpager, picture("product"));
        // the rich-text detail: the editor page hands back the HTML its web view holds
        click(s3, "编辑商品详情");
        Intent editor = started();
        // Robolectric records the editor's Intent but does not start it, so the test launches the
        // editor with that Intent.
        Activity web = launch(CommodityEditWebActivity.class, editor);
        web.findViewById(R.id.right_textview).performClick();
        // evaluateJavascript returns a JSON-encoded string, quotes included, so the callback gets
        // the quoted form and the page stores the bare HTML seen in the detail check.
        shadowOf((WebView) web.findViewById(R.id.edit_web_view)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p>防滑耐磨</p>\"");
        // Hands the editor's result code and Intent back to step 3 as if the editor had finished.
        shadowOf(s3).receiveResult(editor, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        s3.findViewById(R.id.save_goods_tv).performClick();
        inDialog("确定");

        Activity detail = follow();
        assertEquals(CommodityDetailActivity.class, detail.getClass());
        until(() -> texts(detail.getWindow().getDecorView()).contains("新款橡胶底"));
        // The new commodity is expected at index 0, ahead of the seeded ones.
        JsonObject saved = server.data().getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("XD-100", saved.get("code").getAsString());
        // A plain save stores checkState "0"; submitting for review in the next test stores "2".
        assertEquals("0", saved.get("checkState").getAsString());
        assertEquals("<p>防滑耐磨</p>", saved.get("detail").getAsString());
        assertTrue(saved.get("styleImg").getAsString().startsWith("/files/"));
        Activity list = launch(CommodityListNewActivity.class);
        // The unlisted tab's label counts 3, the new commodity among them.
        until(() -> find(list.getWindow().getDecorView(), "未上架(3)") != null);
        click(list, "未上架(3)");
        until(() -> find(list.getWindow().getDecorView(), "新款橡胶底") != null);
    }

    @Test
    public void createsACommodityFromATemplateAndSubmitsItAlsoAsATemplate() {
        Activity templates = addCommodity("从模板创建");
        until(() -> find(templates.getWindow().getDecorView(), "橡胶大底模板") != null);
        click(templates, "橡胶大底模板");
        AddCommodityBaseInfoActivity s1 = (AddCommodityBaseInfoActivity) follow();
        until(() -> find(s1.findViewById(R.id.goods_style_category_ll), "休闲") != null);
        // The template fills the type, and the label shows its old style tag.
        assertEquals("普通商品", ((TextView) s1.findViewById(R.id.commodity_type_tv)).getText().toString());
        assertEquals("上次选择款式标签为: 休闲", ((TextView) s1.findViewById(R.id.show_old_style_data_tv)).getText().toString());
        // 运动 is added to the tags; the saved commodity has it as the second entry of classifyTags.
        click(s1, "运动");
        s1.findViewById(R.id.next_btn).performClick();

        AddCommodityMaterialActivity s2 = (AddCommodityMaterialActivity) follow();
        until(() -> find(s2.getWindow().getDecorView(), "女码") != null);
        assertTrue(texts(s2.findViewById(R.id.show_material_ll)).contains("橡胶"));
        assertEquals("黑色", ((TextView) s2.findViewById(R.id.choose_color_tv)).getText().toString());
        s2.findViewById(R.id.next_btn).performClick();

        AddCommodityDetailInfoActivity s3 = (AddCommodityDetailInfoActivity) follow();
        assertEquals("橡胶大底模板", ((TextView) s3.findViewById(R.id.commodity_name_et)).getText().toString());
        // The template's price comes back formatted with two decimals as 25.00.
        assertEquals("25.00", ((TextView) s3.findViewById(R.id.commodity_sheet_price_et)).getText().toString());
        type(s3, R.id.commodity_code_et, "XD-200");
        type(s3, R.id.commodity_stock_et, "100");
        click(s3, "提交审核");
        inDialog("确定");

        Activity detail = follow();
        until(() -> texts(detail.getWindow().getDecorView()).contains("XD-200"));
        JsonObject commodity = server.data().getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("2", commodity.get("checkState").getAsString());
        assertEquals("运动", commodity.getAsJsonArray("classifyTags").get(1).getAsJsonObject().get("name").getAsString());
        // No new style picture was picked, so the template's seeded picture is kept.
        assertEquals("/files/seed-style-9001.png", commodity.get("styleImg").getAsString());
    }

    @Test
    public void savingAlsoAsATemplateNeedsItsName() throws Exception {
        AddCommodityDetailInfoActivity s3 = step3(step2(step1()));
        fill(s3, "超纤面料二号");
        pickPicture(s3, R.id.commodity_pic_viewpager, picture("product"));
        click(s3, "同时存为模板");
        click(s3, "保存商品");
        // Ticking 同时存为模板 makes the template name required.
        assertEquals("请填写模板名", toast());
        type(s3, R.id.template_name_et, "超纤模板");
        click(s3, "保存商品");
        inDialog("确定");

        follow();
        // Saving also as a template stores two records: the template first at index 0, then the
        // commodity.
        JsonObject template = server.data().getAsJsonArray("products").get(0).getAsJsonObject();
        JsonObject commodity = server.data().getAsJsonArray("products").get(1).getAsJsonObject();
        assertEquals("超纤模板", template.get("templateName").getAsString());
        assertEquals("1", template.get("isTemplate").getAsString());
        assertEquals("超纤面料二号", commodity.get("name").getAsString());
        assertEquals("4", commodity.get("specificationsId").getAsString());
    }

    /** The shop tab's commodity list → the commodity's detail screen. */
    static Activity detailOf(String name) {
        // The list is filled from the server, so each screen is waited on until the name shows
        // before it is clicked.
        shopTab().findViewById(R.id.commodity_list_ll).performClick();
        Activity list = follow();
        until(() -> find(list.getWindow().getDecorView(), name) != null);
        click(list, name);
        Activity detail = follow();
        until(() -> find(detail.getWindow().getDecorView(), name) != null);
        return detail;
    }

    @Test
    public void changesACommodityMaterialAndSavesTheEdit() {
        Activity detail = detailOf("耐磨橡胶大底");
        click(detail, "修改材质信息");
        AddCommodityMaterialActivity s2 = (AddCommodityMaterialActivity) follow();
        until(() -> find(s2.getWindow().getDecorView(), "女码") != null);
        assertTrue(texts(s2.findViewById(R.id.show_material_ll)).contains("橡胶"));
        click(s2, "修改材质");
        // The material editor's Intent is taken from the queue here and launched by hand below.
        Intent request = started();
        // 面料's 厚度 comes with no length limit
        server.data().getAsJsonArray("specifications").get(3).getAsJsonObject().getAsJsonArray("childs").get(1).getAsJsonObject()
                .getAsJsonObject("property").addProperty("maxLength", "");
        // The change to the server's specifications just above is made before launch so the editor
        // loads it; restore puts specifications back after the test.
        Activity update = launch(UpdateMaterialActivity.class, request);
        until(() -> update.findViewById(R.id.save_tv).getVisibility() == View.VISIBLE);
        click(update, "商品类目");
        choose("面料");
        click(update, "保存");
        // Switching the category to 面料 leaves its required fields empty, so saving is refused.
        assertEquals("带星号为必填选项，请完善", toast());
        click(update, "材质");
        choose("牛皮");
        ((EditText) ((View) find(update.getWindow().getDecorView(), "厚度").getParent()).findViewById(R.id.value_et)).setText("1.2mm");
        // The 厚度 value was set through the value_et inside the row that holds the 厚度 label.
        click(update, "保存");
        assertTrue(update.isFinishing());
        // The editor's result goes back to step 2, which redraws show_material_ll as label and
        // value pairs.
        shadowOf(s2).receiveResult(request, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        assertEquals(Arrays.asList("当前规格", "面料", "材质", "牛皮", "厚度", "1.2mm"), texts(s2.findViewById(R.id.show_material_ll)));

        click(s2, "保存");
        assertEquals("请填写完整颜色价格数据", toast());
        s2.findViewById(R.id.choose_color_ll).performClick();
        Activity colors = follow();
        click(colors, "棕色");
        click(colors, "确定");
        type(s2, R.id.sheet_price_et, "42");
        type(s2, R.id.batch_price_et, "36");
        click(s2, "保存");
        assertEquals("请选择单位", toast());
        s2.findViewById(R.id.choose_unit_rl).performClick();
        choose("米");
        click(s2, "保存");
        // Step 2 opened from a detail screen saves in place and finishes instead of moving to step
        // 3.
        until(s2::isFinishing);
        JsonObject saved = server.data().getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("面料", saved.get("specificationsName").getAsString());
        assertEquals("米", saved.get("unit").getAsString());
        // Below, splitting the stored JSON on 棕色 gives two pieces when the colour occurs once, and
        // three if it had been saved twice.
        assertTrue(saved.get("productSpecifications").toString().contains("牛皮"));
        // saved once, though 保存 was pressed again after the unit check failed
        assertEquals(2, saved.get("productSpecifications").toString().split("棕色").length);
    }

    /** Types into the input dialog and confirms it. */
    static void input(String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_et)).setText(text);
        // The text is set straight on the dialog's input_et, not typed through the type helper.
        inDialog("确定");
    }

    @Test
    public void searchTagsAreAddedChosenAndDeletedInTheDetailEdit() {
        // With the server's tag list emptied, choosing existing keywords has nothing to offer.
        server.data().add("hotSearchTags", new JsonArray());
        Activity detail = detailOf("耐磨橡胶大底");
        click(detail, "修改商品信息");
        AddCommodityDetailInfoActivity s3 = (AddCommodityDetailInfoActivity) follow();
        View tags = s3.findViewById(R.id.flow_layout);
        // The seeded commodity starts with a single search tag, 耐磨.
        assertEquals(Collections.singletonList("耐磨"), texts(tags));
        click(s3, "删除搜索关键字");
        assertEquals("请先选择搜索标签", toast());
        click(s3, "选择已有关键字");
        // The message comes after the server's empty answer, so the test waits for it.
        until(() -> "请先添加搜索标签".equals(toast()));

        click(s3, "添加搜索关键字");
        // A lone space counts as no name and is refused.
        input(" ");
        assertEquals("请填写关键字名称", toast());
        click(s3, "添加搜索关键字");
        input("防滑");
        // Each added keyword is waited for until it shows in the flow layout.
        until(() -> texts(tags).contains("防滑"));
        click(s3, "添加搜索关键字");
        input("轻便");
        until(() -> texts(tags).contains("轻便"));

        click(s3, "选择已有关键字");
        inDialog("轻便");
        inDialog("确定");
        // The assertion expects only 防滑 in the layout after 轻便 is chosen in the selection dialog.
        assertEquals(Arrays.asList("防滑"), texts(tags));

        click(s3, "删除搜索关键字");
        inDialog("防滑");
        inDialog("确定");
        until(() -> texts(tags).isEmpty());
        // Deleting 防滑 also removes it from the server's tag list, leaving only 轻便.
        assertEquals("[{\"name\":\"轻便\"}]", server.data().getAsJsonArray("hotSearchTags").toString());

        click(s3, "选择已有关键字");
        inDialog("轻便");
        inDialog("确定");
        // one of its two pictures is removed: the other is kept by its id, once
        find(s3.findViewById(R.id.commodity_pic_viewpager), "×").performClick();
        // The first × found removes one of the two pictures; the saved list keeps only the other
        // picture, by its id, once.
        click(s3, "保存修改");
        until(s3::isFinishing);
        JsonObject saved = server.data().getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("[{\"name\":\"轻便\"}]", saved.get("searchTags").toString());
        assertEquals("[{\"id\":\"19002\",\"imgUrl\":\"/files/seed-9001-2.png\"}]", saved.get("productImgs").toString());
        assertEquals("耐磨橡胶大底", saved.get("name").getAsString());
    }

    /** Android's check that a host is written as an address (Robolectric's resolves names, so the OSS SDK took "localhost" for an IP). */
    @Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
    public static class LiteralAddresses {
        @Implementation
        protected static InetAddress parseNumericAddressNoThrow(String address) throws UnknownHostException {
            return address.matches("[0-9.]+|.*:.*") ? InetAddress.getByName(address) : null;
        }
    }

    @Test
    @Config(shadows = LiteralAddresses.class)
    public void attachesAVideoAndItsCoverToATemplateAndSavesTheEdit() throws Exception {
        // The clip is 4096 zero bytes; the same size is checked after the server stores the
        // upload.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        // the device's decoder: the clip's frames
        DataSource.setFileDescriptorTransform((fd, offset) -> "clip");
        Bitmap frame = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // One blank frame is registered at times 0 and 1000, enough for a cover to be taken from
        // the clip.
        for (long t : new long[]{0, 1000}) ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("clip"), t, frame);
        // Storage permissions are granted before any screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        shopTab().findViewById(R.id.commodity_template_ll).performClick();
        Activity templates = follow();
        until(() -> find(templates.getWindow().getDecorView(), "橡胶大底模板") != null);
        click(templates, "橡胶大底模板");
        Activity detail = follow();
        until(() -> find(detail.getWindow().getDecorView(), "橡胶大底模板") != null);
        click(detail, "修改基础信息");
        AddCommodityBaseInfoActivity s1 = (AddCommodityBaseInfoActivity) follow();
        until(() -> find(s1.findViewById(R.id.goods_style_category_ll), "休闲") != null);
        assertEquals("编辑模板", ((TextView) s1.findViewById(R.id.title_textview)).getText().toString());

        // Unlike pickPicture, the video result is delivered through the library's static listener,
        // not an activity result.
        openPicker(s1.findViewById(R.id.iv_video_add));
        LocalMedia video = new LocalMedia();
        video.setPath(clip.getPath());
        video.setMimeType("video/mp4");
        video.setDuration(3000);
        PictureSelectionConfig.listener.onResult(new ArrayList<>(Collections.singletonList(video)));
        // its first frame becomes the cover; without a cover the edit can't be saved
        until(() -> s1.findViewById(R.id.iv_cover_del).getVisibility() == View.VISIBLE);
        s1.findViewById(R.id.iv_cover_del).performClick();
        click(s1, "保存");
        assertEquals("请上传视频封面", toast());

        s1.findViewById(R.id.rl_video).performClick();
        Intent play = started();
        // Tapping the video starts playback with the clip's own path as its url extra.
        assertEquals(clip.getPath(), play.getStringExtra("url"));
        launch(VideoFullActivity.class, play);

        click(s1, "截取封面");
        VideoEditActivity edit = (VideoEditActivity) follow();
        edit.findViewById(R.id.tv_intercept).performClick();
        // Capturing a frame fills iv_cover, and the title bar's right button returns it.
        until(() -> ((ImageView) edit.findViewById(R.id.iv_cover)).getDrawable() != null);
        edit.findViewById(R.id.right_textview).performClick();
        until(edit::isFinishing);
        // Lets step 1 handle the returned cover before its delete button is checked.
        idle();
        assertEquals(View.VISIBLE, s1.findViewById(R.id.iv_cover_del).getVisibility());

        click(s1, "保存");
        until(s1::isFinishing);
        // The edited template is the fourth product on the server.
        JsonObject saved = server.data().getAsJsonArray("products").get(3).getAsJsonObject();
        String videoUrl = saved.get("videoDisplayUrl").getAsString();
        // Passing the URL as the message shows it when the check fails.
        assertTrue(videoUrl, videoUrl.startsWith("files/video/file/") && videoUrl.endsWith(".mp4"));
        // Reading the stored file back over HTTP shows the whole clip was uploaded.
        try (InputStream stored = new URL(server.url() + "/" + videoUrl).openStream()) {
            assertEquals(4096, stored.readAllBytes().length);
        }
        assertTrue(saved.get("videoDisplayCoverImg").getAsString().startsWith("/files/"));
        assertEquals("/files/seed-style-9001.png", saved.get("styleImg").getAsString());
        assertEquals("橡胶大底模板", saved.get("templateName").getAsString());
    }

    @Test
    public void colourTagsAreAddedDeletedAndChosenForStepTwo() throws Exception {
        AddCommodityMaterialActivity s2 = step2(step1());
        s2.findViewById(R.id.choose_commodity_category_ll).performClick();
        choose("面料");
        s2.findViewById(R.id.choose_color_ll).performClick();
        Activity colors = follow();
        // The server's two seeded colours are listed, and 确定 with none chosen is refused.
        assertEquals(Arrays.asList("黑色", "棕色"), texts(colors.findViewById(R.id.flow_layout)));
        click(colors, "确定");
        assertEquals("至少选择一个颜色标签", toast());

        click(colors, "添加颜色");
        // Confirming with an empty name is refused; the name is then set and confirmed again.
        inDialog("确认");
        assertEquals("请输入颜色名称", toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_et)).setText("米白");
        inDialog("确认");
        until(() -> "添加成功".equals(toast()));
        // The new colour 米白 is listed first, ahead of the existing ones.
        assertEquals(Arrays.asList("米白", "黑色", "棕色"), texts(colors.findViewById(R.id.flow_layout)));

        click(colors, "编辑");
        click(colors, "删除");
        // In edit mode, 删除 needs a selected colour first.
        assertEquals("你未选中任何颜色，请重新操作", toast());
        click(colors, "棕色");
        click(colors, "删除");
        inDialog("确认");
        until(() -> "删除成功".equals(toast()));
        assertEquals(Arrays.asList("米白", "黑色"), texts(colors.findViewById(R.id.flow_layout)));
        // Deleting also removes the colour from the server's list; restore brings it back after
        // the test.
        assertFalse(server.data().getAsJsonArray("colors").toString().contains("棕色"));

        click(colors, "退出编辑");
        click(colors, "米白");
        click(colors, "确定");
        assertTrue(colors.isFinishing());
        // The colour chosen on the separate screen shows in step 2's flow layout and its label.
        assertEquals(Collections.singletonList("米白"), texts(s2.findViewById(R.id.flow_layout)));
        assertEquals("米白", ((TextView) s2.findViewById(R.id.choose_color_tv)).getText().toString());
    }
}
