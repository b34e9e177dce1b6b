/*
 * Lists selectable plan cards in a RecyclerView and reports taps to an OnNewElementClick callback.
 * onCreateViewHolder inflates the card layout. onBindViewHolder only attaches a click listener
 * that passes the row position with action code 0. The row count is fixed and does not come from
 * the list given to the constructor.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.SelectPlanModel;

import java.util.ArrayList;

public class AdapterSelectPlan extends RecyclerView.Adapter<AdapterSelectPlan.DataHolder>{

    ArrayList<SelectPlanModel> arrayListSelectPlan;
    Context mcontext;
    OnNewElementClick onNewElementClick;

    public AdapterSelectPlan(ArrayList<SelectPlanModel> arrayListSelectPlan, Context mcontext, OnNewElementClick onNewElementClick) {
        this.arrayListSelectPlan = arrayListSelectPlan;
        this.mcontext = mcontext;
        this.onNewElementClick = onNewElementClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the card keeps its layout
        // parameters from the XML while RecyclerView attaches it.
        View view= LayoutInflater.from(mcontext).inflate(R.layout.lay_adapter_selectplancard,parent,false);
        DataHolder dataHolder=new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed with action code 0.
                onNewElementClick.onNewElementClick(position,0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always reports four rows, whatever the size of arrayListSelectPlan.
        return 4;
    }

    /**
     * Holds only the item view; the card has no per-row fields to look up.
     */
    public class DataHolder extends RecyclerView.ViewHolder{

        public DataHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
