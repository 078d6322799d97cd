/*
 * Looks up each of the activity's fourteen annotated views by id under a root view, casts it to
 * the declared type and assigns it to the matching field; unbind reverses this by nulling every
 * one of those fields.
 */
package com.valdetix.gys.view.activity.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdetix.gys.R;
import com.valdetix.gys.util.imagepicker.ImagePickerView;

public class RobMatchOrderActivity_ViewBinding implements Unbinder {
    private RobMatchOrderActivity target;

    /**
     * Uses the window's decor view as the root, so the content view must already be set, as
     * onCreate does before binding.
     */
    @UiThread
    public RobMatchOrderActivity_ViewBinding(RobMatchOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RobMatchOrderActivity_ViewBinding(RobMatchOrderActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted field name appears in that error message.
        target.imagePickerView = Utils.findRequiredViewAsType(source, R.id.image_picker_view, "field 'imagePickerView'", ImagePickerView.class);
        target.sheetPriceEt = Utils.findRequiredViewAsType(source, R.id.sheet_price_et, "field 'sheetPriceEt'", EditText.class);
        target.sheetMOQEt = Utils.findRequiredViewAsType(source, R.id.sheet_MOQ_et, "field 'sheetMOQEt'", EditText.class);
        target.sheetShippingTimeEt = Utils.findRequiredViewAsType(source, R.id.sheet_shipping_time_et, "field 'sheetShippingTimeEt'", EditText.class);
        target.batchPriceEt = Utils.findRequiredViewAsType(source, R.id.batch_price_et, "field 'batchPriceEt'", EditText.class);
        target.batchMOQEt = Utils.findRequiredViewAsType(source, R.id.batch_MOQ_et, "field 'batchMOQEt'", EditText.class);
        target.batchShippingTimeEt = Utils.findRequiredViewAsType(source, R.id.batch_shipping_time_et, "field 'batchShippingTimeEt'", EditText.class);
        target.remarkEt = Utils.findRequiredViewAsType(source, R.id.remark_et, "field 'remarkEt'", EditText.class);
        target.commitMatchBtn = Utils.findRequiredViewAsType(source, R.id.commit_match_btn, "field 'commitMatchBtn'", TextView.class);
        target.choosePicMoudleLl = Utils.findRequiredViewAsType(source, R.id.choose_pic_moudle_ll, "field 'choosePicMoudleLl'", LinearLayout.class);
        target.unitEt = Utils.findRequiredViewAsType(source, R.id.unit_et, "field 'unitEt'", EditText.class);
        target.chooseColorCardLl = Utils.findRequiredViewAsType(source, R.id.choose_color_card_ll, "field 'chooseColorCardLl'", LinearLayout.class);
        target.chooseColorCardTv = Utils.findRequiredViewAsType(source, R.id.choose_color_card_tv, "field 'chooseColorCardTv'", TextView.class);
        target.otherEt = Utils.findRequiredViewAsType(source, R.id.other_et, "field 'otherEt'", EditText.class);
    }

    /**
     * Clears target before nulling the fields, so a second unbind finds it null and throws instead
     * of running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        RobMatchOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view references lets the views be released while the activity object is
        // still held.
        target.imagePickerView = null;
        target.sheetPriceEt = null;
        target.sheetMOQEt = null;
        target.sheetShippingTimeEt = null;
        target.batchPriceEt = null;
        target.batchMOQEt = null;
        target.batchShippingTimeEt = null;
        target.remarkEt = null;
        target.commitMatchBtn = null;
        target.choosePicMoudleLl = null;
        target.unitEt = null;
        target.chooseColorCardLl = null;
        target.chooseColorCardTv = null;
        target.otherEt = null;
    }
}
