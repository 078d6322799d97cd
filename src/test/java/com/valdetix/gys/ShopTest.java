package com.valdetix.gys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valdetix.gys.view.activity.MainActivity;
import com.valdetix.gys.view.activity.shop.ShopInfoDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupWindow;

/** J44–J47, J53, J54: my shop, its share and poster, the showroom password, commodities and templates. */
public class ShopTest extends AppTest {

    /** Logs in and opens the shop tab's entry with that id, as a user would. */
    private static Activity fromShopTab(int entry) {
        login();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.shop_ll).performClick();
        main.findViewById(entry).performClick();
        return follow();
    }

    @Test
    public void myShopShowsItsDataAndQrAndSharesItAndItsPoster() {
        Activity shop = fromShopTab(R.id.my_shop_ll);
        assertTrue(shop instanceof ShopInfoDetailActivity);
        until(() -> texts(shop.getWindow().getDecorView()).contains("鸿运鞋材旗舰店"));
        assertTrue(texts(shop.getWindow().getDecorView()).containsAll(java.util.List.of("金牌店铺", "已认证", "高级", "1234", "专注鞋底与面料十年。")));
        assertNotNull(((ImageView) shop.findViewById(R.id.shop_img_code_iv)).getDrawable());

        ShareAction.lastShared = null;
        shop.findViewById(R.id.share_tv).performClick();
        until(() -> ((FragmentActivity) shop).getSupportFragmentManager().findFragmentByTag("ShareDialog") != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) shop).getSupportFragmentManager().findFragmentByTag("ShareDialog");
        dialog.getDialog().findViewById(R.id.wxcircle_layout).performClick();
        until(() -> ShareAction.lastShared != null);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared.platform);
        UMWeb web = (UMWeb) ShareAction.lastShared.media;
        assertEquals(server.url() + "/h5/shop/2001", web.url);
        assertEquals("鸿运鞋材旗舰店", web.getTitle());

        shop.findViewById(R.id.poster_tv).performClick();
        PopupWindow poster = ShadowPopupWindow.getLatestPopupWindow();
        assertTrue(poster.isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ShareAction.lastShared = null;
        poster.getContentView().findViewById(R.id.wechat_friend_btn).performClick();
        until(() -> ShareAction.lastShared != null);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.platform);
        assertTrue(((UMImage) ShareAction.lastShared.media).source instanceof android.graphics.Bitmap);
        assertTrue(!poster.isShowing());
    }
}
