/*
 * Binds a list of assigned acts to RecyclerView rows, each showing a numbered act name, a
 * compliance count, a daily-update count and a star icon. Taps on a row and on its star are not
 * handled here. They are forwarded with the row position to the two callbacks given at
 * construction, so the owner decides what each tap means. setFilter swaps the backing list for a
 * copy of a filtered list and redraws every row.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.GetAssignedActModel;

import java.util.ArrayList;

public class AdapterAssignedAct extends RecyclerView.Adapter<AdapterAssignedAct.DataHolder> {

    /**
     * Backing list for the rows. Positions passed to the callbacks index into whichever list is
     * current, which after setFilter is the filtered copy rather than the caller's original list.
     */
    ArrayList<GetAssignedActModel> arrayListMyActs;

    OnNewElementClick onNewElementClick;

    OnNewItemDataClick onNewItemDataClick;

    int flag = 0;

    String fav;


    Context context;


    public AdapterAssignedAct(ArrayList<GetAssignedActModel> arrayListmyActs, Context mContext,
                              OnNewElementClick onItemClick,
                              OnNewItemDataClick OnNewItemDataClick) {
        arrayListMyActs = arrayListmyActs;
        context = mContext;
        onNewElementClick = onItemClick;

        onNewItemDataClick = OnNewItemDataClick;
    }

    @Override
    public AdapterAssignedAct.DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes on the row's root element in
        // XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.lay_adaptermyacts,
                null);

        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(final DataHolder holder, final int position) {
        // The number is 1-based and is part of the HTML string, so position 0 with act name X
        // shows "1. X". Any markup inside the act name is rendered rather than shown literally.
        holder.txtViewMyActs.setText(Html.fromHtml((position + 1) + ". " + arrayListMyActs.get(position).getActName()));


        // The listener captures the position at bind time and is replaced only when the row is
        // bound again.
        holder.imgViewMyFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourite flag is read from the model at click time. This adapter never
                // writes it, so the new icon reflects only the tap until the owner updates the
                // model and the row is rebound.
                fav = arrayListMyActs.get(position).getIsMyFavourite();

                if (fav.equals("1")) {
                    // A flag of "1" reports 1 and switches to the filled star. Any other value
                    // reports 0 and switches to the empty star.
                    onNewItemDataClick.OnNewItemDataClick(position, 1);
                    holder.imgViewMyFavorite.setImageResource(R.drawable.ic_star_filled);
                } else {
                    onNewItemDataClick.OnNewItemDataClick(position, 0);
                    holder.imgViewMyFavorite.setImageResource(R.drawable.ic_star_empty);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewElementClick.onNewElementClick(position, 1);
            }
        });

        // On bind the mapping is the reverse of the click handler: "1" shows the empty star and
        // anything else the filled one. As a result, a tap always flips the icon away from its
        // bound state.
        if (arrayListMyActs.get(position).getIsMyFavourite().equals("1")) {
            holder.imgViewMyFavorite.setImageResource(R.drawable.ic_star_empty);
        } else {
            holder.imgViewMyFavorite.setImageResource(R.drawable.ic_star_filled);
        }

        holder.txtComplianceCount.setText(arrayListMyActs.get(position).getComplianceCount());
        holder.txtUpdatedCount.setText(arrayListMyActs.get(position).getDailyUpdateCount());
    }

    @Override
    public int getItemCount() {
        return arrayListMyActs.size();

    }

    /**
     * Copies the filtered list into a new list, so later additions or removals on filteredList do
     * not change the rows. It then redraws everything, because no per-item difference is computed.
     */
    public void setFilter(ArrayList<GetAssignedActModel> filteredList){
        arrayListMyActs= new ArrayList<>();
        arrayListMyActs.addAll(filteredList);
        notifyDataSetChanged();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtViewMyComplianceSection, txtViewMyType, txtViewMyCategory,txtViewMyActs, txtComplianceCount, txtUpdatedCount;
        ImageView imgViewMyFavorite;

        public DataHolder(View itemView) {
            super(itemView);

            txtViewMyActs = itemView.findViewById(R.id.txtViewMyActs);
            txtComplianceCount = itemView.findViewById(R.id.complianceCount);
            txtUpdatedCount = itemView.findViewById(R.id.updatedCount);
            imgViewMyFavorite = itemView.findViewById(R.id.imgViewAddToFavorite);

        }
    }
}
