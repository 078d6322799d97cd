package com.valdetix.gys.view.widget;

import android.content.Context;

import com.valdetix.gys.R;

/**
 * Bottom-sheet form of PasswordView: only the prompt and the six boxes.
 */
public class DialogPasswordView extends PasswordView {

    public DialogPasswordView(Context context) {
        super(context, R.layout.view_dialog_password);
    }
}
