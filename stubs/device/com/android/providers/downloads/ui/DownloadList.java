// The phone's stand-in, its Downloads screen (answers DownloadManager.ACTION_VIEW_DOWNLOADS): the titles of the finished downloads.
package com.android.providers.downloads.ui;

import android.app.DownloadManager;
import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists only successful downloads' titles; the system Downloads screen also shows running and
 * failed ones.
 */
public class DownloadList extends ListActivity {
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        List<String> titles = new ArrayList<>();
        Cursor c = getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        while (c.moveToNext()) {
            if (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) titles.add(c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE)));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }
}
