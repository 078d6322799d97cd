/*
 * Looks up the three views VideoEditActivity needs in a source view and assigns them to its
 * fields; a missing view or one of the wrong type is reported through Utils. unbind clears those
 * fields and the stored target, so a second unbind call throws.
 */
package com.valdetix.gys.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.valdetix.gys.R;

public class VideoEditActivity_ViewBinding implements Unbinder {
  private VideoEditActivity target;

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    // When no source is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JzvdStd.class);
    target.tvIntercept = Utils.findRequiredViewAsType(source, R.id.tv_intercept, "field 'tvIntercept'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditActivity target = this.target;
    // The null target shows the bindings were already cleared, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.tvIntercept = null;
    target.ivCover = null;
  }
}
