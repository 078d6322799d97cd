/*
 * Lets the user edit product detail HTML in a WebView page whose one div is contenteditable, then
 * hands the edited markup back to the caller. onCreate runs initView before initData, because
 * initData loads into the webView that initView finds and enables JavaScript on. Tapping the right
 * title text runs a script that reads the div, and the activity finishes with the result.
 */
package com.valdetix.gys.view.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.valdetix.gys.R;
import com.valdetix.gys.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Editor of the product detail (HTML) in an editable web page. "完成" returns the edited HTML as
 * "richText" with result code 10; the page opens with the "richText" it was given.
 */
public class CommodityEditWebActivity extends BaseActivity {
    public static final int RESULT_RICH_TEXT = 10;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_edit_web);
        initView();
        initListeners();
        initData();
    }

    @Override
    public void initView() {
        showBackButton();
        setTitleText("商品详情");
        setRightText("完成");
        webView = findViewById(R.id.edit_web_view);
        // JavaScript must be on for the evaluateJavascript call in onClick to read the editor
        // back.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void initListeners() {
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void initData() {
        String richText = getIntent().getStringExtra("richText");
        // The given HTML is placed inside the editor div unchanged; a null or empty extra gives an
        // empty editor.
        webView.loadDataWithBaseURL(null, "<html><body><div id=\"editor\" contenteditable=\"true\" "
                + "style=\"min-height:300px;outline:none\">" + (TextUtils.isEmpty(richText) ? "" : richText)
                + "</div></body></html>", "text/html", "UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_textview) {
            // The script result comes back as a JSON string literal.
            webView.evaluateJavascript("document.getElementById('editor').innerHTML", value -> {
                try {
                    // Wrapping the literal in brackets lets JSONArray parse it and undo its
                    // quoting, e.g. the result "\"<b>x</b>\"" becomes <b>x</b>. If parsing fails,
                    // the trace is printed and the screen stays open.
                    String html = new JSONArray("[" + value + "]").optString(0, "");
                    setResult(RESULT_RICH_TEXT, new Intent().putExtra("richText", html));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
