/*
 * Shows the user's assigned acts as numbered rows with a yellow strip, reusing the dashboard
 * search row layout. Each bind sets the act name and wires a tap that reports the row position to
 * OnNewItemClick, and the caller resolves that position against the same list.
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
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.GetAssignedActModel;

import java.util.ArrayList;

public class MyActSearchAdapter extends RecyclerView.Adapter<MyActSearchAdapter.DataHolder>  {

    Context context;

    ArrayList<GetAssignedActModel> assignedActModelArrayList;

    OnNewItemClick onNewItemClick;

    public MyActSearchAdapter(ArrayList<GetAssignedActModel> assignedActModelArrayList, Context context, OnNewItemClick onNewItemClick) {

        this.assignedActModelArrayList = assignedActModelArrayList;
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

        // One-based numbering for display, so position 2 is shown as "3. ".
        int posToShow = position + 1;

        // Html.fromHtml renders any markup in the act name instead of showing it as literal text.
        holder.txtViewMyActs.setText(Html.fromHtml(posToShow + ". " +assignedActModelArrayList.get(position).getActName()));
        // Every row uses the same yellow strip, so a recycled holder needs no background reset.
        holder.txtColor.setBackgroundColor(context.getResources().getColor(R.color.yellow));

        // The position captured at bind time is the index passed to the callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewItemClick.onNewItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return assignedActModelArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder{

        /**
         * Only txtViewMyActs, txtViewMyComplianceSection and txtColor are looked up; the other two
         * fields stay null.
         */
        TextView txtViewMyCategory, txtViewMyActs, txtViewMyComplianceSection,txtViewMyType, txtColor;

        public DataHolder(View itemView) {
            super(itemView);

            txtViewMyActs = itemView.findViewById(R.id.txtViewMyActs);
            txtViewMyComplianceSection = itemView.findViewById(R.id.txtViewType);
            txtColor = itemView.findViewById(R.id.txtColor);

        }
    }

}
