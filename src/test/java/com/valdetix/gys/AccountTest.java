/*
 * Robolectric tests of the account screens, run against a test server through helpers inherited
 * from AppTest (server, launch, follow, click, type, toast, until, find, started, login). Each
 * test starts activities, clicks views found by their shown text, idles the main looper, and
 * checks toasts, stored preferences, sent broadcasts and started intents. Asynchronous server
 * answers are awaited with until rather than a single idle. Tests that change the server's shared
 * data put the old values back in a finally block, because other tests read the same objects.
 */
package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valdetix.gys.base.BaseApplication;
import com.valdetix.gys.config.ApiUrls;
import com.valdetix.gys.util.SharedPrefUtil;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.PrivacyActivity;
import com.valdetix.gys.view.activity.impl.LoginActivity;
import com.valdetix.gys.view.activity.impl.SettingActivity;
import com.valdetix.gys.view.activity.impl.ShopEditInfoPageActivity;
import com.valdetix.gys.view.activity.my.NormalWebViewActivity;
import com.valdetix.gys.view.activity.my.ReceivablesCodeActivity;
import com.valdetix.gys.view.activity.my.SupplierDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.List;

/** Log in and out, the agreements, the profile, certification, receivables code and shop contact. */
public class AccountTest extends AppTest {

