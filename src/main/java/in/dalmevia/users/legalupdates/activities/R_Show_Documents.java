/*
 * Displays a document by embedding the URL from the "path" extra in the Google Docs viewer inside
 * a WebView, with a progress bar and spinner dialog shown while it loads. The WebChromeClient
 * shows and hides the indicators from progress callbacks and reloads once if a finished page has
 * no content. The WebViewClient hides the indicators when a page finishes and clears the cache and
 * history. A toolbar item queues a DownloadManager download of the raw document URL into the
 * public Downloads folder.
 */
package in.dalmevia.users.legalupdates.activities;

import android.app.DownloadManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.gmail.samehadar.iosdialog.IOSDialog;

import in.dalmevia.users.legalupdates.R;

public class R_Show_Documents extends AppCompatActivity {

    Toolbar toolbar;
    WebView mWebView;
    String intentUrl = "";
    WebSettings webSettings;
    String extension;
    ProgressBar progressBar;
    IOSDialog iosDialog;
    /**
     * Set the first time a finished load is empty and never reset, so the blank-page reload
     * happens at most once per activity instance.
     */
    private boolean reloadedAfterBlank = false;
    private static final int MENU_ITEM_DOWNLOAD = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.r_show_documents);

        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressBarWeb);
        setSupportActionBar(toolbar);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dark_blue)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Document");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();


        // The caller must supply "path"; the next line calls contains on the value directly.
        intentUrl = getIntent().getStringExtra("path");
        mWebView = findViewById(R.id.webViewShowDocuments);

        if(intentUrl.contains(".")){
            int dotPos = intentUrl.lastIndexOf(".");
            extension = intentUrl.substring(dotPos);
        }

        webSettings = mWebView.getSettings();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Cache and history are wiped before the first load so an earlier viewer page is not
        // reused.
        mWebView.clearCache(true);
        mWebView.clearHistory();

        // Lets the HTTPS viewer page load HTTP subresources, which the WebView would otherwise
        // block.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);


        // Uri.encode escapes the document URL so its own reserved characters stay inside the url
        // parameter. For example, "a?b=1&c=2" becomes "a%3Fb%3D1%26c%3D2".
        mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(intentUrl));


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this WebView rather than handed to an external
                // browser.
                view.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                iosDialog.dismiss();
                // Clearing history after each page leaves the WebView nothing to go back to; the
                // back key therefore leaves the activity.
                mWebView.clearCache(true);
                mWebView.clearHistory();
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // The spinner dialog and progress bar stay up until a load reports 100 with
                // non-empty content, or until a single reload also reports empty content.
                if (progress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                    iosDialog.show();
                }
                if (progress == 100) {
                    // An empty page after loading means the viewer failed, so try again once
                    if(view.getContentHeight()==0 && !reloadedAfterBlank){
                        reloadedAfterBlank = true;
                        view.reload();
                    }else{
                        progressBar.setVisibility(View.GONE);
                        iosDialog.dismiss();
                    }
                }
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item's id ties it to the download case in onOptionsItemSelected, whatever its
        // visible title.
        MenuItem downloadItem = menu.add(Menu.NONE, MENU_ITEM_DOWNLOAD, Menu.NONE, "Share");
        downloadItem.setIcon(R.drawable.ic_download_doc);
        downloadItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case MENU_ITEM_DOWNLOAD:

                Uri uri = Uri.parse(intentUrl);
                // DOWNLOAD_SERVICE is a static Context constant, so reading it through the
                // application context gives the same string.
                DownloadManager downloadManager = (DownloadManager) getSystemService(getApplicationContext().DOWNLOAD_SERVICE);
                DownloadManager.Request downloadRequest = new DownloadManager.Request(uri);
                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


                String fileName = intentUrl.substring(intentUrl.lastIndexOf("/") + 1);
                downloadRequest.setTitle(fileName);
                downloadRequest.setDescription("Downloading");

                downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                downloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                // enqueue returns at once with an id while the system service carries out the
                // download; the toast appears right after queueing.
                downloadManager.enqueue(downloadRequest);
                Toast.makeText(getApplicationContext(), "File is downloaded successfully and saved in downloads", Toast.LENGTH_LONG).show();

                return true;


        }
        // Other ids, including home, return false so default handling applies; up navigation goes
        // through onSupportNavigateUp.
        return false;
    }

    /**
     * A WebViewClient variant that shows the indicators when a page starts and when a link is
     * followed, and reloads the view on every resource error with no retry counter.
     */
    private class myWebClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            super.onReceivedError(view, request, error);
            mWebView.reload();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            iosDialog.show();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            iosDialog.show();
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            iosDialog.dismiss();
            mWebView.clearCache(true);
            mWebView.clearHistory();
        }

    }
}
