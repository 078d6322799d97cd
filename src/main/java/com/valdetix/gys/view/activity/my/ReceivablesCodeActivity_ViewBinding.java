/*
 * Binds the QR code ImageView of ReceivablesCodeActivity and clears it on unbind. The lookup runs
 * against the window's decor view and throws if the id is missing or is not an ImageView. A second
 * unbind() throws an IllegalStateException.
 */
package com.valdetix.gys.view.activity.my;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;

public class ReceivablesCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind(); null means the binding is already released.
     */
    private ReceivablesCodeActivity target;

    @UiThread
    public ReceivablesCodeActivity_ViewBinding(ReceivablesCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceivablesCodeActivity_ViewBinding(ReceivablesCodeActivity target, View source) {
        this.target = target;

        target.shopImgCodeIv = Utils.findRequiredViewAsType(source, R.id.shop_img_code_iv, "field 'shopImgCodeIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the field to a local, then clears it, so repeated calls fail fast.
        ReceivablesCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.shopImgCodeIv = null;
    }
}
