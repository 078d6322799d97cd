/*
 * Presents a full-screen popup showing a shop poster with name, address and a QR code of the share
 * URL, with options to send the poster image to WeChat friends or moments, save it to the album,
 * or cancel. Button clicks post message codes 0, 1 and 2 to a Handler that dispatches on them, so
 * the share or save runs after the click handler returns. The image is the bitmap field, filled
 * only by refreshPosterBitmap capturing the poster view. bindShop marks it stale, so a caller must
 * refresh after the poster is laid out and before an option is picked.
 */
package com.valdetix.gys.view.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.model.shop.ShopDetailInfoModel;
import com.valdetix.gys.util.GeneralUtils;

/**
 * 发送到的弹出页
 *
 */
public class SharePosterPopup extends PopupWindow {

    private ImageView qrImageView;
    private UMShareListener shareListener;
    private BaseActivity activity;

    private TextView titleView;
    private TextView addressView;

    /**
     * 海报View
     */
    private LinearLayout posterView;

    /**
     * 弹出内容容器
     */
    private View contentView;

    /**
     * 海报图片
     */
    private Bitmap bitmap;

    /**
     * Set by bindShop and cleared after a capture, so refreshPosterBitmap redraws only when shop
     * data changed since the last capture.
     */
    private boolean bitmapDirty;

    /**
     * 图片处理任务流程
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Without a captured poster nothing is shared or saved: a toast is shown and the popup
            // stays open. Otherwise the popup is dismissed after the chosen action.
            if (bitmap == null) {
                activity.showShortToast("图片数据异常，请稍后重试");
                return;
            }
            switch (msg.what) {
                case 0:
                    // 微信好友
                    shareImage(true);
                    break;
                case 1:
                    // 微信朋友圈
                    shareImage(false);
                    break;
                case 2:
                    // 保存到相册
                    GeneralUtils.saveBitmapToAlbum(bitmap, activity);
                    break;
            }
            dismiss();
        }
    };

    public SharePosterPopup(BaseActivity activity, ShopDetailInfoModel shopInfo,
                            UMShareListener shareListener) {
        super();

        // pop布局与内容初始化
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_share_pic_pop, null);
        this.activity = activity;
        this.shareListener = shareListener;

        // These lookups need contentView inflated first, and bindShop must come after them because
        // it writes into these views.
        posterView = contentView.findViewById(R.id.poster_view);
        qrImageView = contentView.findViewById(R.id.shop_img_code_iv);
        titleView = contentView.findViewById(R.id.shop_title);
        addressView = contentView.findViewById(R.id.shop_location);

        this.bindShop(shopInfo);

        // 选项点击监听
        contentView.findViewById(R.id.wechat_friend_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(0);
            }
        });

        contentView.findViewById(R.id.wechat_moment_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });

        contentView.findViewById(R.id.pic_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(2);
            }
        });

        contentView.findViewById(R.id.cancel_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setOutsideTouchable(true);
        this.setContentView(contentView);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);

        this.setAnimationStyle(R.style.take_photo_anim);

        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * 分享图片
     *
     * @param wxFriend 是否分享微信好友
     */
    private void shareImage(boolean wxFriend) {
        // true selects the WeChat friend platform and false the moments platform; the outcome goes
        // to the shareListener given to the constructor.
        SHARE_MEDIA share_media = wxFriend ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity).setPlatform(share_media)
                .withMedia(image)
                .setCallback(shareListener)
                .share();
    }

    /**
     * 保存海报
     */
    public void savePoster() {
        GeneralUtils.saveBitmapToAlbum(bitmap, activity);
    }

    /**
     * 刷新海报图片
     */
    public void refreshPosterBitmap() {
        if (this.bitmapDirty && posterView != null) {
            // The drawing cache exists only for this capture; the bitmap is copied from its
            // top-left at measured width by height before the cache is destroyed, so the poster
            // must already be measured, since createBitmap rejects a zero width or height.
            posterView.setDrawingCacheEnabled(true);
            posterView.buildDrawingCache();
            bitmapDirty = false;
            bitmap = Bitmap.createBitmap(posterView.getDrawingCache(), 0, 0,
                    posterView.getMeasuredWidth(), posterView.getMeasuredHeight());
            posterView.setDrawingCacheEnabled(false);
            posterView.destroyDrawingCache();
        }
    }

    public void bindShop(ShopDetailInfoModel item) {
        // A null model leaves the views and the dirty flag unchanged.
        if (item == null) {
            return;
        }
        this.bitmapDirty = true;

        titleView.setText(item.getName());
        addressView.setText(item.getRegionalAddress());

        String code = item.getShareUrl();

        try {
            // If encoding fails or returns null, the previous QR image stays while the title and
            // address already show the new shop.
            Bitmap mBitmap = GeneralUtils.createQrCodeBitmap(code);
            if (mBitmap != null) {
                qrImageView.setImageBitmap(mBitmap);
            }
        } catch (WriterException ignore) {
            ignore.printStackTrace();
        }
    }
}
