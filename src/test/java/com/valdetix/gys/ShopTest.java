/*
 * Drives the shop screens in Robolectric against the JSON that AppTest's server holds: the shop
 * tab's entries, the shop detail with its share and poster, the showroom password screen, the
 * commodity list and detail, and the template list. Most tests reach a screen through fromShopTab,
 * pick list rows with row, answer confirmation dialogs with confirm and check shown texts with
 * shows. A test that changes the server's products, shop or supplier data keeps a deep copy or the
 * old value and puts it back in a finally block, so the change does not carry into other tests.
 * ShareAction.lastShared is set to null before each share, so waiting for it to become non-null
 * sees only the new share.
 */
package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.impl.CommodityListNewActivity;
import com.valdetix.gys.view.activity.impl.LoginActivity;
import com.valdetix.gys.view.activity.shop.AddCommodityBaseInfoActivity;
import com.valdetix.gys.view.activity.shop.CommodityDetailActivity;
import com.valdetix.gys.view.activity.shop.CommodityTemplateListActivity;
import com.valdetix.gys.view.activity.shop.ShopInfoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** My shop, its share and poster, the showroom password, commodities and templates. */
public class ShopTest extends AppTest {

    /** Logs in and opens the shop tab's entry with that id, as a user would. */
    private static Activity fromShopTab(int entry) {
        // Logging in comes first. Without it the shop entries divert to LoginActivity, as
        // shopEntriesNeedALoginAndAnOpenStore shows.
        login();
        MainActivity main = launch(MainActivity.class);
        // Selects the shop tab first, as a user would, so the entry views of its page are the ones
        // clicked.
        main.findViewById(R.id.shop_ll).performClick();
        main.findViewById(entry).performClick();
        // Gives the activity that the entry's click started. Callers check or cast its type.
        return follow();
    }

    /** The list row (a RecyclerView's child) that shows that text. */
    private static View row(Activity activity, String text) {
        // Searches the whole window for the text. The assertion names the missing text instead of
        // letting the parent walk below fail on null. The text must sit inside a RecyclerView for
        // the walk to end.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // v's parent is now the RecyclerView, so v is the whole row. Clicks and findViewById on it
        // reach the row's own buttons, such as share_button.
        return v;
    }

    /** Clicks the action with that text, then the confirming dialog's "确定". */
    private static void confirm(Activity activity, String action) {
        click(activity, action);
        // The action's click opens this dialog, so the latest dialog is the confirmation.
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        // Runs the main looper's pending work so that whatever the confirmation posts is handled
        // before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(Activity activity, String... texts) {
        // True only when every given text is among the window's shown texts. Order and position do
        // not matter.
        return texts(activity.getWindow().getDecorView()).containsAll(List.of(texts));
    }

    private static PopupWindow popup() {
        // The poster shows as a PopupWindow, so the application's shadow hands back the latest
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void myShopShowsItsDataAndQrAndSharesItAndItsPoster() {
        Activity shop = fromShopTab(R.id.my_shop_ll);
        assertTrue(shop instanceof ShopInfoDetailActivity);
        // The shop name appears once the server's answer is shown. The other texts are checked
        // only after that.
        until(() -> shows(shop, "鸿运鞋材旗舰店"));
        assertTrue(shows(shop, "金牌店铺", "已认证", "高级", "1234", "专注鞋底与面料十年。"));
        assertNotNull(((ImageView) shop.findViewById(R.id.shop_img_code_iv)).getDrawable());

        // Cleared so that the wait below sees only the share this click makes.
        ShareAction.lastShared = null;
        shop.findViewById(R.id.share_tv).performClick();
        // The share dialog is a fragment added under the tag "ShareDialog". The test waits for it
        // to be attached before reaching its Dialog.
        until(() -> ((FragmentActivity) shop).getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) shop).getSupportFragmentManager().findFragmentByTag("ShareDialog");
        dialog.getDialog().findViewById(R.id.wxcircle_layout).performClick();
        until(() -> ShareAction.lastShared != null);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared.platform);
        UMWeb web = (UMWeb) ShareAction.lastShared.media;
        // The shared link is the server's h5 page for shop 2001, with the shop name as title.
        assertEquals(server.url() + "/h5/shop/2001", web.url);
        assertEquals("鸿运鞋材旗舰店", web.getTitle());

