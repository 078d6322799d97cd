/*
 * Mirrors an EditText into a row of boxes for a six-digit password page. The layout is inflated
 * into this LinearLayout, then a TextWatcher runs after every edit: it fills one box with a dot
 * per typed character and calls the registered OnPasswordFinishListener when exactly six
 * characters are present. When the view is attached, it focuses the field and asks the input
 * method to show the keyboard. Between input rounds, callers read the entry with getStrPassword,
 * reset it with clearPassword or clearInput, change the prompt and show or hide the error line.
 */
package com.valdetix.gys.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdetix.gys.R;

import listener.OnPasswordFinishListener;

/**
 * Full-screen page for a 6-digit password: title bar, prompt, six boxes, error line and a confirm
 * button that the page enables by changing its background. The listener hears of each sixth digit.
 */
public class PasswordView extends LinearLayout {
    /** The confirm button, under the three names the pages use. */
    public TextView sureButton, sureTv, confirmButton;
    private final EditText editText;
    private final LinearLayout boxes;
    private final TextView promptView;
    private final TextView errorView;
    private OnPasswordFinishListener onFinishInput;

    public PasswordView(Context context) {
        this(context, R.layout.view_password);
    }

    /**
     * Subclasses can pass another layout, but it must hold the same five ids (pwd_edit, pwd_boxes,
     * prompt_tv, error_tv, sure_tv). Otherwise the fields are null and later calls such as
     * addTextChangedListener fail.
     */
    protected PasswordView(Context context, int layoutId) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        editText = findViewById(R.id.pwd_edit);
        boxes = findViewById(R.id.pwd_boxes);
        promptView = findViewById(R.id.prompt_tv);
        errorView = findViewById(R.id.error_tv);
        // The three public fields start as the same view, but setSureOnClick only uses sureButton.
        // Assigning a different view to sureTv or confirmButton later does not change what that
        // method wires.
        sureButton = sureTv = confirmButton = findViewById(R.id.sure_tv);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every child of pwd_boxes is cast to TextView, so the container may hold nothing
                // else. For example, with six boxes and "123" typed, boxes 0 to 2 show a dot and
                // boxes 3 to 5 are blank.
                for (int i = 0; i < boxes.getChildCount(); i++) {
                    ((TextView) boxes.getChildAt(i)).setText(i < s.length() ? "●" : "");
                }
                // This fires on any change that leaves exactly six characters, including a setText
                // of six characters. clearPassword leaves zero characters, so it only blanks the
                // boxes.
                if (s.length() == 6 && onFinishInput != null) {
                    onFinishInput.onInputFinished();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        editText.requestFocus();
        // Posted so the keyboard request runs after the current attach pass, once the focused
        // field belongs to an attached window. Called directly here, showSoftInput can find no
        // window to serve.
        editText.post(() -> ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0));
    }

    public void setOnFinishInput(OnPasswordFinishListener onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    public String getStrPassword() {
        return editText.getText().toString();
    }

    public void clearPassword() {
        // Setting empty text goes through the TextWatcher, which is what blanks the boxes.
        editText.setText("");
    }

    public void clearInput() {
        clearPassword();
    }

    public void setPromptText() {
        promptView.setText("请设置支付密码");
    }

    public void setPromptTextAgain() {
        promptView.setText("请再次输入密码以确认");
    }

    public void setPromptTextByType(String text) {
        promptView.setText(text);
    }

    public void setPwdErrorGone() {
        errorView.setVisibility(View.GONE);
    }

    public void setPwdErrorVisible() {
        errorView.setVisibility(View.VISIBLE);
    }

    public void setSureOnClick(View.OnClickListener listener) {
        sureButton.setOnClickListener(listener);
    }
}
