/*
 * Shows search results that mix acts and compliances as numbered rows, each with a type label and
 * a colour strip. onBindViewHolder chooses the label from the result's type string. Row taps go to
 * OnNewItemClick with the row position.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.GetMyActsModel;

import java.util.ArrayList;

public class AllActSearchAdapter extends RecyclerView.Adapter<AllActSearchAdapter.DataHolder> {

    OnNewItemClick onNewItemClick;

    ArrayList<GetMyActsModel> arrayListAllActSearch;
    Context context;

    public AllActSearchAdapter(ArrayList<GetMyActsModel> arrayListAllActSearch, Context context, OnNewItemClick onNewItemClick) {
        this.arrayListAllActSearch = arrayListAllActSearch;
        this.context = context;
        this.onNewItemClick = onNewItemClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with no parent, so the root layout parameters from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.lay_all_act_search_adapter, null);
        DataHolder dataHolder = new DataHolder(view);

        return dataHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {

        // One-based row number, so position 4 shows as "5.".
        int displayNumber = position + 1;

        // A type of exactly "actdataindex" is labelled "Act". Any other type, including other
        // spellings, is labelled "Compliance".
        if (arrayListAllActSearch.get(position).getType().equals("actdataindex")) {
            holder.txtViewMyActs.setText(Html.fromHtml(displayNumber+". "+arrayListAllActSearch.get(position).getActName()));
            holder.txtViewMyComplianceSection.setText("Act");
            // Both branches use the yellow colour, so the strip looks the same for acts and
            // compliances.
            holder.txtColor.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        }
        else {
            holder.txtViewMyActs.setText(Html.fromHtml(displayNumber+". "+arrayListAllActSearch.get(position).getActName()));
            holder.txtViewMyComplianceSection.setText("Compliance");
            holder.txtColor.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the adapter position, and the caller looks the item up in its own
                // list.
                onNewItemClick.onNewItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListAllActSearch.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        /**
         * Only txtViewMyActs, txtViewMyComplianceSection and txtColor are looked up in the
         * constructor. txtViewMyCategory and txtViewMyType stay null.
         */
        TextView txtViewMyCategory, txtViewMyType;
        TextView txtViewMyActs;
        TextView txtViewMyComplianceSection;
        TextView txtColor;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            txtViewMyActs = itemView.findViewById(R.id.txtViewMyActs);
            // The section label is bound to the view with id txtViewType.
            txtViewMyComplianceSection = itemView.findViewById(R.id.txtViewType);
            txtColor = itemView.findViewById(R.id.txtColor);
        }
    }
}
