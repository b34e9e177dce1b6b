/*
 * Lists mixed search results on the dashboard, one numbered row per model in the list.
 * onBindViewHolder uses each model's type string to pick the text source, the type label and the
 * colour strip. Tapping a row passes its position to the OnNewItemClick callback, and the caller
 * looks up the matching model in the same list.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardSearchModel;

import java.util.ArrayList;

public class DashboardSearchAdapter extends RecyclerView.Adapter<DashboardSearchAdapter.DataHolder>  {

    Context context;

    /**
     * Shared with the caller and not copied here, so the row count and bound data follow any later
     * changes to this list once the adapter is notified.
     */
    ArrayList<DashboardSearchModel> arrayListDashboardSearch;

    OnNewItemClick onNewItemClick;

    public DashboardSearchAdapter(ArrayList<DashboardSearchModel> arrayListDashboardSearch, Context context, OnNewItemClick onNewItemClick) {

        this.arrayListDashboardSearch = arrayListDashboardSearch;
        this.context = context;
        this.onNewItemClick = onNewItemClick;

    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_all_act_search_adapter, null);
        DataHolder holder = new DataHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {

        // Rows are numbered from one for display, so position 0 shows as "1. " and position 4
        // shows as "5. ".
        int posToShow = position + 1;

        // Act and compliance rows both show the act name on a yellow strip and differ only in
        // their label. Any other type, including one that matches neither string, falls to the
        // updates branch. Because equals is called on the type, each model needs a non-null type.
        if (arrayListDashboardSearch.get(position).getType().equals("actdataindex")){

            // Html.fromHtml reads markup in the name, so tags in the data are rendered rather than
            // shown as literal text.
            holder.txtViewMyActs.setText(Html.fromHtml(posToShow + ". " +arrayListDashboardSearch.get(position).getActName()));
            holder.txtViewMyComplianceSection.setText("Act");
            holder.txtColor.setBackgroundColor(context.getResources().getColor(R.color.yellow));

        } else if (arrayListDashboardSearch.get(position).getType().equals("compliancedataindex")){
            holder.txtViewMyActs.setText(Html.fromHtml(posToShow + ". " +arrayListDashboardSearch.get(position).getActName()));
            holder.txtViewMyComplianceSection.setText("Compliance");
            holder.txtColor.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        } else {
            // Update rows take their text from getTitle rather than getActName.
            holder.txtViewMyActs.setText(Html.fromHtml(posToShow + ". " +arrayListDashboardSearch.get(position).getTitle()));
            holder.txtViewMyComplianceSection.setText("Updates");
            // Recycled holders may still carry the yellow colour from an act or compliance row.
            // The strip is therefore reset from the layout's original background. newDrawable
            // gives each row its own instance, and a layout with no background leaves the strip
            // cleared.
            holder.txtColor.setBackground(holder.txtColorBackground != null ? holder.txtColorBackground.newDrawable(context.getResources()) : null);
        }

        // The listener captures the position at bind time and reports that index to the callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewItemClick.onNewItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return arrayListDashboardSearch.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder{

        /**
         * Only txtViewMyActs, txtViewMyComplianceSection and txtColor are looked up; the other two
         * fields stay null.
         */
        TextView txtViewMyCategory, txtViewMyActs, txtViewMyComplianceSection,txtViewMyType, txtColor;

        Drawable.ConstantState txtColorBackground;

        public DataHolder(View itemView) {
            super(itemView);

            txtViewMyActs = itemView.findViewById(R.id.txtViewMyActs);
            txtViewMyComplianceSection = itemView.findViewById(R.id.txtViewType);
            txtColor = itemView.findViewById(R.id.txtColor);
            // Captured once, at creation and before any bind colours the strip, so it holds the
            // background defined in the layout.
            txtColorBackground = txtColor.getBackground() != null ? txtColor.getBackground().getConstantState() : null;

        }
    }

}
