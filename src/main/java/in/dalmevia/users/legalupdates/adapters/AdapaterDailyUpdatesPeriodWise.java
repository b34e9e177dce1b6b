/*
 * Shows a caller-supplied list of MyActsHomeModel items as single-text rows, putting only each
 * item's name into the row's text view. The adapter keeps the list by reference and the caller
 * owns it, so the caller must notify the adapter after any change. A tap reports the row's
 * position through OnNewItemClick, and the caller uses that index to find the item in its own
 * list.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.MyActsHomeModel;

import java.util.ArrayList;

public class AdapaterDailyUpdatesPeriodWise extends RecyclerView.Adapter<AdapaterDailyUpdatesPeriodWise.DataHolder> {

    ArrayList<MyActsHomeModel> arrayListPeriods;
    Context mcontext;
    OnNewItemClick onNewItemClick;

    public AdapaterDailyUpdatesPeriodWise(ArrayList<MyActsHomeModel> arrayListPeriods, Context mcontext, OnNewItemClick onNewItemClick) {
        this.arrayListPeriods = arrayListPeriods;
        this.mcontext = mcontext;
        this.onNewItemClick = onNewItemClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can attach the row itself when the row is
        // shown or recycled.
        return new DataHolder(LayoutInflater.from(mcontext).inflate(R.layout.lay_adapterdailyupdatesperiodwise, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        holder.txtViewPeriodName.setText(arrayListPeriods.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the reported index still matches the
                // list if rows shifted after this bind.
                onNewItemClick.onNewItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListPeriods.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtViewPeriodName;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            txtViewPeriodName = itemView.findViewById(R.id.txtViewDateRange);
        }
    }
}
