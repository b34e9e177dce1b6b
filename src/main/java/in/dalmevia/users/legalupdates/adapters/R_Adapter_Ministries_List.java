/*
 * Shows ministry names as a checkbox list over a shared list of models in which a flag of 1 means
 * checked. The constructor and selectAll sort that list so checked items come first, and selectAll
 * then redraws every row. When the user ticks or unticks a box, its model at that position gets 1
 * or 0, and the same position and value go to the OnNewElementClick listener.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Ministries_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class R_Adapter_Ministries_List extends RecyclerView.Adapter<R_Adapter_Ministries_List.DataHolder> {

    Context mcontext;
    ArrayList<R_Ministries_Model> arrayListMinistries;
    OnNewElementClick onNewElementClick;
    /**
     * Select-all mode: 0 shows each model's own flag, and 1 draws every box ticked. With any other
     * value the box keeps whatever state the recycled view already had.
     */
    int isSelectedAll = 0;

    public R_Adapter_Ministries_List(ArrayList<R_Ministries_Model> arrayListMinistries, Context mcontext, OnNewElementClick onNewElementClick) {
        this.arrayListMinistries = arrayListMinistries;
        this.mcontext = mcontext;
        this.onNewElementClick = onNewElementClick;
        sortCheckedFirst();
    }

    /**
     * Sorts in place by descending flag, so a model flagged 1 lands ahead of one flagged 0.
     * Collections.sort is stable, so models with equal flags keep their relative order.
     */
    private void sortCheckedFirst() {
        Collections.sort(arrayListMinistries, new Comparator<R_Ministries_Model>() {
            public int compare(R_Ministries_Model obj1, R_Ministries_Model obj2) {
                return obj2.getIsChecked() - obj1.getIsChecked();
            }
        });
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.r_adapter_statesupdatelist_layout, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder dataHolder, final int position) {

        // The listener is removed before setChecked so that ticking a recycled box does not fire
        // the listener bound for an earlier row and rewrite that row's model.
        dataHolder.r_checkBoxPreferences.setOnCheckedChangeListener(null);

        if(isSelectedAll == 0){
            int IsChecked = arrayListMinistries.get(position).getIsChecked();
            if (IsChecked == 1) {
                dataHolder.r_checkBoxPreferences.setChecked(true);
            } else {
                dataHolder.r_checkBoxPreferences.setChecked(false);
            }
        }
       else if(isSelectedAll == 1){
            // In this mode only the box is ticked. The model flag is untouched because no listener
            // is attached at this point.
            dataHolder.r_checkBoxPreferences.setChecked(true);
        }

        dataHolder.r_txtViewMinistryName.setText(arrayListMinistries.get(position).getName());

        dataHolder.r_checkBoxPreferences.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrayListMinistries.get(position).setIsChecked(1);
                    onNewElementClick.onNewElementClick(position,1);

                } else {
                    arrayListMinistries.get(position).setIsChecked(0);
                    onNewElementClick.onNewElementClick(position,0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListMinistries.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so RecyclerView reuses
        // a holder only for the same position. onCreateViewHolder ignores viewType.
        return position;
    }

    /**
     * Only 0 or 1 trigger a re-sort and full redraw. Any other value is stored without a refresh.
     */
    public void selectAll(int isSelectedAll) {
        this.isSelectedAll = isSelectedAll;
        if (isSelectedAll == 1) {
            sortCheckedFirst();
            notifyDataSetChanged();
        } else if (isSelectedAll == 0) {
            sortCheckedFirst();
            notifyDataSetChanged();
        }
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView r_txtViewMinistryName;
        CheckBox r_checkBoxPreferences;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            r_txtViewMinistryName = itemView.findViewById(R.id.r_txtViewStateName);
            r_checkBoxPreferences = itemView.findViewById(R.id.r_checkBoxPreferences);

        }
    }
}
