/*
 * Builds in code a video cell: a centre-cropped cover image on a grey background, under a centred
 * translucent play label. setData hides the whole view when the video url is empty. Otherwise it
 * loads the cover through Universal Image Loader and makes a tap open VideoFullActivity with both
 * urls.
 */
package com.valdetix.gys.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdetix.gys.util.ImageOptions;
import com.valdetix.gys.view.activity.VideoFullActivity;

/**
 * Read-only video cell: the cover with a play mark; a tap plays the video full screen. Hidden when
 * there is no video.
 */
public class ShowVideoView extends FrameLayout {
    private final ImageView coverView;

    public ShowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setBackgroundColor(Color.LTGRAY);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView playView = new TextView(context);
        playView.setText("▶ 播放");
        playView.setTextColor(Color.WHITE);
        playView.setBackgroundColor(0x80000000);
        // Padding values are raw pixels, not dp, so the label looks smaller on denser screens.
        playView.setPadding(16, 8, 16, 8);
        addView(playView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Each call with a non-empty url replaces the click listener, so a reused view always opens
     * the urls of its latest call.
     */
    public void setData(String videoUrl, String coverUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ImageLoader.getInstance().displayImage(coverUrl, coverView, ImageOptions.displayOptionsWithPlaceholder);
        setOnClickListener(v -> VideoFullActivity.start(getContext(), videoUrl, coverUrl));
    }
}
