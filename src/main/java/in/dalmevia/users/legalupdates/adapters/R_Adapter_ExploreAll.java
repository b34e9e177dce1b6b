/*
 * Shows a numbered list of explore entries in a RecyclerView, one title per row, and passes row
 * taps back to the caller. onCreateViewHolder inflates a row layout whose single text view the
 * Holder finds once. onBindViewHolder fills that view from the list held by reference and attaches
 * a click listener that reports the row's index through OnNewItemClick.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Explore_Model;

import java.util.ArrayList;

public class R_Adapter_ExploreAll extends RecyclerView.Adapter<R_Adapter_ExploreAll.Holder> {

    Context context;
    ArrayList<R_Explore_Model> arrayListR_Explore_All;
    OnNewItemClick onNewItemClick;
    public R_Adapter_ExploreAll(ArrayList<R_Explore_Model> arrayListR_Explore_All, Context context
    ,OnNewItemClick onNewItemClick) {
        this.arrayListR_Explore_All = arrayListR_Explore_All;
        this.context = context;
        this.onNewItemClick=onNewItemClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_adapter_exploreall_layout,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
        // Rows are numbered from one, so position 0 shows as "1. " followed by its title.
        int itemNum  = position + 1;
        holder.txtViewUpdateName.setText(itemNum+". "+arrayListR_Explore_All.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index reported is the position captured at bind time; the lint warning for
                // using it inside a listener is suppressed on the parameter.
                onNewItemClick.onNewItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListR_Explore_All.size();
    }

    public class Holder extends RecyclerView.ViewHolder{

        TextView txtViewUpdateName;

        public Holder(@NonNull View itemView) {
            super(itemView);
            txtViewUpdateName = itemView.findViewById(R.id.txtViewUpdateName);
        }
    }
}
