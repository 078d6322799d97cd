/*
 * Fills a full-screen popup with a commodity poster: its name, its shop name and a QR code
 * generated from its share url. A button tap then saves a snapshot of that poster to the album, or
 * shares it as an image through the Umeng ShareAction to WeChat friends or moments. The snapshot
 * bitmap is the shared state. setCommodity clears it and refreshContent captures it, so
 * refreshContent must run after the poster is laid out and before a button is tapped; otherwise
 * act only shows an error toast. A completed save or share also dismisses the popup.
 */
package com.valdetix.gys.view.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valdetix.gys.R;
import com.valdetix.gys.model.shop.CommodityListModel;
import com.valdetix.gys.util.GeneralUtils;

/**
 * Product share poster (name, shop and QR code of the share url) sent to WeChat friends or moments,
 * or saved to the album. The product sibling of SharePosterPopup.
 */
public class SharePopupWindow extends PopupWindow {
    private final Activity activity;
    private final UMShareListener shareListener;
    private final LinearLayout posterView;
    private final ImageView qrImageView;
    private final TextView titleView;
    private final TextView shopView;
    private Bitmap bitmap;

    public SharePopupWindow(Activity activity, CommodityListModel.DataBean item, UMShareListener shareListener) {
        super();
        this.activity = activity;
        this.shareListener = shareListener;
        // Inflated with no parent, so the root's layout params are not applied. The popup sizes
        // itself below instead.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_share_pic_pop, null);
        posterView = contentView.findViewById(R.id.poster_view);
        qrImageView = contentView.findViewById(R.id.shop_img_code_iv);
        titleView = contentView.findViewById(R.id.shop_title);
        shopView = contentView.findViewById(R.id.shop_location);
        setCommodity(item);

        contentView.findViewById(R.id.wechat_friend_btn).setOnClickListener(v -> act(0));
        contentView.findViewById(R.id.wechat_moment_btn).setOnClickListener(v -> act(1));
        contentView.findViewById(R.id.pic_layout).setOnClickListener(v -> act(2));
        contentView.findViewById(R.id.cancel_menu).setOnClickListener(v -> dismiss());

        setOutsideTouchable(true);
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.take_photo_anim);
        // 0xb0000000 is black with alpha 0xb0 (176 of 255), which dims the screen behind the
        // poster. A non-null background is also what lets outside touches dismiss a PopupWindow on
        // older platform versions.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * Shows another commodity; the poster picture is taken again by the next refreshContent.
     */
    public void setCommodity(CommodityListModel.DataBean item) {
        // Dropping the old snapshot makes act refuse to share the previous commodity's poster
        // until refreshContent runs again.
        bitmap = null;
        titleView.setText(item.getName());
        shopView.setText(item.getShopName());
        // Cleared first, so that if QR creation throws or returns null, the previous commodity's
        // code is not left on the new poster.
        qrImageView.setImageDrawable(null);
        try {
            Bitmap qr = GeneralUtils.createQrCodeBitmap(item.getShareUrl());
            if (qr != null) {
                qrImageView.setImageBitmap(qr);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the poster picture from the laid-out poster view.
     */
    public void refreshContent() {
        // Before the first layout pass the size is 0, and Bitmap.createBitmap rejects zero
        // dimensions. Returning here keeps whatever bitmap was there before, possibly null.
        if (posterView.getWidth() == 0 || posterView.getHeight() == 0) {
            return;
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 720×1080 poster takes about 3.1 MB.
        bitmap = Bitmap.createBitmap(posterView.getWidth(), posterView.getHeight(), Bitmap.Config.ARGB_8888);
        posterView.draw(new android.graphics.Canvas(bitmap));
    }

    public void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** 0 WeChat friend, 1 WeChat moments, 2 save to the album. */
    private void act(int what) {
        if (bitmap == null) {
            Toast.makeText(activity, "图片数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only 2 saves. 0 goes to WEIXIN, and any other value goes to WEIXIN_CIRCLE.
        if (what == 2) {
            GeneralUtils.saveBitmapToAlbum(bitmap, activity);
        } else {
            new ShareAction(activity).setPlatform(what == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(new UMImage(activity, bitmap))
                    .setCallback(shareListener)
                    .share();
        }
        // The popup closes as soon as the share is started. The share outcome arrives later
        // through shareListener.
        dismiss();
    }
}
