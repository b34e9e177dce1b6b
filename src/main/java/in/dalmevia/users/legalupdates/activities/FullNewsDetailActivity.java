/*
 * Picks one URL from the intent extras, adds a scheme when it lacks one, and loads it in this
 * activity's WebView with JavaScript on, hiding the progress bar when a page finishes. The title
 * is the "domain" extra, or "News" when that extra is absent.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

/**
 * Shows a news story in a WebView: "buttonClick" 1 opens the "readFullStory" link, 2 the
 * "newsSource" site, which comes without a scheme.
 */
public class FullNewsDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fullnewsdetail_activity);
        Intent intent = getIntent();
        // buttonClick defaults to 1, so any value other than 2, or no extra at all, selects
        // readFullStory.
        String url = intent.getIntExtra("buttonClick", 1) == 2 ? intent.getStringExtra("newsSource") : intent.getStringExtra("readFullStory");
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        String domain = intent.getStringExtra("domain");
        getSupportActionBar().setTitle(domain == null ? "News" : domain);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ProgressBar progressBar = findViewById(R.id.progressBarWebView);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps navigation inside this WebView and supplies the callback
        // that hides the spinner.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
