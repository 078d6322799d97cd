/*
 * Looks up the player and back views VideoFullActivity needs and assigns them to its fields; a
 * missing view or one of the wrong type is reported through Utils. unbind sets both fields to null
 * and drops the target.
 */
package com.valdetix.gys.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.valdetix.gys.R;

public class VideoFullActivity_ViewBinding implements Unbinder {
  private VideoFullActivity target;

  @UiThread
  public VideoFullActivity_ViewBinding(VideoFullActivity target) {
    // When no source is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoFullActivity_ViewBinding(VideoFullActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JzvdStd.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFullActivity target = this.target;
    // The null target shows the bindings were already cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.backLl = null;
  }
}
