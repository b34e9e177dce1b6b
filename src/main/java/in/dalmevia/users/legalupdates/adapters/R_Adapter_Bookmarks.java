/*
 * Lists bookmarked news items as numbered titles, each with a share icon. The row layout is
 * inflated against the parent, and DataHolder caches the title view and the share icon.
 * onBindViewHolder sets the title and wires two taps to the OnNewElementClick callback: the share
 * icon sends the position with code 2 and a tap elsewhere on the row sends code 1. The list is
 * held by reference, so the caller must notify the adapter after changing it.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Bookmark_News_Model;

import java.util.ArrayList;

public class R_Adapter_Bookmarks extends RecyclerView.Adapter<R_Adapter_Bookmarks.DataHolder> {
    Context context;
    OnNewElementClick onNewElementClick;
    private ArrayList<R_Bookmark_News_Model> arrayListR_Bookmark_News;
    int flag;

    public R_Adapter_Bookmarks(ArrayList<R_Bookmark_News_Model> arrayListR_Bookmark_News, Context context, OnNewElementClick onNewElementClick, int flag) {
        this.arrayListR_Bookmark_News = arrayListR_Bookmark_News;
        this.context = context;
        this.onNewElementClick = onNewElementClick;
        this.flag = flag;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the layout parameters of the XML root,
        // while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.r_adapter_bookmarks_layout, parent,false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        int displayNumber = position + 1;
        // Display numbering starts at 1, and the title passes through Html.fromHtml so that
        // embedded markup is rendered.
        holder.txtViewUpdateName.setText(Html.fromHtml(displayNumber + ". " + arrayListR_Bookmark_News.get(position).getTitle()));

        holder.imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 marks the share action; the host tells it apart from the row tap, which
                // sends code 1.
                onNewElementClick.onNewElementClick(position, 2);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewElementClick.onNewElementClick(position, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListR_Bookmark_News.size();
    }
    /**
     * Only the title and the share icon are looked up here. The other declared text views stay
     * null and are not touched during binding.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView txtViewUpdateName, txtViewUpdateCategory, txtViewUpdateStateName;
        ImageView imgViewShare;
        public DataHolder(View itemView) {
            super(itemView);
            txtViewUpdateName = itemView.findViewById(R.id.txtViewUpdateName);
            imgViewShare = itemView.findViewById(R.id.r_imgViewShare);
        }
    }
}
