/*
 * Shows a QR code image for the "receiptQrCodeUrl" string passed in the launching intent. onCreate
 * binds the ImageView before initData, because initData draws the bitmap into it. A blank extra, a
 * null bitmap or a WriterException all leave the image unset, and the screen still opens.
 */
package com.valdetix.gys.view.activity.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.util.GeneralUtils;

public class ReceivablesCodeActivity extends BaseActivity {


    @BindView(R.id.shop_img_code_iv)
    ImageView shopImgCodeIv;

    /**
     * Holds the intent extra; it may be null when the launcher did not supply it.
     */
    private String receiptQrCodeUrl;


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivables_code);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, since shopImgCodeIv must be bound before the bitmap is set.
        initData();
        initView();
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("收款二维码");
    }

    @Override
    public void initData() {
        receiptQrCodeUrl = getIntent().getStringExtra("receiptQrCodeUrl");
        // Skips encoding when the extra is blank, so nothing is drawn.
        if (!GeneralUtils.isBlankString(receiptQrCodeUrl)) {
            try {
                Bitmap bitmap = GeneralUtils.createQrCodeBitmap(receiptQrCodeUrl);
                if (bitmap != null) {
                    shopImgCodeIv.setImageBitmap(bitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void initListener() {

    }
}
