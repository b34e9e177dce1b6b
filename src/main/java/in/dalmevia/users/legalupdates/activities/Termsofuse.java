/*
 * Hosts a WebView that loads one fixed remote page under a titled action bar whose up arrow acts
 * like the back button.
 */
package in.dalmevia.users.legalupdates.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

/**
 * Shows the terms of use, the page the sign-in screen links to.
 */
public class Termsofuse extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_termsofuse);
        getSupportActionBar().setTitle("Terms of Use");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView = findViewById(R.id.webView);
        // Without a WebViewClient, links tapped in the page would open in an external browser
        // instead of staying in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://legal.example/mobiletermsofuse/");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegates up to the back handling so both leave the screen the same way; returning true
        // marks the event as handled.
        onBackPressed();
        return true;
    }
}
