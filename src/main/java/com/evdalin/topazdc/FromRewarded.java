/*
 * Shows one web page in a WebView with a progress bar. The WebViewClient shows the bar and a short
 * "Loading..." toast when each page load starts, and hides the bar when that page finishes.
 */
package com.evdalin.topazdc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

public class FromRewarded extends AppCompatActivity {

    ProgressBar progressBar;

    WebView superwebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_rewarded);


        progressBar = findViewById(R.id.progressingggg);

        superwebview = findViewById(R.id.limited_introduction);
        superwebview.loadUrl("https://drive-pages.example/guide/packages/");
        superwebview.getSettings().setJavaScriptEnabled(true);
        superwebview.getSettings().setLoadWithOverviewMode(true);
        superwebview.getSettings().setBuiltInZoomControls(true);
        superwebview.getSettings().setDomStorageEnabled(true);
        superwebview.getSettings().setUseWideViewPort(true);
        superwebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        superwebview.getSettings().setSaveFormData(true);
        superwebview.getSettings().setSavePassword(true);
        superwebview.getProgress();
        superwebview.getSettings().setAllowFileAccess(true);
        superwebview.getSettings().setSupportZoom(true);
        superwebview.setClickable(true);
        superwebview.getSettings().setDisplayZoomControls(false);


        // Setting a WebViewClient keeps links tapped in the page loading inside this WebView
        // instead of handing them to another app.
        superwebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // This runs for every finished page, including pages reached through links, so the
                // bar is hidden after each navigation and not only after the first.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // This fires on every navigation, so each tapped link shows the bar again and
                // raises a new toast.
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(FromRewarded.this, "Loading...", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
