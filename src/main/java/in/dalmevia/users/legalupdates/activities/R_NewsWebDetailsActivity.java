package in.dalmevia.users.legalupdates.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

/**
 * Shows the news article at the "webSiteUrl" extra in a WebView.
 */
public class R_NewsWebDetailsActivity extends AppCompatActivity {
    WebView webView;
    ProgressBar progressBarWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_newswebdetailslayout);
        webView = findViewById(R.id.webView);
        progressBarWebView = findViewById(R.id.progressBarWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links load inside this WebView; the progress bar goes once a page has finished.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBarWebView.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("webSiteUrl"));
    }
}
