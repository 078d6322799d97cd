/*
 * Lets the user pick a still frame from a video as its cover image. The player starts on open.
 * Tapping tv_intercept takes the frame at the current playback position through Glide on an IO
 * thread, shows it in ivCover and keeps it in coverBitmap. The "确定" button saves coverBitmap as a
 * timestamped JPEG through ImageSaver, posts the saved path on RxBus under code 9530 and finishes.
 * Both chains are added to a CompositeDisposable, which is disposed in onDestroy.
 */
package com.valdetix.gys.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;
import com.valdetix.gys.util.GeneralUtils;
import com.valdetix.gys.util.imageloader.ImageLoader;
import com.valdetix.gys.util.ktx.ImageSaver;
import com.valdetix.gys.util.rxbus.RxBus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class VideoEditActivity extends BaseActivity {

    private String videoUrl;
    /**
     * Stays null until a capture succeeds. A save before then goes to onSaveError, which then asks
     * the user to capture first.
     */
    private Bitmap coverBitmap = null;
    @BindView(R.id.tv_intercept)
    TextView tvIntercept;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.video_player)
    JzvdStd videoPlayer;
    private String coverPic;
    /**
     * Holds the capture and save subscriptions so that onDestroy can cancel any still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context, String url, String pic) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("url", url);
        // The cover extra is added only when it is non-blank, so initData reads null otherwise.
        if(!GeneralUtils.isBlankString(pic)){
            intent.putExtra("pic", pic);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("设置视频封面");
        initListener();
        // The player is set up and the optional poster loaded before the start button is clicked,
        // so playback begins as the screen opens.
        videoPlayer.setUp(videoUrl, "");
        videoPlayer.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if(!GeneralUtils.isBlankString(coverPic)){
            ImageLoader.getInstance().loadPath(coverPic).into(videoPlayer.posterImageView);
        }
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
        if (v.getId() == R.id.tv_intercept) {
            // The frame is taken at wherever the video currently is.
            captureCover(videoPlayer.getCurrentPositionWhenPlaying());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every player is released on pause, so playback does not continue in the background.
        Jzvd.releaseAllVideos();
    }


    @Override
    public void initData() {
        videoUrl = getIntent().getStringExtra("url");
        coverPic = getIntent().getStringExtra("pic");
        // Clearing saved progress makes playback start from the beginning, not from a position
        // saved earlier.
        JZUtils.clearSavedProgress(context, videoUrl);
        setRightText("确定");
        // The "确定" title-bar action is wired here, not in initListener.
        rightTextView.setOnClickListener(v -> onSaveClick(v));
    }

    @Override
    public void initListener() {
        tvIntercept.setOnClickListener(this);
    }

    private void onSaveClick(View view) {
        // The timestamp keeps each file name unique. Saving runs on the IO scheduler, and the
        // result is handled on the main thread.
        disposables.add(ImageSaver.saveBitmap(coverBitmap, "good_cover_" + System.currentTimeMillis() + ".jpg")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> finishWithPath(path), throwable -> onSaveError(throwable)));
    }

    private void finishWithPath(String path) throws Exception {
        // Posts the saved path under code 9530, which the receiving screen matches on before this
        // screen closes.
        RxBus.Companion.getInstance().post(9530, path);
        finish();
    }

    private void onSaveError(Throwable throwable) throws Exception {
        Toast.makeText(this, coverBitmap == null ? "请先截取封面" : "保存失败", Toast.LENGTH_SHORT).show();
    }

    private void captureCover(final long second) {
        // The flowable emits at most one bitmap and then completes, or emits an error. Either way
        // the result is handled on the main thread.
        disposables.add(Flowable.create((FlowableEmitter<Bitmap> emitter) -> captureFrame(second, emitter), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> showCover(bitmap), throwable -> onCaptureError(throwable)));
    }

    private void onCaptureError(Throwable throwable) throws Exception {
        Toast.makeText(this, "截取封面失败", Toast.LENGTH_SHORT).show();
    }

    private void captureFrame(long second, FlowableEmitter<Bitmap> emitter) throws Exception {
        try {
            // submit().get() blocks until the frame is decoded, which is why the flowable
            // subscribes on the IO scheduler.
            Bitmap bitmap = Glide.with(context)
                    .setDefaultRequestOptions(new RequestOptions().frame(second * 1000L))
                    .asBitmap()
                    .load(PictureMimeType.isContent(videoUrl) ? (Object) Uri.parse(videoUrl) : (Object) videoUrl)
                    .submit()
                    .get();
            emitter.onNext(bitmap);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void showCover(Bitmap bitmap) throws Exception {
        ImageLoader.getInstance().loadDrawable(new BitmapDrawable(context.getResources(), bitmap))
                .into(ivCover);
        // A later capture replaces the stored bitmap, so saving always uses the most recent frame.
        coverBitmap = bitmap;
    }

}
