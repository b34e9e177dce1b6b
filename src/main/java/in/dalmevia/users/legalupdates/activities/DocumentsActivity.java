/*
 * Splits the "docpath" extra on commas into trimmed paths and keeps two parallel lists, the full
 * paths and each path's last segment as its display name. The adapter gets both lists and this
 * activity as both click listeners, and reports row positions back, which index filesList
 * directly.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.AdapterMyDocuments;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;

import java.util.ArrayList;

/**
 * Lists the documents of a legal update ("docpath", one path or several separated by commas). A
 * row opens the document in R_Show_Documents; its share icon downloads it, as on the details screen.
 */
public class DocumentsActivity extends AppCompatActivity implements OnNewItemClick, OnNewItemDataClick {

    ArrayList<String> filesList = new ArrayList<>(), docnameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Example: "a/x.pdf, ,b/y.pdf" gives two rows named x.pdf and y.pdf; blank pieces are
        // skipped so both lists stay the same length.
        for (String path : getIntent().getStringExtra("docpath").split(",")) {
            if (!path.trim().isEmpty()) {
                filesList.add(path.trim());
                docnameList.add(Uri.parse(path.trim()).getLastPathSegment());
            }
        }
        RecyclerView recyclerView = findViewById(R.id.r_documentList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdapterMyDocuments(this, filesList, docnameList, this, this));
    }

    @Override
    public void onNewItemClick(int pos) {
        // A new task per tap; the copy runs off the main thread and the share chooser opens when
        // it finishes.
        new DownloadTask(this).execute(filesList.get(pos));
    }

    @Override
    public void OnNewItemDataClick(int pos, int data) {
        Intent intent = new Intent(this, R_Show_Documents.class);
        intent.putExtra("path", filesList.get(pos));
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
