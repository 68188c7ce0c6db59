/*
 * Displays the bundled open-source license text in a WebView. onCreate reads the opensource.txt
 * asset, HTML-escapes it inside a pre block styled with colors from resources, then
 * percent-encodes the page and loads it with zoom enabled. onDestroy tears the WebView down and
 * clears the field.
 */
package com.samsung.android.aliveprivacy.ui.aboutme;

import app.permission.PermissionActivity;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebView;

import com.samsung.android.aliveprivacy.R;

import app.util.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import androidx.appcompat.app.ActionBar;

public class AboutOpenSourceActivity extends PermissionActivity{
    public WebView webView;
    @Override
    public final String logTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opensource);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Mask 12 covers DISPLAY_HOME_AS_UP and DISPLAY_SHOW_TITLE; the next two calls then
            // keep the up arrow and turn the title display off.
            actionBar.setDisplayOptions(12, 12);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setTitle(R.string.aboutme_about_app_open_source);
        }
        webView = findViewById(R.id.web_view_opensource_licsens);

        // Load openwebview
        if (webView != null) {
            try {
                // Masking with 0xffffff drops alpha so the value fits #rrggbb; for example
                // 0xFF202020 becomes "#202020".
                int fontColor = getResources().getColor(R.color.open_source_license_text_color) & 0xffffff;
                String fontColorStr = String.format("#%06x", fontColor);

                int backgroundColor = getResources().getColor(R.color.open_source_license_background_color) & 0xffffff;
                String backgroundColorStr = String.format("#%06x", backgroundColor);
                // HTML-escaping the text keeps angle brackets or ampersands in license text from
                // being read as markup.
                String openSourceLicensHtml = "<html><style type=text/css>body{color: " + fontColorStr + "; background-color: " + backgroundColorStr + ";}</style><meta name='viewport' content='width=device-width, user-scalable=yes'/><body>" +
                        "<pre>" + TextUtils.htmlEncode(readOpenSourceText()) + "</pre>" +
                        "</body></html>";

                // loadData treats '#' and '%' specially, so the whole page is percent-encoded;
                // URLEncoder turns spaces into '+', which is then rewritten to %20 so spaces
                // survive.
                webView.loadData(URLEncoder.encode(openSourceLicensHtml, "utf-8").replaceAll("\\+", "%20"), "text/html", "utf-8");
                // Transparent view background lets only the page's own CSS background color show.
                webView.setBackgroundColor(Color.TRANSPARENT);
                android.webkit.WebSettings webViewSettings = webView.getSettings();
                // Wide viewport with overview mode fits the page to screen width; zoom works by
                // pinch with the on-screen controls hidden.
                webViewSettings.setUseWideViewPort(true);
                webViewSettings.setSupportZoom(true);
                webViewSettings.setBuiltInZoomControls(true);
                webViewSettings.setDisplayZoomControls(false);
                webViewSettings.setLoadWithOverviewMode(true);
                webViewSettings.setDefaultFontSize(13);
            } catch (UnsupportedEncodingException e) {
                FileUtil.printError("APPUPDATE-OpenSourceLicenseActivity", e.toString());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaching children before destroy releases the WebView's resources; nulling the field
        // prevents later use of the destroyed view.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes the activity on the up arrow, yet still passes the item to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns an empty string when the asset cannot be opened or read, which yields an empty
     * license page.
     */
    public final String readOpenSourceText() {
        String openSourceTxt = "";
        try {
            AssetManager am = getAssets();
            try (InputStream is = am.open("opensource.txt")) {
                // Buffer size comes from available(), and a single read call fills it before UTF-8
                // decoding.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer, 0, size);
                openSourceTxt = new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            FileUtil.logError("APPUPDATE-OpenSourceLicenseActivity", e.toString());
        }
        return openSourceTxt;
    }
}
