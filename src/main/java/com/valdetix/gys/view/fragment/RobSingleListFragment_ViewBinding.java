/*
 * Looks up the tab strip, the title bar and the pager in RobSingleListFragment's inflated view and
 * assigns them to its fields. This has to happen before initData and getContentView touch them.
 * unbind clears the same fields and may run only once.
 */
package com.valdetix.gys.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class RobSingleListFragment_ViewBinding implements Unbinder {
    private RobSingleListFragment target;

    @UiThread
    public RobSingleListFragment_ViewBinding(RobSingleListFragment target, View source) {
        this.target = target;

        target.ll_title_bar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'll_title_bar'", LinearLayout.class);
        target.allTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTv'", TextView.class);
        // The underline fields are plain View, so they are looked up without a type check.
        target.allLine = Utils.findRequiredView(source, R.id.all_line, "field 'allLine'");
        target.allLl = Utils.findRequiredViewAsType(source, R.id.all_ll, "field 'allLl'", LinearLayout.class);
        target.readLine = Utils.findRequiredView(source, R.id.read_line, "field 'readLine'");
        target.readLl = Utils.findRequiredViewAsType(source, R.id.read_ll, "field 'readLl'", LinearLayout.class);
        target.unReadLine = Utils.findRequiredView(source, R.id.un_read_line, "field 'unReadLine'");
        target.unReadLl = Utils.findRequiredViewAsType(source, R.id.un_read_ll, "field 'unReadLl'", LinearLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.readTv = Utils.findRequiredViewAsType(source, R.id.read_tv, "field 'readTv'", TextView.class);
        target.unReadTv = Utils.findRequiredViewAsType(source, R.id.un_read_tv, "field 'unReadTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RobSingleListFragment target = this.target;
        // A repeat call throws, because the reference has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field frees the destroyed view tree; the fragment must not touch these
        // views again until it is bound anew.
        target.ll_title_bar = null;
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
    }
}
