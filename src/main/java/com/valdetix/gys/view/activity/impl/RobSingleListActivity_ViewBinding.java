/*
 * Binds the views of a RobSingleListActivity layout to the activity's fields and clears them
 * again. The two-argument constructor looks up each id under a source view and assigns the typed
 * result to the matching field. The one-argument form uses the window's decor view as that source.
 * unbind nulls every field and then the stored target, so it works once per binding and a second
 * call throws.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class RobSingleListActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private RobSingleListActivity target;

  @UiThread
  public RobSingleListActivity_ViewBinding(RobSingleListActivity target) {
    // Delegates with the decor view, so every id must be present somewhere in the activity
    // window's hierarchy once its content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RobSingleListActivity_ViewBinding(RobSingleListActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field name in its message if the id is missing or
    // the view has another type, so a layout change surfaces here rather than later as a null
    // field.
    target.allTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTv'", TextView.class);
    target.allLine = Utils.findRequiredView(source, R.id.all_line, "field 'allLine'");
    target.allLl = Utils.findRequiredViewAsType(source, R.id.all_ll, "field 'allLl'", LinearLayout.class);
    target.readLine = Utils.findRequiredView(source, R.id.read_line, "field 'readLine'");
    target.readLl = Utils.findRequiredViewAsType(source, R.id.read_ll, "field 'readLl'", LinearLayout.class);
    target.unReadLine = Utils.findRequiredView(source, R.id.un_read_line, "field 'unReadLine'");
    target.unReadLl = Utils.findRequiredViewAsType(source, R.id.un_read_ll, "field 'unReadLl'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.readTv = Utils.findRequiredViewAsType(source, R.id.read_tv, "field 'readTv'", TextView.class);
    target.unReadTv = Utils.findRequiredViewAsType(source, R.id.un_read_tv, "field 'unReadTv'", TextView.class);
    target.redOvlTv = Utils.findRequiredViewAsType(source, R.id.red_ovl_tv, "field 'redOvlTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobSingleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allTv = null;
    target.allLine = null;
    target.allLl = null;
    target.readLine = null;
    target.readLl = null;
    target.unReadLine = null;
    target.unReadLl = null;
    target.viewpager = null;
    target.readTv = null;
    target.unReadTv = null;
    target.redOvlTv = null;
  }
}
