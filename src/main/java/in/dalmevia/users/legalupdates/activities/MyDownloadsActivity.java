/*
 * Lists the files in the app's external files directory, shows their names in a one-column list
 * and saves how many there are in shared preferences under "downloads". The activity's list is the
 * same object the adapter draws, so each change to it is followed by notifyDataSetChanged. A tap
 * reported through OnNewItemDataClick either opens the file in another app or deletes it. After a
 * delete the list is rebuilt from the folder, so the view and the saved count match the disk
 * again.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nikhilpanju.recyclerviewenhanced.OnActivityTouchListener;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.AdapterMyDownloads;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.DownloadModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDownloadsActivity extends AppCompatActivity implements OnNewItemDataClick {
    RecyclerView recyclerViewMyDownload;
    ArrayList<DownloadModel> arrayListMyDownloads;
    DownloadModel downloadModel;
    AdapterMyDownloads adapterMyDownloads;
    RecyclerView.LayoutManager layoutManagerDownloads;
    List<Integer> unclickableRows;
    List<Integer> unswipeableRows;

    private int openOptionsPosition;
    private RecyclerTouchListener onTouchListener;

    String[] dialogItems;
    private OnActivityTouchListener touchListener;
    /**
     * Read once when the activity is created, so a later change in storage state is not seen by
     * reloads in this instance.
     */
    String state = Environment.getExternalStorageState();
    int DownloadSize;
    private SharedPreferences downloadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_mydownloads_activity);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Private preferences file whose "downloads" int is rewritten on each load of the folder.
        downloadCount = getSharedPreferences("downloadCount",MODE_PRIVATE);
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));
        toolbar.setElevation(0f);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("My Downloads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerViewMyDownload = findViewById(R.id.recyclerViewMyDownloads);
        arrayListMyDownloads = new ArrayList<>();
        // The adapter gets this same list and this activity as its click callback.
        adapterMyDownloads = new AdapterMyDownloads(MyDownloadsActivity.this, arrayListMyDownloads, this);

        // One span in vertical orientation gives a single column of items.
        layoutManagerDownloads = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerViewMyDownload.setLayoutManager(layoutManagerDownloads);
        recyclerViewMyDownload.setAdapter(adapterMyDownloads);

        getDownloadFileList();

    }
    /**
     * Does nothing unless external storage is mounted; any exception while listing, such as a null
     * folder or file array, is caught and shown as a long toast.
     */
    private void getDownloadFileList() {

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            try{
            File folder = getExternalFilesDir(null);
            File[] listOfFiles = folder.listFiles();

            // Check if the folder is empty or not
            if(listOfFiles.length == 0){
                // For an empty folder the count is saved as 0 but the adapter is not notified, so
                // callers that cleared the list must notify it themselves.
                Toast.makeText(this,"Empty Folder / No Downloads",Toast.LENGTH_SHORT).show();
                downloadCount.edit().putInt("downloads",0).commit();
            }else{
                // Only names are stored; the file is found again later from the same directory
                // plus this name.
                for (int i = 0; i < listOfFiles.length; i++) {
                    downloadModel = new DownloadModel();
                    downloadModel.setName(listOfFiles[i].getName());
                    arrayListMyDownloads.add(downloadModel);

                }
                // The count of listed files is saved here; an empty folder saves zero in the branch
                // above.
                DownloadSize = arrayListMyDownloads.size();
                SharedPreferences.Editor editor = downloadCount.edit();
                editor.putInt("downloads",DownloadSize);
                editor.commit();
                adapterMyDownloads.notifyDataSetChanged();}
            }
            catch (Exception e){
                Toast.makeText(getApplicationContext(),"No Downloads",Toast.LENGTH_LONG).show();
            }

        }

    }


    // back press
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }



    /**
     * Status 0 opens the file at position; any other status deletes it.
     */
    @Override
    public void OnNewItemDataClick(int position, int status) {
        File file;
        String extension;
        String mimeType;
        String filename = arrayListMyDownloads.get(position).getName().trim();
        file = new File(getExternalFilesDir(null), filename);

        if(status == 0){
            extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if(mimeType == null){
                mimeType = "*/*";
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            // The authority must match a FileProvider declared for this package, and the
            // read-grant flag lets the receiving app open the content URI.
            i.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file), mimeType);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(i);

        }else {
            file.delete();
            Toast.makeText(this,"File deleted successfully..",Toast.LENGTH_SHORT).show();
            // Clearing first keeps the reload from appending the folder contents to the old
            // entries.
            arrayListMyDownloads.clear();
            getDownloadFileList();
            // Needed when the last file was deleted, since the empty-folder branch does not
            // notify.
            adapterMyDownloads.notifyDataSetChanged();
        }
    }
}
