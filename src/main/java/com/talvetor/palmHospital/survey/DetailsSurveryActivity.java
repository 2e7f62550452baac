/*
 * Shows one survey: a heading from the launching intent's "text" extra above a JavaScript-enabled
 * WebView that loads the "url" extra. The url field must be read before loadContent runs, because
 * loadContent loads whatever the field holds. The Back key steps back through page history before
 * leaving, and the action bar home item closes the activity.
 */
package com.talvetor.palmHospital.survey;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.baseclass.BaseActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.guangdongzhongyiyuan.R;

public class DetailsSurveryActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Created in loadContent and read later by onKeyDown to walk the page history.
     */
    private WebView webView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
        Intent intent = getIntent();
        String text = intent.getStringExtra("text");
        url = intent.getStringExtra("url");
        setupTitleBar();
        loadContent(text);
    }

    private void setupLayout() {
        setContentView(R.layout.survey_details_center);
    }

    private void setupTitleBar() {
        ActionBarHelper.initActionBar(this, getActionBar(), R.string.manyiduwen);
    }

    private void loadContent(String text) {
        TextView textView = (TextView)findViewById(R.id.diyiText);
        textView.setText(text);
        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.textLayout);

        // The WebView is built in code and appended to the textLayout container rather than
        // declared in the layout.
        webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing links
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        contentLayout.addView(webView);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates inside the web page first
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            // Returning true consumes the key, so the activity stays open while the page has
            // history.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        // Returns true for every item, including ones not matched above, so each menu event counts
        // as handled.
        return true;
    }


}