    /**
     * A missing key yields the default "", and String.valueOf turns non-string stored values into
     * text, so comparisons are always string-to-string.
     */
    private static String pref(String key) {
        return String.valueOf(SharedPrefUtil.get(RuntimeEnvironment.getApplication(), key, ""));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs whatever the click posted, such as a dialog
     * closing or a picker moving to the next level, before the next assertion.
     */
    private static void clickIn(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen on its "my" tab, with the login page opened from its "点击登录>>". */
    private static MainActivity mainOnMyTab() {
        // Tapping my_ll switches to the "my" tab, and the idle lets that switch complete before
        // the caller looks for its views.
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.my_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static LoginActivity openLogin(MainActivity main) {
        click(main, "点击登录>>");
        LoginActivity login = (LoginActivity) follow();
        // The login page is usable only once its image-code picture has arrived from the server.
        until(() -> ((ImageView) login.findViewById(R.id.iv_identifier)).getDrawable() != null);
        return login;
    }

    private static String imageCode(LoginActivity login) throws Exception {
        // The image code text is read by asking the server about the private imageUuid field. The
        // reflection fails with NoSuchFieldException if that field is renamed.
        java.lang.reflect.Field f = LoginActivity.class.getDeclaredField("imageUuid");
        f.setAccessible(true);
        return server.imageCodeText((String) f.get(login));
    }

    @Test
    public void smsLoginWithTheImageCodeAndItsChecks() throws Exception {
        MainActivity main = mainOnMyTab();
        LoginActivity login = openLogin(main);
        // Phone and image-code checks run in this order, each answered by a local toast before any
        // request: empty number, too short, then no image code.
        type(login, R.id.mobile_et, "");
        click(login, "获取验证码");
        assertEquals("请输入手机号", toast());
        type(login, R.id.mobile_et, "1300000");
        click(login, "获取验证码");
        assertEquals("请输入正确手机号", toast());
        type(login, R.id.mobile_et, "13000000000");
        click(login, "获取验证码");
        assertEquals("请输入识别码", toast());

        // a wrong image code is refused by the server, whose message is shown
        type(login, R.id.et_identifier, "????");
        click(login, "获取验证码");
        until(() -> "识别码错误".equals(toast()));

        // the used code is gone: a tap on the picture loads a new one
        login.findViewById(R.id.iv_identifier).performClick();
        // The condition passed to until cannot throw imageCode's checked exception, so it is
        // rethrown as an AssertionError.
        until(() -> {
            try {
                return imageCode(login) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        type(login, R.id.et_identifier, imageCode(login));
        click(login, "获取验证码");
        until(() -> "发送成功".equals(toast()));
        // The countdown starts at 60s, and one second of looper time moves it to 59s.
        assertEquals("60s", text(login, R.id.getCode_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(login, R.id.getCode_tv));
        String sms = server.lastSmsCode("13000000000");
        assertNotNull(sms);

        type(login, R.id.mobile_et, "1300000");
        click(login, "登录");
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.mobile_et, "13000000000");
        click(login, "登录");
        assertEquals("请输入验证码", toast());
        type(login, R.id.code_et, sms);
        click(login, "登录");
        // A valid phone and code are still refused until the agreement box is ticked.
        assertEquals("尊敬的用户，您需要详细阅读并勾选用户协议、隐私政策，才可登录哦。", toast());
        click(login, "我已阅读并同意");
        click(login, "登录");
        until(login::isFinishing);
        assertFalse(pref("token").isEmpty());
        // Another 60 seconds, 61 in all, runs the countdown out, and the button returns to its
        // original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", text(login, R.id.getCode_tv));
    }

    @Test
    public void passwordLoginStoresTheSessionAndRefreshesTheScreens() {
        MainActivity main = mainOnMyTab();
        LoginActivity login = openLogin(main);
        // not yet registered with the push service: the login registers it
        BaseApplication.getInstance().setRegId("");
        click(login, "密码登录");
        until(() -> login.findViewById(R.id.getCode_tv).getVisibility() != View.VISIBLE);
        assertEquals("短信登录", text(login, R.id.tv_sms_login));
        type(login, R.id.mobile_et, "13000000000");
        click(login, "我已阅读并同意");
        click(login, "登录");
        assertEquals("请输入密码", toast());

        // a wrong password keeps the screen open and stores nothing (online, the loading dialog shows while it is asked)
        ConnectivityManager cm = login.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        type(login, R.id.code_et, "654321");
        click(login, "登录");
        // The latest dialog is read straight after the click, so this assumes the click shows the
        // LoadingDialog synchronously.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof com.valdetix.gys.dialog.LoadingDialog);
        until(() -> !loading.isShowing());
        assertFalse(login.isFinishing());
        assertEquals("", pref("token"));

        type(login, R.id.code_et, "123456");
        click(login, "登录");
        until(login::isFinishing);
        // A stored session token is 32 characters long.
        assertEquals(32, pref("token").length());
        assertEquals("13000000000", pref("mobile"));
        assertEquals("1001", pref("id"));
        assertEquals("2001", pref("shopId"));
        assertEquals("0", pref("isHide"));
        assertEquals(com.mob.pushsdk.MobPush.REGISTRATION_ID, BaseApplication.getInstance().getRegId());
        // The last broadcast sent must be the login one, which the "my" tab listens for.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.broadcast.login", sent.get(sent.size() - 1).getAction());
        // the "my" tab heard it and shows the supplier
        until(() -> find(main.getWindow().getDecorView(), "鸿运鞋材") != null);
        assertNotNull(find(main.getWindow().getDecorView(), "已实名认证"));
    }

    @Test
    public void logoutFromSettingsAndTheUpdateCheck() {
        login();
        MainActivity main = mainOnMyTab();
        until(() -> find(main.getWindow().getDecorView(), "鸿运鞋材") != null);
        click(main, "设置");
        SettingActivity setting = (SettingActivity) follow();
        assertEquals("V1.0.0", ((TextView) setting.findViewById(R.id.version_tv)).getText().toString());
        click(setting, "检查更新");
        until(() -> "当前已是最新版本".equals(toast()));
        // The old apk entry is kept and written back in finally, so the newer version offered here
        // does not leak into other tests.
        JsonObject apk = StartUpTest.newerApk("2");
        try {
            click(setting, "检查更新");
            Dialog offer = StartUpTest.updateDialog();
            assertNotNull(find(offer.getWindow().getDecorView(), "下次再说"));
            clickIn(offer, "下次再说");
        } finally {
            server.data().add("apk", apk);
        }

        // Logout asks for confirmation first, and only "确定" clears the token and login model and
        // sends the logout broadcast.
        click(setting, "退出登录");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm.getWindow().getDecorView(), "是否退出优选商家版?"));
        clickIn(confirm, "确定");
        until(setting::isFinishing);
        assertEquals("", pref("token"));
        assertEquals("", pref("loginModel"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.broadcast.logout", sent.get(sent.size() - 1).getAction());
        assertNotNull(find(main.getWindow().getDecorView(), "点击登录>>"));
        assertNotNull(find(main.getWindow().getDecorView(), "实名认证"));

        // logged out, settings offer no logout
        Activity again = launch(SettingActivity.class);
        assertEquals(View.GONE, again.findViewById(R.id.exit_ll).getVisibility());
    }

    /**
     * started() gives the next started intent. Agreement links must all go to
     * NormalWebViewActivity with the url and title extras.
     */
    private static void assertWeb(String url, String title) {
        Intent web = started();
        assertEquals(NormalWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("url"));
        assertEquals(title, web.getStringExtra("title"));
    }

    @Test
    public void agreementsOpenFromLoginSettingsAndThePrivacyDialog() {
        Activity login = launch(LoginActivity.class);
        click(login, "《用户协议》");
        assertWeb(ApiUrls.userAgreementUrl, "用户协议");
        click(login, "《隐私政策》");
        assertWeb(ApiUrls.privacyAgreementUrl, "隐私政策");

        Activity setting = launch(SettingActivity.class);
        click(setting, "用户协议");
        assertWeb(ApiUrls.userAgreementUrl, "用户协议");
        click(setting, "隐私政策");
        assertWeb(ApiUrls.privacyAgreementUrl, "隐私政策");

        launch(PrivacyActivity.class);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.user_tv).performClick();
        assertWeb(ApiUrls.userAgreementUrl, "用户协议");
        privacy.findViewById(R.id.secret_tv).performClick();
        assertWeb(ApiUrls.privacyAgreementUrl, "隐私政策");
        // The agreement url points at the test server, so the pages opened come from it.
        assertTrue(ApiUrls.userAgreementUrl.startsWith(server.url()));
    }

    @Test
    public void profileCertificationAndReceivablesCodeFromTheMyTab() throws Exception {
        login();
        MainActivity main = mainOnMyTab();
        until(() -> find(main.getWindow().getDecorView(), "成都鸿运鞋材有限公司") != null);

        click(main, "基本资料");
        Activity detail = follow();
        until(() -> !text(detail, R.id.gys_name_tv).isEmpty());
        // Comparing whole lists reports every profile field in one failure message instead of
        // stopping at the first mismatch.
        assertEquals(List.of("GYS1001", "鸿运鞋材", "金牌供应商", "鞋材", "四川省成都市武侯区 鞋都大道1号", "张经理", "13000000000", "有效"),
                List.of(text(detail, R.id.gys_code_tv), text(detail, R.id.gys_name_tv), text(detail, R.id.gys_level_tv),
                        text(detail, R.id.gys_type_tv), text(detail, R.id.detail_address_tv), text(detail, R.id.shop_contacts_tv),
                        text(detail, R.id.shop_phone_tv), text(detail, R.id.gys_status_tv)));
        assertEquals(SupplierDetailActivity.class, detail.getClass());

        click(main, "已实名认证");
        assertWeb(ApiUrls.weixinBaitiaoUrl, "认证信息");

        click(main, "收款码");
        Intent code = started();
        // The receivables code is built from the server url and the supplier id 1001.
        assertEquals(server.url() + "/h5/pay?supplierId=1001", code.getStringExtra("receiptQrCodeUrl"));
        ReceivablesCodeActivity qr = launch(ReceivablesCodeActivity.class, code);
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.shop_img_code_iv)).getDrawable()).getBitmap();
        // The shown QR picture is decoded with ZXing to prove that it encodes the same url, not
        // just that some image is shown.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals(server.url() + "/h5/pay?supplierId=1001", read);
    }

    @Test
    public void uncertifiedSupplierIsOfferedCertification() {
        // The server's live supplier object is changed here, so finally sets
        // enterpriseCertification back to "1" for the other tests.
        JsonObject sup = server.data().getAsJsonObject("supplier");
        sup.addProperty("enterpriseCertification", "0");
        try {
            login();
            MainActivity main = mainOnMyTab();
            until(() -> find(main.getWindow().getDecorView(), "鸿运鞋材") != null);
            assertNotNull(find(main.getWindow().getDecorView(), "实名认证"));
            click(main, "实名认证");
            assertWeb(ApiUrls.weixinBaitiaoUrl, "企业认证");
        } finally {
            sup.addProperty("enterpriseCertification", "1");
        }
    }

    @Test
    public void shopContactAndAddressAreEditedFromTheWorkStation() {
        JsonObject sup = server.data().getAsJsonObject("supplier");
        // A deep copy keeps the original values, since the save below changes the shared supplier
        // object on the server.
        JsonObject before = sup.deepCopy();
        try {
            login();
            MainActivity main = launch(MainActivity.class);
            main.findViewById(R.id.work_station_ll).performClick();
            click(main, "编辑资料");
            ShopEditInfoPageActivity edit = (ShopEditInfoPageActivity) follow();
            until(() -> "张经理".equals(text(edit, R.id.contacts_et)));
            assertEquals("四川省 成都市 武侯区", text(edit, R.id.choose_area_tv));
            assertEquals("13000000000", text(edit, R.id.phone_et));

            // A contact of only a space counts as missing and blocks saving.
            type(edit, R.id.contacts_et, " ");
            click(edit, "保存");
            assertEquals("请完善信息", toast());

            // The area picker is walked province, city, district, then confirmed, and the chosen
            // names are joined with spaces.
            edit.findViewById(R.id.choose_area_rl).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            clickIn(picker, "广东省");
            clickIn(picker, "深圳市");
            clickIn(picker, "南山区");
            clickIn(picker, "确定");
            assertEquals("广东省 深圳市 南山区", text(edit, R.id.choose_area_tv));
            type(edit, R.id.contacts_et, "李主管");
            type(edit, R.id.detail_address_et, "科技园8号");
            click(edit, "保存");
            until(edit::isFinishing);
            assertEquals("保存成功", toast());

            main.findViewById(R.id.my_ll).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            click(main, "基本资料");
            Activity detail = follow();
            until(() -> !text(detail, R.id.gys_name_tv).isEmpty());
            // The detail page joins the three area names without spaces, then adds a space before
            // the street address.
            assertEquals("广东省深圳市南山区 科技园8号", text(detail, R.id.detail_address_tv));
            assertEquals("李主管", text(detail, R.id.shop_contacts_tv));
        } finally {
            // the server's routes hold this object: put its old values back in place
            for (String k : before.keySet()) sup.add(k, before.get(k));
        }
    }
}
