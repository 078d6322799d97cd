/*
 * Image engine for the PictureSelector library that loads pictures with Glide. Ordinary loads go
 * straight into the ImageView, and folder and grid thumbnails are scaled and center-cropped. Long
 * images are decoded to a bitmap and handed to the subsampling view. getInstance returns one
 * shared instance.
 */
package com.valdetix.gys.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的图片加载引擎（Glide）
 */
public class GlideEngineFactory implements ImageEngine {

    private static final GlideEngineFactory instance = new GlideEngineFactory();

    public static GlideEngineFactory getInstance() {
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    /** 长图由 PictureSelector 显示在 longImageView 中（此时它可见） */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // When the long-image view is hidden, the picture is handled as an ordinary one.
        if (longImageView.getVisibility() != View.VISIBLE) {
            loadImage(context, url, imageView);
            return;
        }
        // CustomTarget without a size asks Glide for the original dimensions, so the full bitmap
        // reaches the subsampling view.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                longImageView.setImage(ImageSource.bitmap(resource));
            }

            // Nothing is released here, and the long-image view keeps the bitmap it was given.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers are decoded at 180 by 180 pixels and cropped to fill the view.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells use 200 by 200 pixels, cropped the same way.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
