/*
 * Lists the user's acts as numbered rows, each with a favourite star. Row taps go to
 * OnNewItemClick with the position. Star taps go to OnNewItemDataClick with the position and a
 * code taken from the row's favourite flag. setFilter swaps in a new copy of a list and rebinds
 * every row, so the numbering restarts from 1 in the filtered set.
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
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.GetMyActsModel;

import java.util.ArrayList;

public class AdapterUserCompliances extends RecyclerView.Adapter<AdapterUserCompliances.DataHolder> {

    ArrayList<GetMyActsModel> arrayListUserCompliances;
    Context mcontext;
    OnNewItemClick onNewItemClick;
    OnNewItemDataClick onNewItemDataClick;

    String fav;
    /**
     * Static, so it is shared by every instance of this adapter and holds the number of the row
     * bound most recently.
     */
    static int displayNumber;

    public AdapterUserCompliances(ArrayList<GetMyActsModel> arrayListUserCompliances, Context mcontext, OnNewItemClick onNewItemClick, OnNewItemDataClick onNewItemDataClick) {
        this.arrayListUserCompliances = arrayListUserCompliances;
        this.mcontext = mcontext;
        this.onNewItemClick = onNewItemClick;
        this.onNewItemDataClick = onNewItemDataClick;
    }


    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout parameters from the XML are not applied.
        View view= LayoutInflater.from(mcontext).inflate(R.layout.lay_adapterusercompliances,null);
        DataHolder dataHolder=new DataHolder(view);

        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, final int position) {
        // Rows are numbered from 1, so position 0 displays as "1.".
        displayNumber = position + 1;

        // A flag of "1" shows ic_star_empty and any other value shows ic_star_filled.
        if (arrayListUserCompliances.get(position).getIsMyFavourite().equals("1")) {
            holder.mImgStar.setImageResource(R.drawable.ic_star_empty);
        } else {
            holder.mImgStar.setImageResource(R.drawable.ic_star_filled);
        }

        // The number and act name go through Html.fromHtml, so markup in the name is rendered and
        // not shown literally.
        holder.txtViewUserCompliancesTitle.setText(Html.fromHtml(displayNumber+". "+arrayListUserCompliances.get(position).getActName()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewItemClick.onNewItemClick(position);
            }
        });


        holder.mImgStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, not at bind time. Whatever the callback writes
                // back to the model therefore decides what the next tap sends.
                fav = arrayListUserCompliances.get(position).getIsMyFavourite();
                if (fav.equals("1")) {
                    // Flag "1" sends code 1 and switches the icon to filled. Any other flag sends
                    // code 0 and switches it to empty. The icon changes here without waiting for
                    // the callback.
                    onNewItemDataClick.OnNewItemDataClick(position, 1);
                    holder.mImgStar.setImageResource(R.drawable.ic_star_filled);
                } else {
                    onNewItemDataClick.OnNewItemDataClick(position, 0);
                    holder.mImgStar.setImageResource(R.drawable.ic_star_empty);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListUserCompliances.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder{

        TextView txtViewUserCompliancesTitle;
        ImageView mImgStar;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            txtViewUserCompliancesTitle=itemView.findViewById(R.id.txtViewUserComplianceTitle);
            mImgStar = itemView.findViewById(R.id.ic_star);
        }
    }

    /**
     * Copies the given items into a new list, so later changes to listitem do not affect the
     * adapter, then rebinds every row.
     */
    public void setFilter(ArrayList<GetMyActsModel> listitem) {
        arrayListUserCompliances = new ArrayList<>();
        arrayListUserCompliances.addAll(listitem);
        notifyDataSetChanged();
    }
}
