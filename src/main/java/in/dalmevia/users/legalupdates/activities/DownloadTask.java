/*
 * Copies the bytes at one URL, in the background, into a file in the app's external files
 * directory named after the URL path's last segment. Back on the main thread, the file is wrapped
 * in a FileProvider content URI and offered through a share chooser; doInBackground returns null
 * on any I/O failure, which becomes a toast.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the document at the given URL into the app's files folder (the one MyDownloadsActivity
 * lists) and then offers the file to share.
 */
public class DownloadTask extends AsyncTask<String, Void, File> {

    private final Context context;

    public DownloadTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            URL url = new URL(urls[0]);
            // A file of the same name is overwritten; a URL with path /docs/act.pdf and a query is
            // saved as act.pdf, since getPath leaves the query out.
            File file = new File(context.getExternalFilesDir(null), new File(url.getPath()).getName());
            // try-with-resources closes both streams even when the copy fails.
            try (InputStream in = url.openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            Toast.makeText(context, "Document could not be downloaded", Toast.LENGTH_SHORT).show();
            return;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType == null ? "*/*" : mimeType);
        // The authority must match a FileProvider declared for the package name plus
        // ".fileprovider"; the read grant lets the receiving app open the content URI.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
