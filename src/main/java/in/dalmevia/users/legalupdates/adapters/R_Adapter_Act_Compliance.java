/*
 * Binds a list of act records to rows and reports taps back through the OnNewElementClick
 * callback. onCreateViewHolder inflates a row and DataHolder looks up its four text views once.
 * onBindViewHolder then fills those views from the record at the given position. The adapter reads
 * the list it was given in the constructor and never copies it, so changes the caller makes to
 * that list show up only after the caller notifies the adapter.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Acts_Model;

import java.util.ArrayList;

public class R_Adapter_Act_Compliance extends RecyclerView.Adapter<R_Adapter_Act_Compliance.DataHolder> {

    ArrayList<R_Acts_Model> arrayListMyActs;
    Context context;
    OnNewElementClick onNewElementClick;
    String fav;
    int flag = 0;

    public R_Adapter_Act_Compliance(ArrayList<R_Acts_Model> arrayListMyActs, Context context, OnNewElementClick onNewElementClick) {
        this.arrayListMyActs = arrayListMyActs;
        this.context = context;
        this.onNewElementClick = onNewElementClick;
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout parameters on the XML root are not
        // applied and RecyclerView supplies its own defaults for the row.
        View view = LayoutInflater.from(context).inflate(R.layout.r_lay_adapter_act_compliance, null);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;

    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {

        // Rows are numbered from 1 for display, so position 0 shows as "1. " before the act name.
        int displayNumber = position + 1;
        // An empty state string means the act has no state attached and is labelled "Central";
        // otherwise the state text itself is shown. Both branches set the label visible, because a
        // recycled row may arrive in any visibility.
        if (arrayListMyActs.get(position).getState().isEmpty()) {
            holder.txtType.setVisibility(View.VISIBLE);
            holder.txtType.setText("Central");
        } else {
            holder.txtType.setVisibility(View.VISIBLE);
            holder.txtType.setText(arrayListMyActs.get(position).getState());
        }
        // The category label is hidden with GONE when the category is empty, so it takes no space
        // in the row. When the category is not empty, the label is made visible again in case a
        // recycled row had it hidden.
        if (arrayListMyActs.get(position).getCategory().isEmpty())
            holder.txtCategories.setVisibility(View.GONE);
        else {
            holder.txtCategories.setVisibility(View.VISIBLE);
            holder.txtCategories.setText(arrayListMyActs.get(position).getCategory());
        }
        // The number and act name pass through Html.fromHtml, so any HTML markup inside the act
        // name is rendered instead of being shown as literal text.
        holder.txtViewMyActs.setText(Html.fromHtml(displayNumber + ". " + arrayListMyActs.get(position).getActName()));
        // The compliance count is shown with a " Compliances >" suffix, for example a count of 12
        // reads "12 Compliances >".
        holder.R_txtViewComplianceCount.setText(arrayListMyActs.get(position).getCompliances() + " Compliances >");
        // The count label and the whole row report the same thing, the position with action code
        // 1, so the host cannot tell which of the two was tapped.
        holder.R_txtViewComplianceCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewElementClick.onNewElementClick(position, 1);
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
        return arrayListMyActs.size();
    }

    /**
     * Caches the row's views so each bind avoids repeated findViewById lookups.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView txtViewMyActs, R_txtViewComplianceCount, txtType, txtCategories;

        public DataHolder(View itemView) {
            super(itemView);
            txtViewMyActs = itemView.findViewById(R.id.txtViewMyActs);
            R_txtViewComplianceCount = itemView.findViewById(R.id.R_txtViewComplianceCount);
            txtType = itemView.findViewById(R.id.r_type);
            txtCategories = itemView.findViewById(R.id.r_categories);
        }
    }
}
