/*
 * Plays a single video in a dedicated screen with an optional cover image. start clears any saved
 * progress for the URL and launches the screen with the URL and, only when it is non-blank, the
 * cover extra. onCreate binds the views, reads the extras and sets up the player. initView loads
 * the cover and clicks start so playback begins on open. Back is first offered to the player, and
 * the back_ll view finishes the screen directly. Every player is released when the screen pauses.
 */
package com.valdetix.gys.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZUtils;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.imageloader.ImageLoader;

public class VideoFullActivity extends BaseActivity {

    private String videoUrl;
    @BindView(R.id.video_player)
    JzvdStd videoPlayer;
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    private String coverPic;

    public static void start(Context context, String url, String pic) {
        // Progress is cleared before launch, so each opening starts from the beginning.
        JZUtils.clearSavedProgress(context, url);
        Intent intent = new Intent(context, VideoFullActivity.class);
        intent.putExtra("url", url);
        if (!GeneralUtils.isBlankString(pic)) {
            intent.putExtra("pic", pic);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        initListener();
        videoPlayer.setUp(videoUrl, "");
        videoPlayer.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!GeneralUtils.isBlankString(coverPic)) {
            ImageLoader.getInstance().loadPath(coverPic).into(videoPlayer.posterImageView);
        }
        // The simulated click starts playback as soon as the screen opens.
        videoPlayer.startButton.performClick();
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_full);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every player is released on pause, so playback does not continue after the screen leaves
        // the foreground.
        Jzvd.releaseAllVideos();
    }


    @Override
    public boolean isStatusBarTinted() {
        // Returns false to the base class's status-bar tint check.
        return false;
    }

    @Override
    public void initData() {
        videoUrl = getIntent().getStringExtra("url");
        coverPic = getIntent().getStringExtra("pic");
    }

    @Override
    public void initListener() {
        // The back view calls finish directly and does not ask the player first, unlike the system
        // back key.
        backLl.setOnClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }


}
