/*
 * Lists document names in a RecyclerView and sends two kinds of tap back to the host. The share
 * icon reports through OnNewItemClick with just the position. A tap elsewhere on the row reports
 * through OnNewItemDataClick with the position and code 0. The row count comes from filesList,
 * while the shown name comes from docnameList at the same index.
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
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;

import java.util.ArrayList;

public class AdapterMyDocuments extends RecyclerView.Adapter<AdapterMyDocuments.DataHolder> {

    /**
     * These are parallel lists indexed by the same adapter position. docnameList must hold at
     * least as many entries as filesList, or binding the last rows throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> filesList,docnameList;
    private Context mcontext;
    private OnNewItemDataClick onNewItemDataClick;
    private OnNewItemClick onNewItemClick;

    public AdapterMyDocuments(Context mcontext, ArrayList<String> filesList,ArrayList<String>docnameList, OnNewItemDataClick onNewItemDataClick, OnNewItemClick onNewItemClick) {
        this.mcontext = mcontext;
        this.filesList = filesList;
        this.onNewItemDataClick = onNewItemDataClick;
        this.docnameList = docnameList;
        this.onNewItemClick = onNewItemClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.lay_documents_adapter, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {

        // Only docnameList is read when binding; filesList only decides how many rows exist.
        holder.mainText.setText(docnameList.get(position));

        // The share icon has its own listener, so a tap on it fires only onNewItemClick and not
        // the row listener below.
        holder.r_imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewItemClick.onNewItemClick(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 marks a plain row tap; the position is the one captured when this row was
                // bound.
                onNewItemDataClick.OnNewItemDataClick(position, 0);
            }
        });


    }

    @Override
    public int getItemCount() {
        return filesList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView mainText;
        ImageView r_imgViewShare;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            mainText = itemView.findViewById(R.id.pdf_txt);
            r_imgViewShare = itemView.findViewById(R.id.r_imgViewShare);

        }
    }
}
