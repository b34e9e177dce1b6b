/*
 * Shows downloaded files as rows, each with a file-type icon chosen from the name's extension, the
 * full name and a delete icon. Both kinds of tap go through one OnNewItemDataClick callback with
 * the row position. Code 0 means the row was tapped and code 1 means the delete icon was tapped,
 * so the host tells them apart by the code alone.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.DownloadModel;

import java.util.ArrayList;

public class AdapterMyDownloads extends RecyclerView.Adapter<AdapterMyDownloads.DataHolder> {

    Context mcontext;
    ArrayList<DownloadModel> downloadArrayList;
    OnNewItemDataClick onNewItemDataClick;


    public AdapterMyDownloads(Context mcontext, ArrayList<DownloadModel> downloadArrayList, OnNewItemDataClick onNewItemDataClick) {
        this.mcontext = mcontext;
        this.downloadArrayList = downloadArrayList;
        this.onNewItemDataClick = onNewItemDataClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.lay_download_adapter, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {

        String fileName=downloadArrayList.get(position).getName();

        String extension ="";

        // The extension is everything from the last dot on, dot included. "report.v2.pdf" gives
        // ".pdf" and "archive.tar.gz" gives ".gz". A name with no dot keeps "" and falls to the
        // else branch.
        int i = fileName.lastIndexOf('.');
        if (i >= 0) {
            extension = fileName.substring(i);
        }

        // Matching is case-sensitive, so ".PDF" matches nothing. When no branch matches, the
        // background is cleared.
        if (extension.equals(".xlsx")) {
            holder.mfileImage.setBackgroundResource(R.drawable.ic_excel_delete);
        } else if (extension.equals(".docx")) {
            holder.mfileImage.setBackgroundResource(R.drawable.ic_docs_download);
        } else if (extension.equals(".png")) {
            // ".png" and ".jpg" share one icon, as do ".doc" and ".docx"; a name that is only
            // ".docx" still matches, because the dot sits at index 0.
            holder.mfileImage.setBackgroundResource(R.drawable.ic_jpg_download);
        } else if (extension.equals(".jpg")) {
            holder.mfileImage.setBackgroundResource(R.drawable.ic_jpg_download);
        } else if (extension.equals(".doc")) {
            holder.mfileImage.setBackgroundResource(R.drawable.ic_docs_download);
        } else if (extension.equals(".pdf")) {
            holder.mfileImage.setBackgroundResource(R.drawable.ic_pdf_download);
        } else if (extension.equals(".txt")) {
            holder.mfileImage.setBackgroundResource(R.drawable.txt);

        } else {
            // Clearing to 0 matters because holders are reused: without it, a row for an unknown
            // type would keep the icon left by the last file bound to that holder.
            holder.mfileImage.setBackgroundResource(0);
        }
        holder.mainText.setText(fileName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 reports a tap on the row body, with the position captured at bind time.
                onNewItemDataClick.OnNewItemDataClick(position,0);
            }
        });

        // The delete icon's own listener takes its taps, so it reports code 1 and the row listener
        // does not also fire.
        holder.mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewItemDataClick.OnNewItemDataClick(position,1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return downloadArrayList.size();
    }

    /**
     * The holder finds the name, type icon and delete icon once per inflated row.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView mainText;
        ImageView mfileImage,mDeleteImage;
        public DataHolder(@NonNull View itemView) {
            super(itemView);

            mainText=itemView.findViewById(R.id.mainText);
            mfileImage=itemView.findViewById(R.id.fileImage);
            mDeleteImage=itemView.findViewById(R.id.deleteImage);


        }
    }
}
