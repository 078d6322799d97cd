/*
 * Finds the web view, refresh layout and close row inside the activity's window by id, assigns
 * them to the activity's fields, and nulls them on unbind. A missing id or wrong view type makes
 * construction fail.
 */
package com.valdetix.gys.view.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class NormalWebViewActivity_ViewBinding implements Unbinder {
    private NormalWebViewActivity target;

    @UiThread
    public NormalWebViewActivity_ViewBinding(NormalWebViewActivity target) {
        // The activity's window decor view serves as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalWebViewActivity_ViewBinding(NormalWebViewActivity target, View source) {
        this.target = target;

        // The message string names the field if the lookup fails.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.closeLl = Utils.findRequiredViewAsType(source, R.id.close_ll, "field 'closeLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalWebViewActivity target = this.target;
        // A second unbind throws, so the bindings must be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.swipe = null;
        target.closeLl = null;
    }
}