        shop.findViewById(R.id.poster_tv).performClick();
        PopupWindow poster = popup();
        assertTrue(poster.isShowing());
        // Two seconds of main-looper time let the poster's delayed work run before the share,
        // which must carry a Bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShareAction.lastShared = null;
        poster.getContentView().findViewById(R.id.wechat_friend_btn).performClick();
        until(() -> ShareAction.lastShared != null);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.platform);
        assertTrue(((UMImage) ShareAction.lastShared.media).source instanceof Bitmap);
        // Sharing from the poster closes its popup.
        assertFalse(poster.isShowing());

        // saving asks for the storage permission first; the grant saves the poster to the album
        shop.findViewById(R.id.poster_tv).performClick();
        // The poster is opened again because the share closed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        poster.getContentView().findViewById(R.id.pic_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app asks for storage with request code 10. The answers below are passed back with
        // that same code.
        assertEquals(10, shadowOf(shop).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denied answer saves nothing and shows the authorisation toast.
        shop.onRequestPermissionsResult(10, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请先授权应用读写SD卡权限", toast());
        // The grant is set in the shadow as well, so the app's own permission state matches the
        // GRANTED answer passed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        shop.onRequestPermissionsResult(10, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("已保存到相册", toast());
    }

    @Test
    public void showroomPasswordRefusesTheOldOneAndTwoDifferentEntriesThenIsSet() {
        // The password is set on the server's first shop before the screen loads. The finally
        // block resets it to 1234, which myShopShowsItsDataAndQrAndSharesItAndItsPoster expects to
        // see.
        JsonObject shopData = server.data().getAsJsonArray("shops").get(0).getAsJsonObject();
        shopData.addProperty("exhibitionHallPwd", "111111");
        try {
            Activity shop = fromShopTab(R.id.my_shop_ll);
            until(() -> shows(shop, "111111"));
            // The password screen is started for a result, which is relayed by hand further down.
            shop.findViewById(R.id.shop_modify_pwd).performClick();
            Activity pwd = follow();
            assertTrue(shows(pwd, "设置私密展厅密码"));
            // Entering the old password is refused with a toast.
            type(pwd, R.id.pwd_edit, "111111");
            assertEquals("新密码与老密码一致，请重新修改", toast());
            // A first entry followed by a different second one sends the user back to set the
            // password again.
            type(pwd, R.id.pwd_edit, "222222");
            type(pwd, R.id.pwd_edit, "333333");
            assertTrue(shows(pwd, "请重新设置私密展厅密码"));
            type(pwd, R.id.pwd_edit, "222222");
            type(pwd, R.id.pwd_edit, "222222");
            // Only after two matching entries does confirming save the password and finish the
            // screen.
            pwd.findViewById(R.id.sure_tv).performClick();
            until(pwd::isFinishing);
            assertEquals("密码修改成功", toast());
            // The server's shop JSON now holds the new password, so the request reached it.
            assertEquals("222222", shopData.get("exhibitionHallPwd").getAsString());
            // Robolectric does not pass results between activities by itself. The started intent
            // and pwd's result are therefore handed to shop, which then shows the new password.
            shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivityForResult().intent,
                    shadowOf(pwd).getResultCode(), shadowOf(pwd).getResultIntent());
            assertTrue(shows(shop, "222222"));
        } finally {
            shopData.addProperty("exhibitionHallPwd", "1234");
        }
    }

    @Test
    public void commodityListShowsBothShelvesWithTheirCountsAndOpensARow() {
        Activity list = fromShopTab(R.id.commodity_list_ll);
        // Each tab title carries its shelf's count: one listed and two unlisted in the server
        // data.
        until(() -> shows(list, "已上架(1)", "未上架(2)", "耐磨橡胶大底"));
        assertTrue(texts(row(list, "耐磨橡胶大底")).contains("XD-001"));
        // Clicking the unlisted title moves the ViewPager to page 1.
        click(list, "未上架(2)");
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem());
        // The second page's rows load on their own, so the test waits for one of them.
        until(() -> find(list.getWindow().getDecorView(), "PU轻便大底") != null);
        assertTrue(texts(row(list, "PU轻便大底")).contains("审核：未审核"));
        // 超纤面料 is also on the unlisted page. Its row opens the detail with the commodity id 9002
        // as the "id" extra.
        row(list, "超纤面料").performClick();
        Activity detail = follow();
        assertTrue(detail instanceof CommodityDetailActivity);
        assertEquals("9002", detail.getIntent().getStringExtra("id"));

        // a turned screen recreates both shelves, and each keeps its own
        Activity turned = Robolectric.buildActivity(CommodityListNewActivity.class, list.getIntent()).setup().recreate().get();
        // After recreate, the first shelf shows its listed row and not the unlisted one, so the
        // two pages' data did not get mixed.
        until(() -> shows(turned, "耐磨橡胶大底") && !shows(turned, "PU轻便大底"));
    }

    @Test
    public void aListedCommodityIsSharedPreviewedAndCopied() {
        // deepCopy keeps the products as they were. The finally block puts that copy back so the
        // added copy does not stay.
        JsonArray products = server.data().getAsJsonArray("products").deepCopy();
        try {
            Activity list = fromShopTab(R.id.commodity_list_ll);
            until(() -> find(list.getWindow().getDecorView(), "耐磨橡胶大底") != null);
            ShareAction.lastShared = null;
            // share_button is looked up inside the row, so it shares that row's commodity, id
            // 9001.
            row(list, "耐磨橡胶大底").findViewById(R.id.share_button).performClick();
            until(() -> ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
            ((DialogFragment) ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("ShareDialog"))
                    .getDialog().findViewById(R.id.wechat_layout).performClick();
            until(() -> ShareAction.lastShared != null);
            assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.platform);
            assertEquals(server.url() + "/h5/product/9001", ((UMWeb) ShareAction.lastShared.media).url);

            // share_popup_button opens a poster popup that carries the shop name.
            row(list, "耐磨橡胶大底").findViewById(R.id.share_popup_button).performClick();
            PopupWindow poster = popup();
            assertTrue(texts(poster.getContentView()).contains("鸿运鞋材旗舰店"));
            // Two seconds of looper time let the poster finish before it is shared to the moments
            // platform.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ShareAction.lastShared = null;
            poster.getContentView().findViewById(R.id.wechat_moment_btn).performClick();
            assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared.platform);
            assertTrue(((UMImage) ShareAction.lastShared.media).source instanceof Bitmap);

            row(list, "耐磨橡胶大底").findViewById(R.id.preview_button).performClick();
            // The preview is not followed. Only the started intent's url and title extras are
            // checked.
            Intent preview = started();
            assertEquals(server.url() + "/h5/product/9001", preview.getStringExtra("url"));
            assertEquals("商品预览", preview.getStringExtra("title"));

            row(list, "耐磨橡胶大底").findViewById(R.id.copy_button).performClick();
            // The copy screen opens filled with the commodity's name and code.
            Activity copy = follow();
            assertTrue(shows(copy, "复制新商品", "耐磨橡胶大底", "XD-001"));
            // An empty title is refused first, then an empty code, each with its own toast.
            type(copy, R.id.name_et, "");
            click(copy, "完成");
            assertEquals("请填写商品标题", toast());
            type(copy, R.id.name_et, "耐磨橡胶大底二代");
            type(copy, R.id.code_et, "");
            click(copy, "完成");
            assertEquals("请填写商品编号", toast());
            type(copy, R.id.code_et, "XD-009");
            click(copy, "完成");
            // With both fields filled the save is sent and the screen finishes.
            until(copy::isFinishing);
            assertEquals("修改商品成功", toast());
            // the list reloads on the broadcast: the copy waits off the shelf
            until(() -> shows(list, "未上架(3)"));
            click(list, "未上架(3)");
            assertTrue(texts(row(list, "耐磨橡胶大底二代")).contains("审核：未审核"));
        } finally {
            // Restores the list saved before the copy was added, so the counts of 1 and 2 hold for
            // other tests.
            server.data().add("products", products);
        }
    }

    @Test
    public void aCommodityIsSubmittedShelvedMadeNormalAndDeleted() {
        JsonArray products = server.data().getAsJsonArray("products").deepCopy();
        try {
            Activity list = fromShopTab(R.id.commodity_list_ll);
            until(() -> shows(list, "未上架(2)"));
            click(list, "未上架(2)");
            until(() -> find(list.getWindow().getDecorView(), "PU轻便大底") != null);
            row(list, "PU轻便大底").performClick();
            Activity draft = follow();
            until(() -> shows(draft, "PU轻便大底", "未审核", "提交审核"));
            // After the submit is confirmed, the submit action is gone and the state reads 审核中.
            confirm(draft, "提交审核");
            until(() -> shows(draft, "审核中"));
            assertTrue(find(draft.getWindow().getDecorView(), "提交审核") == null);
            // Finishing the draft leaves the list in front for the later steps.
            draft.finish();

            row(list, "超纤面料").performClick();
            Activity detail = follow();
            // 超纤面料 starts reviewed, unlisted and private, with one attribute.
            until(() -> shows(detail, "超纤面料", "已审核", "未上架", "私密商品", "材质", "超纤", "设为上架", "设为普通"));
            GridView pictures = detail.findViewById(R.id.contrast_chart_grid);
            // Clicking the first picture opens a viewer whose pager holds exactly one picture.
            pictures.performItemClick(pictures.getChildAt(0), 0, 0);
            Activity photos = follow();
            assertEquals(1, ((ViewPager) photos.findViewById(R.id.pager)).getAdapter().getCount());
            photos.finish();
            // Each confirmed action flips one flag, and its button then offers the opposite:
            // listing and unlisting, normal and private.
            confirm(detail, "设为上架");
            until(() -> shows(detail, "已上架", "设为下架"));
            confirm(detail, "设为普通");
            until(() -> shows(detail, "普通商品", "设为私密"));
            confirm(detail, "设为下架");
            until(() -> shows(detail, "未上架", "设为上架"));
            confirm(detail, "设为私密");
            until(() -> shows(detail, "私密商品", "设为普通"));
            // Deleting finishes the detail screen with a toast.
            confirm(detail, "删除商品");
            until(detail::isFinishing);
            assertEquals("删除成功", toast());
            // the list reloads on the broadcast, with every change made here
            until(() -> shows(list, "已上架(1)", "未上架(1)"));
            // Trace of the counts: 超纤面料 was unlisted again and then deleted, so unlisted holds
            // only PU轻便大底, now under review, and listed still holds 耐磨橡胶大底.
            assertTrue(texts(row(list, "PU轻便大底")).contains("审核：审核中"));
            assertTrue(find(list.getWindow().getDecorView(), "超纤面料") == null);
        } finally {
            server.data().add("products", products);
        }
    }

    @Test
    public void aTemplateIsListedShownAndDeleted() {
        JsonArray products = server.data().getAsJsonArray("products").deepCopy();
        try {
            // The template entry lists the server's templates.
            Activity list = fromShopTab(R.id.commodity_template_ll);
            until(() -> shows(list, "模板列表", "橡胶大底模板"));
            click(list, "新建模板");
            // New template starts AddCommodityBaseInfoActivity with isAddTemplate set to "yes".
            // Only the intent is checked and the screen is not opened.
            Intent add = started();
            assertEquals(AddCommodityBaseInfoActivity.class.getName(), add.getComponent().getClassName());
            assertEquals("yes", add.getStringExtra("isAddTemplate"));

            row(list, "橡胶大底模板").performClick();
            Activity detail = follow();
            until(() -> shows(detail, "模板详情", "橡胶大底模板", "普通商品"));
            confirm(detail, "删除模板");
            until(detail::isFinishing);
            assertEquals("删除成功", toast());
            // A fresh launch of the list shows the empty-list text once the template is deleted.
            Activity again = launch(CommodityTemplateListActivity.class);
            until(() -> shows(again, "没有任何商品模板，请添加～"));
        } finally {
            // Templates are kept in the products array, so restoring products brings the template
            // back.
            server.data().add("products", products);
        }
    }

    @Test
    public void shopEntriesNeedALoginAndAnOpenStore() {
        // Without a login, the commodity list entry starts LoginActivity.
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.shop_ll).performClick();
        main.findViewById(R.id.commodity_list_ll).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // isHide "1" on the supplier closes the store. The finally block sets it back to "0".
        server.data().getAsJsonObject("supplier").addProperty("isHide", "1");
        try {
            login();
            MainActivity hidden = launch(MainActivity.class);
            hidden.findViewById(R.id.shop_ll).performClick();
            // Cleared so that each null check below sees only starts made by that entry's click.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            for (int entry : new int[]{R.id.commodity_list_ll, R.id.commodity_template_ll, R.id.add_to_commodity_ll}) {
                hidden.findViewById(entry).performClick();
                // Each of the three entries shows the closed toast and starts nothing.
                assertEquals("店铺已关闭", toast());
                assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            // the shop itself still opens
            hidden.findViewById(R.id.my_shop_ll).performClick();
            assertEquals(ShopInfoDetailActivity.class.getName(), started().getComponent().getClassName());
        } finally {
            server.data().getAsJsonObject("supplier").addProperty("isHide", "0");
        }
    }

    @Test
    public void theCommodityListLoadsItsNextPageAtItsEnd() {
        JsonArray products = server.data().getAsJsonArray("products").deepCopy();
        try {
            // Adds ten copies of the first product, with ids 9501 to 9510 and names 大底1 to 大底10,
            // so the listed shelf counts 11.
            for (int i = 1; i <= 10; i++) {
                JsonObject p = products.get(0).getAsJsonObject().deepCopy();
                p.addProperty("id", 9500 + i);
                p.addProperty("name", "大底" + i);
                server.data().getAsJsonArray("products").add(p);
            }
            Activity list = fromShopTab(R.id.commodity_list_ll);
            until(() -> shows(list, "已上架(11)"));
            RecyclerView rv = (RecyclerView)
                    row(list, "耐磨橡胶大底").getParent();
            // Before scrolling the adapter holds 11 items and 大底10 is not yet shown.
            assertEquals(11, rv.getAdapter().getItemCount());
            // Scrolling to position 10, the last item, loads the next page: the count goes to 12
            // and 大底10 appears.
            rv.scrollToPosition(10);
            until(() -> rv.getAdapter().getItemCount() == 12 && find(rv, "大底10") != null);
            // Position 11 is then the last item. It shows the end text 到底啦～ once nothing more is
            // left to load.
            rv.scrollToPosition(11);
            until(() -> find(rv, "到底啦～") != null);
        } finally {
            // Putting the copy back drops the ten added products.
            server.data().add("products", products);
        }
    }
}
