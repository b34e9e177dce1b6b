/*
 * Loads the newsletter path, URL-encoded, as the url parameter of an embedded online document
 * viewer inside a WebView with JavaScript on; the progress bar is hidden once a page finishes.
 */
package in.dalmevia.users.legalupdates.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

/**
 * Shows the newsletter document "newsLetterpath" through the same document viewer as
 * R_Show_Documents, titled "newsLettername".
 */
public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_fragmentnewsletterdetails);
        getSupportActionBar().setTitle(getIntent().getStringExtra("newsLettername"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ProgressBar progressBar = findViewById(R.id.progressBarWebView);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps navigation inside this WebView and supplies the callback that hides the progress
        // bar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Uri.encode escapes the whole path, including "/" and "?", so any query of the path stays
        // inside the url parameter instead of mixing with the viewer's own parameters.
        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(getIntent().getStringExtra("newsLetterpath")));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
